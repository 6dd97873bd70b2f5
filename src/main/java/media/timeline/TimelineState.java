/*
 * Holds the project name, version, JSON and sound list as static fields shared by all callers.
 * reset puts each field back to an empty or zero value.
 */
package media.timeline;

import app.fx.EffectEntity;

import java.util.ArrayList;

import org.json.JSONArray;

import kotlin.jvm.internal.Intrinsics;

public final class TimelineState {

    public static String projectName = "";
    public static int projectVersion;
    public static JSONArray projectJson = new JSONArray();
    public static ArrayList<EffectEntity> soundList = new ArrayList<>();

    public static final void setProjectJson(JSONArray projectJson) {
        Intrinsics.checkNotNullParameter(projectJson, "<set-?>");
        TimelineState.projectJson = projectJson;
    }

    public static final ArrayList<EffectEntity> getSoundList() {
        // Returns the live shared list, so changes made by a caller are seen by every other user.
        return soundList;
    }

    public static final void reset() {
        projectName = "";
        projectVersion = 0;
        // reset assigns new objects rather than clearing the old ones, so references taken earlier
        // keep their old contents.
        projectJson = new JSONArray();
        soundList = new ArrayList<EffectEntity>();
    }

}
