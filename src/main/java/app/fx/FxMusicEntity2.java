/*
 * Serializable holder for a music clip's path, type, duration, start and end times and volume,
 * with no behavior beyond a debug dump.
 */
package app.fx;

import java.io.Serializable;

public class FxMusicEntity2 implements Serializable {
    public static final long  serialVersionUID = 1L; //序列化UUID
    public String srcPath; //音乐地址
    /**
     * Defaults to 1 and is the only field that toString leaves out.
     */
    public int type = 1;
    public float voiceDuration; //音乐时长
    public float videoStartTime; //开始时间点
    public float videoEndTime; //结束时间点
    public int volume; //音量
    /**
     * 功能：输出 Object 内容
     */
    @Override
    public String toString() {
        // The start and end times are labelled gVideoStartTime and gVideoEndTime, not by their
        // field names.
        String str = "FxMusicEntity Object Info:\n"

                + "srcPath:" + srcPath + "\n"

                + "voiceDuration:" + voiceDuration + "\n"
                + "gVideoStartTime:" + videoStartTime + "\n"
                + "gVideoEndTime:" + videoEndTime + "\n"
                + "volume:" + volume + "\n"

                + "";
        return str;
    }
}
