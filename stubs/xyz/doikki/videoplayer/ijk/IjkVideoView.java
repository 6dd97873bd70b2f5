/*
 * Stand-in for the ijkplayer video view of DKPlayer's samples (native player, not served): the
 * served VideoView over the configured player; the ijk-only options are kept, not applied.
 */
package xyz.doikki.videoplayer.ijk;

import android.content.Context;
import android.util.AttributeSet;

import java.util.LinkedHashMap;
import java.util.Map;

import xyz.doikki.videoplayer.player.VideoView;

public class IjkVideoView extends VideoView {
    public final Map<String, String> formatOptions = new LinkedHashMap<>();
    public boolean accurateSeek;

    public IjkVideoView(Context context) {
        super(context);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEnableAccurateSeek(boolean enable) {
        accurateSeek = enable;
    }

    public void addFormatOption(String name, String value) {
        formatOptions.put(name, value);
    }
}
