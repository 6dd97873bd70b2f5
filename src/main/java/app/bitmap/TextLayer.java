/*
 * Measures and draws multi-line text from one shared TextStyle. measureWithAlign builds a
 * TextPaint from the style, measures each line through EmojiSubtitleHelper and records line height
 * and widths in a SubtitleLayoutMetrics. draw takes those metrics and paints each line through
 * CanvasTextDrawer, which reuses the helper's measuring walk to draw each plain or emoji run as it
 * is measured. When strokeWidth is set, an outline pass runs before the fill pass so the fill
 * lands on top. Both passes use gradients that span the text area taken from the metrics.
 */
package app.bitmap;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextPaint;

import app.editor.EditorEngine;
import app.fx.TextEntity;
import log.Logger;

public class TextLayer {

    /**
     * Plain holder for text appearance; colours are packed ARGB ints, and the gradient methods
     * treat zero in the colour and gradient fields as unset.
     */
    public static class TextStyle {
        public float textSize = 50;
        public String text = "0";
        public Typeface typeface = Typeface.SANS_SERIF;
        public int strokeWidth = 0;
        public int strokeColor = 0xff000000;
        public int maxLines = 0;
        public int color = 0;
        public boolean bold = false;
        public boolean shadow = false;
        public boolean italic = false;
        public int alpha = 0xff;
        public int alignment = 0;
        public int textGradientStart = 0;
        public int textGradientEnd = 0;
        // direction from TextEntity.Direction
        public int direction = TextEntity.Direction.LEFT_TO_RIGHT.ordinal();
        // layout direction from TextEntity.Direction
        public int layoutDirection = TextEntity.Direction.LEFT_TO_RIGHT.ordinal();
        public int strokeGradientStart = 0;
        public int strokeGradientEnd = 0;
        public float letterSpacing = 0;
        public final Paint.Align getTextAlign() {
            // Codes 0 and 1 both give LEFT, 2 gives CENTER, 3 gives RIGHT, and any other value
            // falls back to LEFT.
            switch (alignment) {
                case 0:
                    return Paint.Align.LEFT;
                case 1:
                    return Paint.Align.LEFT;
                case 2:
                    return Paint.Align.CENTER;
                case 3:
                    return Paint.Align.RIGHT;
                default:
                    break;
            }
            return Paint.Align.LEFT;
        }

        public void copyFrom(TextStyle src) {
            // A self-copy returns at once; every other field is assigned directly, so text and
            // typeface objects end up shared with src.
            if (this == src) {
                return;
            }
            this.textSize = src.textSize;
            this.text = src.text;
            this.typeface = src.typeface;
            this.strokeWidth = src.strokeWidth;
            this.strokeColor = src.strokeColor;
            this.maxLines = src.maxLines;
            this.color = src.color;
            this.bold = src.bold;
            this.shadow = src.shadow;
            this.italic = src.italic;
            this.alpha = src.alpha;
            this.alignment = src.alignment;
            this.textGradientStart = src.textGradientStart;
            this.textGradientEnd = src.textGradientEnd;
            this.layoutDirection = src.layoutDirection;
            this.strokeGradientStart = src.strokeGradientStart;
            this.strokeGradientEnd = src.strokeGradientEnd;
            this.direction = src.direction;
            this.letterSpacing = src.letterSpacing;
        }

        public TextPaint createPaint(boolean alignmentAsPaint) {
            final TextPaint paint = new TextPaint();
            paint.setStyle(Paint.Style.FILL);
            paint.setTypeface(typeface);
            paint.setAntiAlias(true);
            paint.setTextSize(textSize);
            paint.setColor(color);
            // With false the paint stays LEFT, so lines placed by per-line x offsets, as draw
            // does, are not shifted a second time by the paint.
            if (alignmentAsPaint) {
                paint.setTextAlign(getTextAlign());
            } else {
                paint.setTextAlign(Paint.Align.LEFT);
            }
            paint.setFakeBoldText(bold);
            if (italic) {
                // A negative skew slants glyphs to the right, giving an italic look with any
                // typeface.
                paint.setTextSkewX(-0.25f);
            }
            if (shadow) {
                // Blur radius scales with size, e.g. 50px text gives 3 and 100px gives 6; zero
                // offsets give an even halo.
                paint.setShadowLayer(textSize / 50 * 3, 0, 0, Color.parseColor("#7f000000"));
            }
            // Called after setColor, so this replaces the colour's own alpha channel with the
            // style's alpha.
            paint.setAlpha(alpha);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                // Paint supports letter spacing only from API 21, so older devices ignore
                // letterSpacing.
                paint.setLetterSpacing(letterSpacing);
            }
            return paint;
        }
    }

    public TextStyle style = new TextStyle();

    /**
     * Turns the helper's measuring walk into drawing: each callback gets the new running width
     * from the super call and draws its run at x + width, the width consumed before that run. The
     * fields are read by those callbacks, so they hold valid values only while drawRun runs.
     */
    public static class CanvasTextDrawer extends EmojiSubtitleHelper {
        public Canvas canvas = null;
        public int x = 0;
        public int y = 0;
        public int top = 0;
        public int bottom = 0;

        @Override
        public int measureEmojiSpan(int width, TextPaint paint, androidx.emoji2.text.EmojiSpan span,
                final CharSequence text, final int start, final int end) {
            int result = super.measureEmojiSpan(width, paint, span, text, start, end);

            // Emoji are drawn inside the line's top/bottom box with y as the baseline.
            span.draw(canvas, text,
                    start, end,
                    x + width, top, y, bottom, paint);
            return result;
        }

        @Override
        public int measurePlainText(int width, TextPaint paint, CharSequence text, int start, int end) {
            int result = super.measurePlainText(width, paint, text, start, end);

            canvas.drawText(text, start, end, x + width, y, paint);
            return result;
        }

        public void drawRun(
                EmojiSubtitleHelper.EmojiSpanState emojiSpanState,
                TextPaint paint,
                Canvas canvas,
                String text,
                int x,
                int y,
                int top,
                int bottom) {
            // These must be set before measureWithEmoji, because the overridden callbacks read
            // them.
            this.canvas = canvas;
            this.x = x;
            this.y = y;
            this.top = top;
            this.bottom = bottom;
            measureWithEmoji(emojiSpanState, paint, text);
        }

    }

    public void draw(String[] lines, SubtitleLayoutMetrics layout, Canvas canvas, float xOffset) {
        EmojiSubtitleHelper.EmojiSpanState emojiSpanState = new EmojiSubtitleHelper.EmojiSpanState();
        CanvasTextDrawer drawer = new CanvasTextDrawer();

        TextPaint paint = style.createPaint(false);
        // Box inset by the padding on each side, sized by the widest line and the total height.
        RectF gradientRect = new RectF(
                layout.getPadding(),
                layout.getPadding(),
                layout.getMaxLineWidth() - layout.getPadding(),
                layout.getTotalHeight() - layout.getPadding());

        // Moves all drawing xOffset to the left; the canvas keeps this translation after draw
        // returns.
        canvas.translate(-xOffset, 0);

        // Outline pass: FILL_AND_STROKE widens each glyph by the stroke, and the fill pass below
        // paints over the inner part, leaving only the outer rim in stroke colour. Alpha is set
        // again because setColor replaced it.
        if (style.strokeWidth > 0) {
            paint.setStrokeWidth(style.strokeWidth);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setColor(style.strokeColor);
            paint.setAlpha(style.alpha);
            applyStrokeGradient(paint, gradientRect);

            for (int i = 0; i < lines.length; i++) {
                drawer.drawRun(
                        emojiSpanState,
                        paint,
                        canvas,
                        lines[i],
                        layout.getOffsetX(i),
                        layout.getBaseline(i),
                        layout.getLineTop(i),
                        layout.getLineTop(i) + layout.getRowHeight(i));

            }

            // Puts the paint back to fill settings for the second pass; the shader set next
            // replaces the stroke shader.
            paint.setStrokeWidth(0);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(style.color);
            paint.setAlpha(style.alpha);

        }
        applyFillGradient(paint, gradientRect);

        for (int i = 0; i < lines.length; i++) {
            drawer.drawRun(
                    emojiSpanState,
                    paint,
                    canvas,
                    lines[i],
                    layout.getOffsetX(i),
                    layout.getBaseline(i),
                    layout.getLineTop(i),
                    layout.getLineTop(i) + layout.getRowHeight(i));

        }

        // The span state was shared by both passes and every line, so it is cleared only once all
        // drawing is done.
        emojiSpanState.clearSpans();
    }

    public int getFlags() {
        return style.maxLines;
    }

    public SubtitleLayoutMetrics measure(String[] lines) {
        return measureWithAlign(lines, false);
    }

    public SubtitleLayoutMetrics measureWithAlign(String[] lines, boolean alignmentAsPaint) {
        EmojiSubtitleHelper.EmojiSpanState emojiSpanState = new EmojiSubtitleHelper.EmojiSpanState();
        EmojiSubtitleHelper drawer = new EmojiSubtitleHelper();

        TextPaint paint = style.createPaint(false);
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        float lineHeight = 0;

        SubtitleLayoutMetrics metrics =
                new SubtitleLayoutMetrics(lines.length, fontMetricsInt, 0, style.textSize);

        Rect[] cachedRects = new Rect[lines.length + 1];
        for (int i = 0; i < lines.length; i++) {

            Rect lineRect = drawer.measureBounds(emojiSpanState, paint, lines[i]);

            // Keeps the tallest of baseline + descent - bounds top, where top is negative above
            // the baseline; e.g. baseline 40, descent 10 and top -38 give 88.
            lineHeight = Math.max(lineHeight, metrics.getBaseline(i) + fontMetricsInt.descent - lineRect.top);
            cachedRects[i] = lineRect;
        }
        // Adding 1 before the int cast keeps the height at least the measured float, e.g. 88.3
        // becomes 89.
        metrics.setLineHeight((int) (lineHeight + 1));

        for (int i = 0; i < lines.length; i++) {
            Rect lineRect = cachedRects[i];
            // Each width is the right edge of the line's bounds, with a floor of 32 so an empty or
            // short line still has width.
            metrics.setLineWidth(i, (int) Math.max(lineRect.right, 32f));
        }
        emojiSpanState.clearSpans();
        // Only measureWithAlign(…, true) applies the style's alignment; measure passes false and
        // leaves lines unaligned.
        if (alignmentAsPaint) {
            metrics.applyAlignment(style.alignment);
        }
        return metrics;
    }

    public int getAlignment() {
        return style.alignment;
    }


    public final void applyStrokeGradient(TextPaint paint, RectF rect) {
        LinearGradient linearGradient;
        // A real two-colour gradient is used only when both stroke stops are set and strokeColor
        // is zero; any other case builds a flat shader from strokeColor alone. The end point right
        // + left, bottom + top undoes the padding, e.g. with padding p it equals (maxLineWidth,
        // totalHeight).
        if (this.style.strokeGradientStart != 0 && this.style.strokeGradientEnd != 0 && this.style.strokeColor == 0) {
            linearGradient = new LinearGradient(0.0f, 0.0f, rect.right + rect.left, rect.bottom + rect.top, new int[]{this.style.strokeGradientStart, this.style.strokeGradientEnd}, (float[]) null, Shader.TileMode.CLAMP);
        } else if (this.style.strokeGradientStart != 0 || this.style.strokeGradientEnd != 0 || this.style.strokeColor == 0) {
            linearGradient = new LinearGradient(0.0f, 0.0f, rect.right + rect.left, rect.bottom + rect.top, new int[]{this.style.strokeColor, this.style.strokeColor}, (float[]) null, Shader.TileMode.CLAMP);
        } else {
            linearGradient = new LinearGradient(0.0f, 0.0f, rect.right + rect.left, rect.bottom + rect.top, new int[]{this.style.strokeColor, this.style.strokeColor}, (float[]) null, Shader.TileMode.CLAMP);
        }
        paint.setShader(linearGradient);
    }

    public final void applyFillGradient(TextPaint paint, RectF rect) {
        LinearGradient linearGradient;
        // Same branch rule as the stroke gradient, keyed on color, but this one runs between the
        // padded box's own corners; each branch logs a distinct tag.
        if (this.style.textGradientStart != 0 && this.style.textGradientEnd != 0 && this.style.color == 0) {
            Logger.RenderLog.log(EditorEngine.instance.getContext(), "zdg", "setTextGradients:1");
            linearGradient = new LinearGradient(rect.left, rect.top, rect.right, rect.bottom, new int[]{this.style.textGradientStart, this.style.textGradientEnd}, (float[]) null, Shader.TileMode.CLAMP);
        } else if (this.style.textGradientStart != 0 || this.style.textGradientEnd != 0 || this.style.color == 0) {
            Logger.RenderLog.log(EditorEngine.instance.getContext(), "zdg", "setTextGradients:3");
            linearGradient = new LinearGradient(rect.left, rect.top, rect.right, rect.bottom, new int[]{this.style.color, this.style.color}, (float[]) null, Shader.TileMode.CLAMP);
        } else {
            Logger.RenderLog.log(EditorEngine.instance.getContext(), "zdg", "setTextGradients:2");
            linearGradient = new LinearGradient(rect.left, rect.top, rect.right, rect.bottom, new int[]{this.style.color, this.style.color}, (float[]) null, Shader.TileMode.CLAMP);
        }
        paint.setShader(linearGradient);
    }
    /**
     * Copies the values, so later changes to the caller's style object do not reach this layer.
     */
    public void setStyle(TextStyle style) {
        this.style.copyFrom(style);
    }

}
