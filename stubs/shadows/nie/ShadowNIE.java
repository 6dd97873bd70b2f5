/*
 * Holds scale, rotation and x/y position per image id in a map, lazily creating defaults of scale
 * 1 and zeros on first access; resets drop one id or all.
 */
package shadows.nie;

import com.syvator.henry.niimageengine.NIE;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native collage engine (niimageengine-lib, which cannot load on a JVM): it keeps
 * each image slot's scale, rotation and position; drawing does nothing.
 */
@Implements(NIE.class)
public class ShadowNIE {
    private final Map<Integer, float[]> transforms = new HashMap<>();

    private float[] slot(int id) {
        float[] t = transforms.get(id);
        if (t == null) {
            t = new float[] {1f, 0f, 0f, 0f};
            transforms.put(id, t);
        }
        return t;
    }

    @Implementation protected void SetScale(int id, float scale) { slot(id)[0] = scale; }
    @Implementation protected float GetScale(int id) { return slot(id)[0]; }
    @Implementation protected void SetRotation(int id, float deg) { slot(id)[1] = deg; }
    @Implementation protected float GetRotation(int id) { return slot(id)[1]; }

    @Implementation
    protected void SetPosition(int id, float x, float y) {
        slot(id)[2] = x;
        slot(id)[3] = y;
    }

    @Implementation
    protected float[] GetPosition(int id) {
        return new float[] {slot(id)[2], slot(id)[3]};
    }

    @Implementation protected void ResetTransformImage(int id) { transforms.remove(id); }
    @Implementation protected void ResetTransform() { transforms.clear(); }
}
