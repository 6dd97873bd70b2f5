/*
 * Serializable record for a sound clip: a source path, float start and end times, a volume, a loop
 * flag, the full duration and a trimmed range; uuid starts at 1. toString prints only the path,
 * the duration, the two times and the volume.
 */
package app.fx;

import java.io.Serializable;

public class FxSoundEntity implements Serializable {
    public static final long serialVersionUID = 1L;
    public int uuid = 1;
    public String srcPath;
    public float gVideoStartTime;
    public float gVideoEndTime;
    public int volume;

    public boolean loop; // 是否循环播放
    public float soundDuration;
    public float trimStartTime; //截取开始时间
    public float trimEndTime; //截取结束时间
    @Override
    public String toString() {
        String buffer = "FxMusicEntity Object Info:\n" +
                "srcPath:" + srcPath +
                "\n" +
                "soundDuration:" + soundDuration +
                "\n" +
                "gVideoStartTime:" + gVideoStartTime +
                "\n" +
                "gVideoEndTime:" + gVideoEndTime +
                "\n" +
                "volume:" + volume +
                "\n";

        return buffer;
    }
}
