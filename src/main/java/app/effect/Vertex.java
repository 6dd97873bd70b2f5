/*
 * A mutable 3D point; VertexBatch copies its x, y and z into positions.
 */
package app.effect;

public class Vertex {
    public float x, y, z;

    public Vertex(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
