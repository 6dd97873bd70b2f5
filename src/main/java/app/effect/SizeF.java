/*
 * Holds a mutable float width and height, zero by default.
 */
package app.effect;

public class SizeF {
	static public	int	PAD = 8;

	public float width, height;
	
	public SizeF() {
		width	= 0;
		height	= 0;
	}
	
	public SizeF(float w, float h) {
		width	= w;
		height	= h;
	}
}
