/*
 * Serializable record for a music track: source and destination paths, the track's full duration,
 * a trimmed range, float start and end times, looping with a count, a volume and an index. It has
 * no logic beyond toString, and uuid starts at 1.
 */
package app.fx;

import java.io.Serializable;

public class FxMusicEntity implements Serializable {
    public static final long serialVersionUID = 1L;
    public int uuid = 1;
    // 源文件目录
    public String srcPath;
    public String dstPath;
    //音源实际长度
    public float musicDuration;
    //截取开始时间
    public float trimStartTime;
    //截取结束时间
    public float trimEndTime;
    //起始时间
    public float gVideoStartTime;
    //结束时间
    public float gVideoEndTime;
    //是否循环
    public boolean loop;
    //循环次数
    public int loopTimes;
    public int volume;
    public int index;

    /**
     * Lists every field except uuid and index, one label per line, ending with a newline.
     */
    @Override
    public String toString() {
        String buffer = "FxMusicEntity Object Info:\n" +
                "srcPath:" + srcPath +
                "\n" +
                "dstPath:" + dstPath +
                "\n" +
                "musicDuration:" + musicDuration +
                "\n" +
                "trimStartTime:" + trimStartTime +
                "\n" +
                "trimEndTime:" + trimEndTime +
                "\n" +
                "gVideoStartTime:" + gVideoStartTime +
                "\n" +
                "gVideoEndTime:" + gVideoEndTime +
                "\n" +
                "loop:" + loop +
                "\n" +
                "loopTimes:" + loopTimes +
                "\n" +
                "volume:" + volume +
                "\n";

        return buffer;
    }
}
