/*
 * Plain holder for an animation's frames, looping flag, size and timing, with frameDelay
 * defaulting to 100.
 */
package apng;

import java.util.ArrayList;

import animation.AnimationFrame;

public class FrameInfo
{
	public ArrayList<AnimationFrame> frames = null;
	public boolean looping;
	public int width, height;
	public int totalDuration = 0;
	public int frameDelay = 100;

}
