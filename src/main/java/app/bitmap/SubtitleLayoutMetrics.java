/*
 * Measures a block of subtitle lines from one font's metrics. Each line occupies a row of
 * computeLineHeight plus padding above and below. Line widths are stored even and padded on both
 * sides. Optional per-line x offsets from applyAlignment shift each line inside the widest one.
 * Positions such as a line's start, top and baseline, and the total height, are all derived from
 * these on each call.
 */
package app.bitmap;

import android.graphics.Paint;

public class SubtitleLayoutMetrics {

    public int lineCount;
    public int lineHeight; // 理论上每一个字的高度

    // 是否用【bottom,top】表示一个非空格的字母高度
    public boolean useBottomBound = false;

    /**
     * One slot longer than lineCount; the extra slot stays 0 unless set, and getMaxLineWidth also
     * scans it.
     */
    public int lineWidths[] = null;
    public int lineOffsets[] = null;

    public Paint.FontMetricsInt fontMetrics = null;
    public int padding = 0;
    public float edgeSize = 50;

    public SubtitleLayoutMetrics(int count, Paint.FontMetricsInt metrics, int word_padding, float subEdgeSize) {
        this.lineCount = count;
        this.lineWidths = new int[this.lineCount+1];
        this.fontMetrics = metrics;
        this.padding = makeEven(word_padding);
        this.edgeSize = subEdgeSize;

        // Starting value that computeLineHeight compares against; setLineHeight can replace it.
        lineHeight = fontMetrics.descent - fontMetrics.ascent;
    }

    public int getBaseline(int line) {
        // The baseline sits at the bottom of the row minus the descent, or minus the bottom bound
        // when useBottomBound is set.
        int baseLine = getLineTop(line) + computeLineHeight() - Math.abs(useBottomBound ? fontMetrics.bottom : fontMetrics.descent);
        return baseLine;
    }

    public int getLineCount() {
        return  lineCount;
    }

    // rounds odd values up to the next even value
    public static int makeEven(int x) { int next = x + 1; return next - next % 2; }

    /**
     * Picks between a minimum height and the font's own height. Only when lineHeight is at least 2
     * below the smaller of the two is the smaller returned; otherwise the larger is used.
     */
    public int computeLineHeight() {
        // (fontMetrics.bottom-fontMetrics.top)/2 为行高的一半
        float minHeight = fontMetrics.descent + edgeSize / 10 + 5 + (fontMetrics.bottom - fontMetrics.top) / 2;
        int minLineHeight = makeEven((int)minHeight + 1);
        int lineHeight4Draw = !useBottomBound ? makeEven(fontMetrics.descent-fontMetrics.ascent) : makeEven(fontMetrics.bottom-fontMetrics.top);

        int minHeight4Draw = Math.min(minLineHeight, lineHeight4Draw);

        if(lineHeight <= minHeight4Draw - 2) {
            return minHeight4Draw;
        } else {
            return Math.max(minLineHeight, lineHeight4Draw);
        }
    }

    public int getLineSlotHeight(int line) {
        return computeLineHeight() + padding*2;
    }

    public int getRowHeight(int line){
        return computeLineHeight();
    }

    public int getLineWidth(int line) {
        return lineWidths[line] + padding*2;
    }

    public int getOffsetX(int line) {
        return null == lineOffsets ? padding : (padding + lineOffsets[line]);
    }

    public int getLineTop(int line) {
        return getLineStart(line) + padding;
    }

    public int getLineStart(int line) {
        int current = 0;
        int lineSpacing = computeLineHeight() + padding * 2;

        for (int i = 0; i < line && i < lineCount; i++) {
            current += lineSpacing;
        }

        return current;
    }

    public int getPadding() {
        return padding;
    }

    public int getTotalHeight() {
        return lineCount * computeLineHeight() + lineCount * padding * 2;
    }

    public int getMaxLineWidth() {
        int maxWidth = 0;

        for (int width : lineWidths) {
            if (maxWidth < width) {
                maxWidth = width;
            }
        }
        return maxWidth + padding * 2;
    }

    /**
     * Alignment 2 centers and 3 right-aligns. Any other value leaves lineOffsets as it was, and
     * while it is null getOffsetX returns just the padding. With a widest line of 200 and a
     * 120-wide line, centering gives an offset of 40.
     */
    public void applyAlignment(int align) {
        int maxWidth = Math.max(1, getMaxLineWidth());
        if(align == 2){
            lineOffsets = new int[lineCount+1];
            for(int i=0; i<lineCount; i++) {
                lineOffsets[i] = (maxWidth-getLineWidth(i))/2;
            }
        } else if(align == 3){
            lineOffsets = new int[lineCount+1];
            for(int i=0; i<lineCount; i++) {
                lineOffsets[i] = maxWidth-getLineWidth(i);
            }
        }
    }

    public void setLineWidth(int lineNum, int width) {
        lineWidths[lineNum] = makeEven(width);
    }
    public void setLineHeight(int height) {
        this.lineHeight = height;
    }

}
