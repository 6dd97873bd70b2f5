/*
 * Serializable settings for moving text: speed defaults to 0.25, direction to 0 and looping to on,
 * plus a start and an end frame. toString prints only speed, direction and loop, each on its own
 * line.
 */
package app.fx;

import java.io.Serializable;

public class FxDynalTextEntity implements Serializable {

    public static final long serialVersionUID = 1L;
    public int uuid = 1;
    public float moveSpeed = 0.25f;
    public int moveDirection = 0;
    public boolean isLoop = true;
    public int startFrame;
    public int endFrame;


    @Override
    public String toString() {
        String buffer = "FxDynalTextEntity Object Info:\n" +
                "move_speed:" + moveSpeed +
                "\n" +
                "move_direction:" + moveDirection +
                "\n" +
                "is_loop:" + isLoop +
                "\n";

        return buffer;
    }
}
