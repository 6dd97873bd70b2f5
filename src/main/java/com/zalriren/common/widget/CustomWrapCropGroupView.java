/*
 * Draws a trim selector over its child views: a rounded frame between the side paddings, a
 * draggable thumb at each end, translucent masks over the parts outside the chosen range, and an
 * optional playback line. Start, end and current progress are integers on a 0..maxProgress scale,
 * kept in step with pixel positions. onSizeChanged and the setters turn progress into x positions,
 * while onTouchEvent turns drags back into progress and reports them through OnSeekBarListener.
 * setMaxProgress has to run before the start or end setters, because they compare against
 * endProgress, which stays 0 until then.
 */
package com.zalriren.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import app.core.DimensionKt;

import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R;

/**
 * 自定义裁剪下边的框框，控制裁剪开始剪辑和结束剪辑的
 */

public class CustomWrapCropGroupView extends FrameLayout {
    /**
     * Decoded once per instance; leftCanvasThumb and rightCanvasThumb point at one of these
     * bitmaps and are swapped on press, release and drag-enable changes.
     */
    private final Bitmap thumbLeftImage = BitmapFactory.decodeResource(getResources(), R.drawable.thumb_left);
    private final Bitmap thumbLeftPressImage = BitmapFactory.decodeResource(getResources(), R.drawable.thumb_left_pressed);
    private final Bitmap thumbRightImage = BitmapFactory.decodeResource(getResources(), R.drawable.thumb_right);
    private final Bitmap thumbRightPressImage = BitmapFactory.decodeResource(getResources(), R.drawable.thumb_right_pressed);
    private final Bitmap thumbRightNotPressImage = BitmapFactory.decodeResource(getResources(), R.drawable.thumb_right_not_pressed);
    private final Bitmap thumbLeftNotPressImage = BitmapFactory.decodeResource(getResources(), R.drawable.thumb_left_not_pressed);

    /**
     * 中间的标记线
     */
    private final Bitmap lineProgress = BitmapFactory.decodeResource(getResources(), R.drawable.line_progress);

    /**
     * 当前绘制左侧
     */
    private Bitmap leftCanvasThumb = thumbLeftImage;

    /**
     * 当前绘制右侧的图标
     */
    private Bitmap rightCanvasThumb = thumbRightImage;


    /**
     * Read only when a touch goes down; a thumb that cannot be dragged leaves pressThumb null, so
     * that gesture moves the progress line instead.
     */
    private boolean rightCanDrag = true;
    private boolean leftCanDrag = true;

    private RectF axisRect = new RectF();
    private float axisWidth = 3f;
    private float progress = 0f;

    /**
     * 图标的宽高
     */
    private int thumbWidth = 0;
    private int thumbHeight = 0;

    /**
     * 视图中图标的起始位置到绘制结束位置
     */
    private int leftBitmapStartX = 0;
    /**
     * leftBitmapStartX is the left edge of the left thumb, in the range 0..w-2*padding.
     * rightBitmapStartX is the right edge of the right thumb, in the range 2*padding..w. Example:
     * w=1034, padding=17, max=200, start=50 and end=150 give 1000*50/200=250 and
     * 1000*150/200+34=784.
     */
    private int rightBitmapStartX = 0;
    /**
     * Left edge of the line bitmap: padding plus the played fraction of curViewShowProgressWidth;
     * with the numbers above and curPlayProgress=100 it is 500+17=517.
     */
    private int lineBitmapStartX = 0;
    /**
     * Shared top of both thumbs, the frame and the masks; onSizeChanged sets it so the thumbs sit
     * centred vertically.
     */
    private int dragBitmapTop = 0;

    /**
     * 线的起始位置
     */
    private int lineBitmapTop = 0;
    /**
     * Reused on every draw. leftBitmapDst and rightBitmapDst also serve as hit areas in
     * evalPressedThumb and as clamping limits in onTouchEvent, so they always describe the last
     * drawn frame.
     */
    private Rect leftBitmapSrc = new Rect();
    private Rect leftBitmapDst = new Rect();
    private Rect rightBitmapSrc = new Rect();
    private Rect rightBitmapDst = new Rect();
    private Rect lineProgressBitmapSrc = new Rect();
    private Rect lineProgressBitmapDst = new Rect();

    private RectF lineFrame = new RectF();
    private RectF leftMask = new RectF();
    private RectF rightMask = new RectF();

    /**
     * 控制左右图标照片中心点距离
     */
    private int padding = 0;

    /**
     * 框框的圆角
     */
    private float round = 0f;

    private Paint mPaint = new Paint();
    private Paint mMaskingPaint = new Paint();
    /**
     * One dp; the frame is inset by half of it and the masks by all of it, so the mask fill never
     * covers the frame line.
     */
    private int storkeWidth = 0;

    /**
     * Pixel span that stands for 0..maxProgress, equal to w-2*padding; it stays 0 until the first
     * onSizeChanged.
     */
    private int curViewShowProgressWidth = 0;

    /**
     * The setters reject any value that would make startProgress >= endProgress, and setCurProgess
     * ignores values outside startProgress..endProgress.
     */
    private int maxProgress = 0;
    private int curPlayProgress = 0;
    private int startProgress = 0;
    private int endProgress = 0;

    private Boolean drawProgressLine = false;

    private int linePadding = 0;

    /**
     * null 两个都没点击，LEFT 左侧点击，RIGHT 右侧点击
     */
    private Thumb pressThumb;

    private Paint dragBtnPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * X of the previous touch event, updated on every move so each ACTION_MOVE applies only the
     * delta since the last event.
     */
    private float downX;
    /**
     * Stays false until the first onDrawForeground; after that only onDrawForeground draws the
     * overlays, which puts them above the children.
     */
    private boolean forgroundCanvas = false;

    private OnSeekBarListener mListener;

    public CustomWrapCropGroupView(Context context) {
        super(context);
        initData();
    }

    public CustomWrapCropGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData();
    }

    public CustomWrapCropGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData();
    }

    public CustomWrapCropGroupView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initData();
    }

    private void drawFrame(Canvas canvas) {
        // The frame spans padding to width-padding and the thumb height, inset by half the stroke
        // top and bottom so the stroke stays inside that band.
        lineFrame.set(padding, dragBitmapTop + storkeWidth / 2, getWidth() - padding, dragBitmapTop + leftCanvasThumb.getHeight() - storkeWidth / 2);
        canvas.drawRoundRect(lineFrame, round, round, mPaint);
    }

    private void drawLeftThumb(Canvas canvas, int thumbLeft, int thumbTop) {
        leftBitmapSrc.set(0, 0, leftCanvasThumb.getWidth(), leftCanvasThumb.getHeight());
        leftBitmapDst.set(thumbLeft, thumbTop, thumbLeft + leftCanvasThumb.getWidth(), thumbTop + leftCanvasThumb.getHeight());
        // The mask is drawn first so the thumb bitmap sits on top of it.
        drwaLeftMask(canvas);
        canvas.drawBitmap(leftCanvasThumb, leftBitmapSrc, leftBitmapDst, null);
    }

    private void drawLine(Canvas canvas) {
        lineProgressBitmapSrc.set(0, 0, lineProgress.getWidth(), lineProgress.getHeight());
        lineProgressBitmapDst.set(lineBitmapStartX, lineBitmapTop, lineBitmapStartX + lineProgress.getWidth(), lineBitmapTop + lineProgress.getHeight());
        canvas.drawBitmap(lineProgress, lineProgressBitmapSrc, lineProgressBitmapDst, null);
    }

    private void drawRightThumb(Canvas canvas, int thumbLeft, int thumbTop) {
        rightBitmapSrc.set(0, 0, rightCanvasThumb.getWidth(), rightCanvasThumb.getHeight());
        // thumbLeft is the right edge here, so the right thumb is drawn to its left.
        rightBitmapDst.set(thumbLeft - rightCanvasThumb.getWidth(), thumbTop, thumbLeft, thumbTop + rightCanvasThumb.getHeight());
        drwaRightMask(canvas);
        canvas.drawBitmap(rightCanvasThumb, rightBitmapSrc, rightBitmapDst, null);
    }

    // 绘制左边的遮罩
    private void drwaLeftMask(Canvas canvas) {
        // The mask ends at the thumb's centre, clamped to padding so it never starts left of the
        // frame.
        int left = leftBitmapDst.centerX() < padding ? padding : leftBitmapDst.centerX();

        leftMask.set(padding + storkeWidth, dragBitmapTop + storkeWidth, left - storkeWidth,
                dragBitmapTop + leftCanvasThumb.getHeight() - storkeWidth);
        canvas.drawRoundRect(leftMask, round, round, mMaskingPaint);
    }

    private void drwaRightMask(Canvas canvas) {
        // Mirror of the left mask: it starts at the right thumb's centre, clamped so it never
        // reaches past width-padding.
        int right = rightBitmapDst.centerX() > getWidth() - padding ? getWidth() - padding : rightBitmapDst.centerX();
        rightMask.set(right + storkeWidth, dragBitmapTop + storkeWidth, getWidth() - padding - storkeWidth,
                dragBitmapTop + leftCanvasThumb.getHeight() - storkeWidth);
        canvas.drawRoundRect(rightMask, round, round, mMaskingPaint);
    }

    private Thumb evalPressedThumb(MotionEvent event) {
        int eventX = (int) event.getX();
        int eventY = (int) event.getY();
        // The left thumb is checked first; a touch inside it while left dragging is off returns
        // null without trying the right thumb.
        if (leftBitmapDst.contains(eventX, eventY)) {
            if (leftCanDrag) return Thumb.LEFT;
        } else {
            if (rightBitmapDst.contains(eventX, eventY) && rightCanDrag) {
                return Thumb.RIGHT;
            }
        }
        return null;
    }

    private void initData() {
        setWillNotDraw(false);
        mPaint.setColor(getResources().getColor(R.color.crop_frame));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);
        storkeWidth = DimensionKt.dpToPx(getContext(), 1);
        mPaint.setStrokeWidth(storkeWidth);

        mMaskingPaint.setColor(getResources().getColor(R.color.crop_mask));
        mMaskingPaint.setStyle(Paint.Style.FILL);
        mMaskingPaint.setAntiAlias(true);

        linePadding = DimensionKt.dpToPx(getContext(), 4);
        padding = DimensionKt.dpToPx(getContext(), 17);
        round = DimensionKt.dpToPx(getContext(), 8);
        // The line starts at padding, which is the pixel position of progress 0.
        lineBitmapStartX = padding;

        thumbWidth = thumbLeftImage.getWidth();
        // Taken from the left image and used in onSizeChanged to centre both thumbs vertically.
        thumbHeight = thumbLeftImage.getHeight();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // On the first frame both this and onDrawForeground draw the overlays; afterwards
        // forgroundCanvas is true and only onDrawForeground does.
        if (!forgroundCanvas) {
            drawFrame(canvas);
            drawLeftThumb(canvas, leftBitmapStartX, dragBitmapTop);
            drawRightThumb(canvas, rightBitmapStartX, dragBitmapTop);
            if (drawProgressLine) drawLine(canvas);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
    }

    public int getCurPlayProgress() {
        return curPlayProgress;
    }

    public int getEndProgress() {
        return endProgress;
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public int getStartProgress() {
        return startProgress;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void onDrawForeground(Canvas canvas) {
        super.onDrawForeground(canvas);
        forgroundCanvas = true;
        drawFrame(canvas);
        drawLeftThumb(canvas, leftBitmapStartX, dragBitmapTop);
        drawRightThumb(canvas, rightBitmapStartX, dragBitmapTop);
        if (drawProgressLine) drawLine(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // With no range yet, the right thumb sits at the far right edge, which matches endProgress
        // equal to maxProgress.
        rightBitmapStartX = w;
        curViewShowProgressWidth = w - padding * 2;
        // Once a range is known, both thumbs follow the stored start and end progress.
        if (maxProgress > 0) {
            leftBitmapStartX = (int) (curViewShowProgressWidth * ((float) startProgress / maxProgress));
            rightBitmapStartX = (int) (curViewShowProgressWidth * ((float) endProgress / maxProgress)) + padding * 2;
        }
        // When the view is no taller than the thumb, top is not positive and dragBitmapTop keeps
        // its previous value.
        int top = (h - thumbHeight) / 2;
        if (top > 0) {
            dragBitmapTop = top;
        }

        int curTop = (h - lineProgress.getHeight()) / 2;
        if (curTop > 0) {
            lineBitmapTop = curTop;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A pressed thumb switches to its pressed image until ACTION_UP or ACTION_CANCEL.
                this.pressThumb = evalPressedThumb(event);
                downX = event.getX();
                if (pressThumb == Thumb.LEFT) {
                    leftCanvasThumb = thumbLeftPressImage;
                } else if (pressThumb == Thumb.RIGHT) {
                    rightCanvasThumb = thumbRightPressImage;
                }
                if (mListener != null) mListener.Down();
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:

                float xDiff = event.getX() - downX;
                downX = event.getX();

                if (pressThumb == Thumb.LEFT) {
                    leftBitmapStartX = (int) (leftBitmapStartX + xDiff);
                    // The left thumb is kept between 0 and the drawn left edge of the right thumb
                    // minus its own width, so the two never overlap.
                    if (leftBitmapStartX < 0) {
                        leftBitmapStartX = 0;
                    } else if (leftBitmapStartX + leftCanvasThumb.getWidth() > rightBitmapDst.left) {
                        leftBitmapStartX = rightBitmapDst.left - leftCanvasThumb.getWidth();
                    }
                    // Example with width 1000 and max 200: leftBitmapStartX=250 gives 250*0.2=50.
                    startProgress = (int) (leftBitmapStartX * ((float) maxProgress / curViewShowProgressWidth));

                } else if (pressThumb == Thumb.RIGHT) {
                    rightBitmapStartX = (int) (rightBitmapStartX + xDiff);
                    if (rightBitmapStartX > getWidth()) {
                        rightBitmapStartX = getWidth();
                    } else if (rightBitmapStartX - rightCanvasThumb.getWidth() < leftBitmapDst.right) {
                        rightBitmapStartX = leftBitmapDst.right + rightCanvasThumb.getWidth();
                    }
                    // The 2*padding offset is removed first: 784 gives (784-34)*0.2=150.
                    endProgress = (int) ((rightBitmapStartX - padding * 2) * ((float) maxProgress / curViewShowProgressWidth));
                } else {
                    // A drag that starts off the thumbs moves the line by the delta rather than
                    // jumping to the finger; the clamps keep it between the pixel positions of
                    // startProgress and endProgress.
                    lineBitmapStartX = (int) (lineBitmapStartX + xDiff);
                    if (lineBitmapStartX < leftBitmapStartX + padding) {
                        lineBitmapStartX = leftBitmapStartX + padding;
                    } else if (lineBitmapStartX > rightBitmapStartX - padding) {
                        lineBitmapStartX = rightBitmapStartX - padding;
                    }
                    // Example: 517 gives (517-17)*0.2=100.
                    curPlayProgress = (int) ((lineBitmapStartX - padding) * ((float) maxProgress / curViewShowProgressWidth));
                }
                // Fires on every move event: dragMove while a thumb is held, lineMove otherwise.
                if (mListener != null) {
                    if (this.pressThumb != null)
                        mListener.dragMove(this, this.pressThumb);
                    else
                        mListener.lineMove(this);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Restores the normal images, which also replaces a not-pressed image set earlier
                // by a setter.
                if (pressThumb == Thumb.LEFT) {
                    leftCanvasThumb = thumbLeftImage;
                } else if (pressThumb == Thumb.RIGHT) {
                    rightCanvasThumb = thumbRightImage;
                }
                if (mListener != null) mListener.Up();
                invalidate();
                break;
        }
        // Returning true for every action makes this view receive the whole gesture.
        return true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Every focus change, gained or lost, puts the right thumb back at the endProgress position.
        rightBitmapStartX = maxProgress > 0
                ? (int) (curViewShowProgressWidth * ((float) endProgress / maxProgress)) + padding * 2
                : getWidth();
    }


    /**
     * Both thumbs switch to the not-pressed images whether canDrag is true or false.
     */
    public void setAllCanDrag(boolean canDrag) {
        rightCanDrag = canDrag;
        rightCanvasThumb = thumbRightNotPressImage;
        leftCanDrag = canDrag;
        leftCanvasThumb = thumbLeftNotPressImage;
        postInvalidate();
    }

    public void setCurProgess(int thumb) {
        // Values outside startProgress..endProgress are ignored; 100 with width 1000 and max 200
        // puts the line at 500+17=517.
        if (thumb > endProgress || thumb < startProgress) {
            return;
        }
        this.curPlayProgress = thumb;
        lineBitmapStartX = (int) (curViewShowProgressWidth * ((float) thumb / maxProgress)) + padding;
        invalidate();
    }

    public void setDrawProgressLine(boolean draw) {
        this.drawProgressLine = draw;
        postInvalidate();
    }

    public void setEndProgress(int endProgress) {
        // Rejected unless it stays above startProgress.
        if (endProgress <= startProgress) return;
        this.endProgress = endProgress;
        rightBitmapStartX = (int) (curViewShowProgressWidth * ((float) endProgress / maxProgress)) + padding * 2;
        postInvalidate();
    }

    public void setLeftCanDrag(boolean canDrag) {
        this.leftCanDrag = canDrag;
        leftCanvasThumb = thumbLeftNotPressImage;
        postInvalidate();
    }


    public void setListener(OnSeekBarListener listener) {
        this.mListener = listener;
    }

    /**
     * Also resets endProgress to the new maximum but leaves startProgress alone and neither moves
     * nor redraws the thumbs; they follow on the next setter call or onSizeChanged.
     */
    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        endProgress = maxProgress;
    }

    public void setRightCanDrag(boolean canDrag) {
        rightCanDrag = canDrag;
        rightCanvasThumb = thumbRightNotPressImage;
        postInvalidate();
    }

    public void setStartAndEndProgress(int startProgress, int endProgress) {
        // Both values are checked only against each other, so a new range may start past the old
        // endProgress, which setStartProgress alone would reject.
        if (startProgress >= endProgress) return;
        this.startProgress = startProgress;
        this.endProgress = endProgress;
        leftBitmapStartX = (int) (curViewShowProgressWidth * ((float) startProgress / maxProgress));
        rightBitmapStartX = (int) (curViewShowProgressWidth * ((float) endProgress / maxProgress)) + padding * 2;
        postInvalidate();
    }

    public void setStartProgress(int startProgress) {
        // Rejected unless it stays below endProgress.
        if (startProgress >= endProgress) return;
        this.startProgress = startProgress;
        leftBitmapStartX = (int) (curViewShowProgressWidth * ((float) startProgress / maxProgress));
        postInvalidate();
    }

    public enum Thumb {
        LEFT, RIGHT
    }

    /**
     * Down and Up bracket each gesture; dragMove or lineMove fires on each move event between
     * them.
     */
    public interface OnSeekBarListener {
        void Down();

        void dragMove(CustomWrapCropGroupView wrapCropgroup, Thumb thumb);

        void lineMove(CustomWrapCropGroupView wrapCropGroup);

        void Up();
    }
}
