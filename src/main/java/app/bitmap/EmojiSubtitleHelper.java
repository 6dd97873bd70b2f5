/*
 * Measures the on-screen width of a subtitle string, including emoji drawn through EmojiCompat.
 * measureBounds takes the paint's ink bounds and widens their right edge to the larger of the
 * plain advance width and the emoji-aware width. measureWithEmoji, once EmojiCompat has loaded,
 * lets it attach EmojiSpans and records their ranges in a reusable EmojiSpanState. It then walks
 * the text in runs split at every span edge, adding each span's own size for emoji runs and the
 * paint advance for plain runs. If EmojiCompat is not loaded, returns unspanned text, or adds no
 * spans, the whole string is measured as plain text.
 */
package app.bitmap;

import android.graphics.Rect;
import android.text.Spanned;
import android.text.TextPaint;
import android.util.Log;

import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.EmojiSpan;

import java.util.Arrays;

/**
 * 字幕文本EmojiCompat测量计算
 * */
public class EmojiSubtitleHelper {

    /**
     * Reusable scratch storage for one text's emoji spans: only the first spanCount slots are
     * meaningful, and the arrays may be longer than that because they are grown but never shrunk.
     */
    public static class EmojiSpanState {
        public int spanCount = 0;
        public EmojiSpan[] spans = null;
        public int[] spanStarts = null;
        public int[] spanEnds = null;
        public int[] spanFlags = null;

        /**
         * Returns the nearest span start or end lying strictly between start and end, or end
         * itself if none does; with one span [3,5) and end 10, start 0 gives 3, start 3 gives 5,
         * and start 5 gives 10.
         */
        public int nextBoundary(int start, int end) {
            for (int i = 0; i < spanCount; i++) {
                int s = spanStarts[i];
                int e = spanEnds[i];
                if (s > start && s < end) end = s;
                if (e > start && e < end) end = e;
            }
            return end;
        }

        /**
         * Rebuilds the span table from the spans in [start, end), reallocating all four arrays
         * together only when they are too small, and skipping zero-length spans, which would
         * produce empty runs.
         */
        public void collectSpans(Spanned spanned, int start, int end) {
            EmojiSpan[] source = spanned.getSpans(start, end, EmojiSpan.class);

            int size = source.length;
            if (size > 0) {
                if (spans == null || spans.length < size) {
                    spans = new EmojiSpan[size];
                    spanStarts = new int[size];
                    spanEnds = new int[size];
                    spanFlags = new int[size];
                }
            }

            // The previous count is kept so span references left over from a longer earlier result
            // can be nulled once the new ones are in place.
            int oldCount = spanCount;
            spanCount = 0;

            for (int i = 0; i < size; i++) {
                EmojiSpan span = source[i];
                int s = spanned.getSpanStart(span);
                int e = spanned.getSpanEnd(span);
                if (s != e) {
                    int flags = spanned.getSpanFlags(span);
                    spans[spanCount] = span;
                    spanStarts[spanCount] = s;
                    spanEnds[spanCount] = e;
                    spanFlags[spanCount] = flags;
                    spanCount++;
                }
            }

            if (spanCount < oldCount) {
                Arrays.fill(spans, spanCount, oldCount, null);
            }
        }

        /**
         * Nulls the span references from the last collection so the table does not keep them
         * reachable; spanCount and the offset arrays are left unchanged.
         */
        public void clearSpans() {
            if (spans != null) {
                Arrays.fill(spans, 0, spanCount, null);
            }
        }
    }

    /**
     * getTextBounds gives the ink box, which can be narrower than the advance width; for example,
     * ink width 40 with advance 42 moves right to left + 42, and an emoji-aware width of 45 then
     * moves it to left + 45.
     */
    public Rect measureBounds(EmojiSpanState state, TextPaint textPaint, String text) {
        Rect bounds = new Rect();

        textPaint.getTextBounds(text, 0, text.length(), bounds);

        int textWidth = (int) textPaint.measureText(text);

        if (textWidth > bounds.width()) {
            bounds.right = bounds.left +  textWidth; // eliminate right side bearing
        }

        int emojiWidth = measureWithEmoji(state, textPaint, text);
        if (emojiWidth > bounds.width()) {
            bounds.right = bounds.left + emojiWidth; // eliminate right side bearing
        }

        return bounds;
    }

    public int measureWithEmoji(EmojiSpanState state, TextPaint textPaint, String text) {
        final int emojiStatus = EmojiCompat.get().getLoadState();

        if (emojiStatus == EmojiCompat.LOAD_STATE_SUCCEEDED) {
            // Integer.MAX_VALUE as the emoji limit lets EmojiCompat replace every emoji in the
            // string, not just the first few.
            CharSequence newText = EmojiCompat.get().process(text, 0, text.length(), Integer.MAX_VALUE, EmojiCompat.REPLACE_STRATEGY_DEFAULT);
            if (!(newText instanceof Spanned)) return measurePlainText(0, textPaint, text, 0, text.length());

            Spanned spanned = (Spanned) newText;

            state.collectSpans(spanned, 0, newText.length());
            if (state.spanCount != 0) {
                int len = text.length();

                int pos = 0;
                int widthSum = 0;

                // Because nextBoundary splits at every span edge, each run lies entirely inside a
                // span or entirely outside all spans; for a length-5 string with one span [2,4),
                // the runs are [0,2) plain, [2,4) emoji and [4,5) plain.
                while (pos < len) {
                    int nextPos = state.nextBoundary(pos, len);

                    // Clamps the boundary to the original length so the last run never reaches
                    // past the string.
                    nextPos = Math.min(nextPos, len);

                    EmojiSpan span = null;

                    // Picks a span overlapping the current run; if several do, the last one in the
                    // table is used.
                    for (int i = 0; i < state.spanCount; i++) {
                        if (state.spanStarts[i] < nextPos && state.spanEnds[i] > pos) {
                            span = state.spans[i];
                        }
                    }

                    widthSum += span != null
                            ? measureEmojiSpan(widthSum, textPaint, span, newText, pos, nextPos)
                            : measurePlainText(widthSum, textPaint, newText, pos, nextPos);
                    pos = nextPos;
                }

                return widthSum;
            }
        }else if (emojiStatus == EmojiCompat.LOAD_STATE_LOADING) {
              Log.i("EmojiSubtitleHelper", "EmojiCompat is loadding");
        } else if (emojiStatus == EmojiCompat.LOAD_STATE_FAILED) {
            Log.i("EmojiSubtitleHelper", "EmojiCompat load failed");
        } else {
            Log.i("EmojiSubtitleHelper", "EmojiCompat is not initialization");
        }

        return measurePlainText(0, textPaint, text, 0, text.length());
    }

    /**
     * Rounds the float advance half up, so 12.5 becomes 13 and 12.4 becomes 12.
     */
    public int measurePlainText(int widthSum, TextPaint textPaint, CharSequence charSequence, int start, int end) {
        final float width = textPaint.measureText(charSequence, start, end);
        return (int) (width + .5);
    }

    /**
     * Uses the span's own width for the run; the null FontMetrics means only the width is asked
     * for, not the line metrics.
     */
    public int measureEmojiSpan(int widthSum, TextPaint textPaint, EmojiSpan span, CharSequence cs, int start, int end) {
        return span.getSize(textPaint, cs, start, end, null);
    }
}
