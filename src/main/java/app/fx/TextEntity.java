/*
 * Holds the full editable state of one text item as public, mutable fields, with no behaviour
 * beyond construction, equality, hashing and printing. The no-argument constructor passes
 * placeholder arguments to the defaulting constructor, which swaps in defaults where mask bits are
 * set and then delegates to the full constructor. The full constructor null-checks four reference
 * arguments and assigns every field. equals, hashCode and toString walk one shared field order, so
 * a new field has to be added to all three, to both parameter lists and to the mask bit layout.
 * The nested Direction enum exposes its constants through getAll.
 */
package app.fx;

import java.util.ArrayList;
import java.util.Arrays;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TextEntity extends BaseEntity {
    /**
     * The defaulting constructor gives uuid 1 rather than 0, so new TextEntity() starts with uuid
     * 1 while id, sort and textId start at 0; uuid is also the seed of hashCode.
     */
    public int uuid;
    public int id;
    /**
     * No constructor takes this value, so it keeps the int default 0 until assigned directly, and
     * neither hashCode nor toString reads it.
     */
    public int entityId;
    /** Stored subtitle style, 1..36 through StyleTable; like entityId, outside equals. */
    public int styleIndex;
    public int sort;
    public int textId;
    public boolean isCoverText;
    public boolean isMarkText;
    public String title;
    /**
     * The 4 suffix appears only in the field names; toString prints these two as startTime and
     * endTime, and both default to 0.0f.
     */
    public float startTime4;
    public float endTime4;
    public float spacing;
    public float size;
    /**
     * Defaults to -1 when its mask bit is set, unlike the gradient colour ints further down, which
     * default to 0.
     */
    public int color;
    public int colorProcess;
    /**
     * Defaults to 9, one of the few non-zero numeric defaults, and outlineColor beside it defaults
     * to -16777216.
     */
    public int outlineWidth;
    public int outlineColor;
    public int textWidth;
    public int textHeight;
    /**
     * Must stay non-null: the full constructor rejects null here, and hashCode calls
     * fontType.hashCode() without a null check, so assigning null later makes hashCode throw. The
     * default is the string "0".
     */
    public String fontType;
    /**
     * Scale factors default to 1.0f, while the offset, change and rotation floats after them all
     * default to 0.0f.
     */
    public float scaleSx;
    public float scaleSy;
    public float offsetX;
    public float offsetY;
    public float changeX;
    public float changeY;
    public float rotate;
    public float rotateRest;
    public float rotateInit;
    public float rotateDegrees;
    public float configOffsetX;
    public float configOffsetY;
    public float configSize;
    /**
     * The default is a fresh zero-filled array of 9 floats. The array is stored by reference, so
     * writes through the caller's array change this entity and its hashCode. It must stay non-null
     * for the constructor check.
     */
    public float[] matrixValue;
    public float cellWidth;
    public float cellHeight;
    public int hightLines;
    /**
     * The default is a fresh zero-filled int array of length 4. It is compared and hashed by
     * content, and like matrixValue it is held by reference.
     */
    public int[] border;
    public float textModifyViewPosX;
    public float textModifyViewPosY;
    public float textModifyViewWidth;
    public float textModifyViewHeight;
    /**
     * Must be non-null, and the default is a new empty ArrayList for each instance. hashCode calls
     * its hashCode directly, so a null assigned after construction breaks hashing. Element order
     * matters for equals.
     */
    public ArrayList<FxMoveDragEntity> moveDragList;
    public int effectMode;
    /**
     * Boxed, so it may be null when passed to the full constructor, but the defaulting constructor
     * supplies Integer.valueOf(0) rather than null. equals and hashCode both handle null.
     */
    public Integer subtitleU3dId;
    public String subtitleU3dPath;
    public float subtitleDuration;
    public float subtitleEditorTime;
    public float subtitleWidth;
    public float subtitleHeight;
    public String subtitleTextPath;
    public float subtitleTextWidth;
    public float subtitleTextHeight;
    public int subtitleTextAlign;
    public int subtitleTextAlignInit;
    public int subtitleIsFadeShow;
    public float subtitleScale;
    public float subtitleInitScale;
    public int subtitleInitGravity;
    public int subtitleInitIsGravity;
    public float subtitleScaleInitNew;
    public float subtitleScaleSizeNew;
    public boolean isBold;
    public boolean isShadow;
    public boolean isSkew;
    /**
     * Defaults to 255, the only default in mask1 set by the sign bit (Integer.MIN_VALUE) rather
     * than a positive power of two.
     */
    public int textAlpha;
    public int mirrorType;
    public FxDynalTextEntity fxDynalTextEntity;
    public int startColor;
    public int endColor;
    /**
     * Stored as a plain int and defaulting to 0. Nothing in this class converts it to or from the
     * Direction enum.
     */
    public int direction;
    public int outlineStartColor;
    public int outlineEndColor;
    public int outlineDirection;
    public boolean isStt;
    public boolean isSelect;
    public boolean isSelectEd;
    /**
     * The four normalized values default to 0.6f, 0.2f, 0.5f and 0.5f, so a default entity reports
     * 0.6 by 0.2 with both offsets at 0.5.
     */
    public float normalizedWidth;
    public float normalizedHeight;
    public float normalizedOffsetX;
    public float normalizedOffsetY;
    /**
     * matrixWidth and matrixHeight default to 0.0f and are the only fields besides uuid with
     * getter methods.
     */
    public float matrixWidth;
    public float matrixHeight;

    public final int getUuid() {
        return uuid;
    }

    public final void setUuid(int uuid) {
        this.uuid = uuid;
    }

    /**
     * Declares eight constants whose ordinals run from 0 for LEFT_TO_RIGHT to 7 for BOTTOM_TO_TOP.
     */
    public static enum Direction {
        LEFT_TO_RIGHT,
        RIGHT_TO_LEFT,
        LEFTTOP_TO_RIGHTBOTTOM,
        LEFTBOTTOM_TO_RIGHTTOP,
        RIGHTTOP_TO_LEFTBOTTOM,
        RIGHTBOTTOM_TO_LEFTTOP,
        TOP_TO_BOTTOM,
        BOTTOM_TO_TOP;

        Direction() {
        }

        /**
         * Builds a new array on every call in declaration order, the same order as values(), so a
         * caller may reorder or overwrite its copy without affecting other callers.
         */
        public static final Direction[] getAll() {
            return new Direction[]{LEFT_TO_RIGHT, RIGHT_TO_LEFT, LEFTTOP_TO_RIGHTBOTTOM, LEFTBOTTOM_TO_RIGHTTOP, RIGHTTOP_TO_LEFTBOTTOM, RIGHTBOTTOM_TO_LEFTTOP, TOP_TO_BOTTOM, BOTTOM_TO_TOP};
        }
    }

    // Every default flag is set, so all values come from the defaulting constructor.
    public TextEntity() {
        this(0, 0, 0, 0, false, false, null, 0.0f, 0.0f, 0.0f, 0.0f, 0, 0, 0, 0, 0, 0, null, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, null, 0.0f, 0.0f, 0, null, 0.0f, 0.0f, 0.0f, 0.0f, null, 0, null, null, 0.0f, 0.0f, 0.0f, 0.0f, null, 0.0f, 0.0f, 0, 0, 0, 0.0f, 0.0f, 0, 0, 0.0f, 0.0f, false, false, false, 0, 0, null, 0, 0, 0, 0, 0, 0, false, false, false, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, -1, -1, 131071, null);
    }

    /**
     * Applies no defaults: every argument is stored as given. Only fontType, matrixValue, border
     * and moveDragList are checked for null. title, the subtitle paths, subtitleU3dId and
     * fxDynalTextEntity may be null. entityId and styleIndex are not parameters.
     */
    public TextEntity(int uuid, int id, int sort, int textId, boolean isCoverText, boolean isMarkText, String title, float startTime4, float endTime4, float spacing, float size, int color, int colorProcess, int outlineWidth, int outlineColor, int textWidth, int textHeight, String fontType, float scaleSx, float scaleSy, float offsetX, float offsetY, float changeX, float changeY, float rotate, float rotateRest, float rotateInit, float rotateDegrees, float configOffsetX, float configOffsetY, float configSize, float[] matrixValue, float cellWidth, float cellHeight, int hightLines, int[] border, float textModifyViewPosX, float textModifyViewPosY, float textModifyViewWidth, float textModifyViewHeight, ArrayList<FxMoveDragEntity> moveDragList, int effectMode, Integer subtitleU3dId, String subtitleU3dPath, float subtitleDuration, float subtitleEditorTime, float subtitleWidth, float subtitleHeight, String subtitleTextPath, float subtitleTextWidth, float subtitleTextHeight, int subtitleTextAlign, int subtitleTextAlignInit, int subtitleIsFadeShow, float subtitleScale, float subtitleInitScale, int subtitleInitGravity, int subtitleInitIsGravity, float subtitleScaleInitNew, float subtitleScaleSizeNew, boolean isBold, boolean isShadow, boolean isSkew, int textAlpha, int mirrorType, FxDynalTextEntity fxDynalTextEntity, int startColor, int endColor, int direction, int outlineStartColor, int outlineEndColor, int outlineDirection, boolean isStt, boolean isSelect, boolean isSelectEd, float normalizedWidth, float normalizedHeight, float normalizedOffsetX, float normalizedOffsetY, float matrixWidth, float matrixHeight) {
        super();
        // The four checks run after super() but before any assignment, so a null argument aborts
        // construction before any field of this class is set. The exception message uses the names
        // font_type and matrix_value, not the Java parameter names.
        Intrinsics.checkNotNullParameter(fontType, "font_type");
        Intrinsics.checkNotNullParameter(matrixValue, "matrix_value");
        Intrinsics.checkNotNullParameter(border, "border");
        Intrinsics.checkNotNullParameter(moveDragList, "moveDragList");
        this.uuid = uuid;
        this.id = id;
        this.sort = sort;
        this.textId = textId;
        this.isCoverText = isCoverText;
        this.isMarkText = isMarkText;
        this.title = title;
        this.startTime4 = startTime4;
        this.endTime4 = endTime4;
        this.spacing = spacing;
        this.size = size;
        this.color = color;
        this.colorProcess = colorProcess;
        this.outlineWidth = outlineWidth;
        this.outlineColor = outlineColor;
        this.textWidth = textWidth;
        this.textHeight = textHeight;
        // From here on, references are assigned without copying, so the arrays and the list stay
        // shared with whoever built them.
        this.fontType = fontType;
        this.scaleSx = scaleSx;
        this.scaleSy = scaleSy;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.changeX = changeX;
        this.changeY = changeY;
        this.rotate = rotate;
        this.rotateRest = rotateRest;
        this.rotateInit = rotateInit;
        this.rotateDegrees = rotateDegrees;
        this.configOffsetX = configOffsetX;
        this.configOffsetY = configOffsetY;
        this.configSize = configSize;
        this.matrixValue = matrixValue;
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
        this.hightLines = hightLines;
        this.border = border;
        this.textModifyViewPosX = textModifyViewPosX;
        this.textModifyViewPosY = textModifyViewPosY;
        this.textModifyViewWidth = textModifyViewWidth;
        this.textModifyViewHeight = textModifyViewHeight;
        this.moveDragList = moveDragList;
        this.effectMode = effectMode;
        this.subtitleU3dId = subtitleU3dId;
        this.subtitleU3dPath = subtitleU3dPath;
        this.subtitleDuration = subtitleDuration;
        this.subtitleEditorTime = subtitleEditorTime;
        this.subtitleWidth = subtitleWidth;
        this.subtitleHeight = subtitleHeight;
        this.subtitleTextPath = subtitleTextPath;
        this.subtitleTextWidth = subtitleTextWidth;
        this.subtitleTextHeight = subtitleTextHeight;
        this.subtitleTextAlign = subtitleTextAlign;
        this.subtitleTextAlignInit = subtitleTextAlignInit;
        this.subtitleIsFadeShow = subtitleIsFadeShow;
        this.subtitleScale = subtitleScale;
        this.subtitleInitScale = subtitleInitScale;
        this.subtitleInitGravity = subtitleInitGravity;
        this.subtitleInitIsGravity = subtitleInitIsGravity;
        this.subtitleScaleInitNew = subtitleScaleInitNew;
        this.subtitleScaleSizeNew = subtitleScaleSizeNew;
        this.isBold = isBold;
        this.isShadow = isShadow;
        this.isSkew = isSkew;
        this.textAlpha = textAlpha;
        this.mirrorType = mirrorType;
        this.fxDynalTextEntity = fxDynalTextEntity;
        this.startColor = startColor;
        this.endColor = endColor;
        this.direction = direction;
        this.outlineStartColor = outlineStartColor;
        this.outlineEndColor = outlineEndColor;
        this.outlineDirection = outlineDirection;
        this.isStt = isStt;
        this.isSelect = isSelect;
        this.isSelectEd = isSelectEd;
        this.normalizedWidth = normalizedWidth;
        this.normalizedHeight = normalizedHeight;
        this.normalizedOffsetX = normalizedOffsetX;
        this.normalizedOffsetY = normalizedOffsetY;
        this.matrixWidth = matrixWidth;
        this.matrixHeight = matrixHeight;
    }

    // Each set bit in the three masks replaces the matching argument with its default value.
    public TextEntity(int uuid, int id, int sort, int textId, boolean isCoverText, boolean isMarkText, String title, float startTime4, float endTime4, float spacing, float size, int color, int colorProcess, int outlineWidth, int outlineColor, int textWidth, int textHeight, String fontType, float scaleSx, float scaleSy, float offsetX, float offsetY, float changeX, float changeY, float rotate, float rotateRest, float rotateInit, float rotateDegrees, float configOffsetX, float configOffsetY, float configSize, float[] matrixValue, float cellWidth, float cellHeight, int hightLines, int[] border, float textModifyViewPosX, float textModifyViewPosY, float textModifyViewWidth, float textModifyViewHeight, ArrayList moveDragList, int effectMode, Integer subtitleU3dId, String subtitleU3dPath, float subtitleDuration, float subtitleEditorTime, float subtitleWidth, float subtitleHeight, String subtitleTextPath, float subtitleTextWidth, float subtitleTextHeight, int subtitleTextAlign, int subtitleTextAlignInit, int subtitleIsFadeShow, float subtitleScale, float subtitleInitScale, int subtitleInitGravity, int subtitleInitIsGravity, float subtitleScaleInitNew, float subtitleScaleSizeNew, boolean isBold, boolean isShadow, boolean isSkew, int textAlpha, int mirrorType, FxDynalTextEntity fxDynalTextEntity, int startColor, int endColor, int direction, int outlineStartColor, int outlineEndColor, int outlineDirection, boolean isStt, boolean isSelect, boolean isSelectEd, float normalizedWidth, float normalizedHeight, float normalizedOffsetX, float normalizedOffsetY, float matrixWidth, float matrixHeight, int mask0, int mask1, int mask2, DefaultConstructorMarker marker) {
        // Bits 0 to 31 of mask0 cover uuid through matrixValue, mask1 covers cellWidth through
        // textAlpha, and bits 0 to 16 of mask2 cover mirrorType through matrixHeight. For example,
        // mask0 = 1 | 2048 with all other masks 0 replaces only uuid with 1 and color with -1.
        // Each selected array or list default is allocated per call, so instances never share one.
        // The marker argument is never read.
        this((mask0 & 1) != 0 ? 1 : uuid, (mask0 & 2) != 0 ? 0 : id, (mask0 & 4) != 0 ? 0 : sort, (mask0 & 8) != 0 ? 0 : textId, (mask0 & 16) != 0 ? false : isCoverText, (mask0 & 32) != 0 ? false : isMarkText, (mask0 & 64) != 0 ? null : title, (mask0 & 128) != 0 ? 0.0f : startTime4, (mask0 & 256) != 0 ? 0.0f : endTime4, (mask0 & 512) != 0 ? 0.0f : spacing, (mask0 & 1024) != 0 ? 0.0f : size, (mask0 & 2048) != 0 ? -1 : color, (mask0 & 4096) != 0 ? 0 : colorProcess, (mask0 & 8192) != 0 ? 9 : outlineWidth, (mask0 & 16384) != 0 ? -16777216 : outlineColor, (mask0 & 32768) != 0 ? 0 : textWidth, (mask0 & 65536) != 0 ? 0 : textHeight, (mask0 & 131072) != 0 ? "0" : fontType, (mask0 & 262144) != 0 ? 1.0f : scaleSx, (mask0 & 524288) != 0 ? 1.0f : scaleSy, (mask0 & 1048576) != 0 ? 0.0f : offsetX, (mask0 & 2097152) != 0 ? 0.0f : offsetY, (mask0 & 4194304) != 0 ? 0.0f : changeX, (mask0 & 8388608) != 0 ? 0.0f : changeY, (mask0 & 16777216) != 0 ? 0.0f : rotate, (mask0 & 33554432) != 0 ? 0.0f : rotateRest, (mask0 & 67108864) != 0 ? 0.0f : rotateInit, (mask0 & 134217728) != 0 ? 0.0f : rotateDegrees, (mask0 & 268435456) != 0 ? 0.0f : configOffsetX, (mask0 & 536870912) != 0 ? 0.0f : configOffsetY, (mask0 & 1073741824) != 0 ? 0.0f : configSize, (mask0 & Integer.MIN_VALUE) != 0 ? new float[9] : matrixValue, (mask1 & 1) != 0 ? 0.0f : cellWidth, (mask1 & 2) != 0 ? 0.0f : cellHeight, (mask1 & 4) != 0 ? 0 : hightLines, (mask1 & 8) != 0 ? new int[4] : border, (mask1 & 16) != 0 ? 0.0f : textModifyViewPosX, (mask1 & 32) != 0 ? 0.0f : textModifyViewPosY, (mask1 & 64) != 0 ? 0.0f : textModifyViewWidth, (mask1 & 128) != 0 ? 0.0f : textModifyViewHeight, (mask1 & 256) != 0 ? new ArrayList() : moveDragList, (mask1 & 512) != 0 ? 0 : effectMode, (mask1 & 1024) != 0 ? Integer.valueOf(0) : subtitleU3dId, (mask1 & 2048) != 0 ? null : subtitleU3dPath, (mask1 & 4096) != 0 ? 0.0f : subtitleDuration, (mask1 & 8192) != 0 ? 0.0f : subtitleEditorTime, (mask1 & 16384) != 0 ? 0.0f : subtitleWidth, (mask1 & 32768) != 0 ? 0.0f : subtitleHeight, (mask1 & 65536) != 0 ? null : subtitleTextPath, (mask1 & 131072) != 0 ? 0.0f : subtitleTextWidth, (mask1 & 262144) != 0 ? 0.0f : subtitleTextHeight, (mask1 & 524288) != 0 ? 0 : subtitleTextAlign, (mask1 & 1048576) != 0 ? 0 : subtitleTextAlignInit, (mask1 & 2097152) != 0 ? 0 : subtitleIsFadeShow, (mask1 & 4194304) != 0 ? 0.0f : subtitleScale, (mask1 & 8388608) != 0 ? 0.0f : subtitleInitScale, (mask1 & 16777216) != 0 ? 0 : subtitleInitGravity, (mask1 & 33554432) != 0 ? 0 : subtitleInitIsGravity, (mask1 & 67108864) != 0 ? 0.0f : subtitleScaleInitNew, (mask1 & 134217728) != 0 ? 0.0f : subtitleScaleSizeNew, (mask1 & 268435456) != 0 ? false : isBold, (mask1 & 536870912) != 0 ? false : isShadow, (mask1 & 1073741824) != 0 ? false : isSkew, (mask1 & Integer.MIN_VALUE) != 0 ? 255 : textAlpha, (mask2 & 1) != 0 ? 0 : mirrorType, (mask2 & 2) != 0 ? null : fxDynalTextEntity, (mask2 & 4) != 0 ? 0 : startColor, (mask2 & 8) != 0 ? 0 : endColor, (mask2 & 16) != 0 ? 0 : direction, (mask2 & 32) != 0 ? 0 : outlineStartColor, (mask2 & 64) != 0 ? 0 : outlineEndColor, (mask2 & 128) != 0 ? 0 : outlineDirection, (mask2 & 256) != 0 ? false : isStt, (mask2 & 512) != 0 ? false : isSelect, (mask2 & 1024) != 0 ? false : isSelectEd, (mask2 & 2048) != 0 ? 0.6f : normalizedWidth, (mask2 & 4096) != 0 ? 0.2f : normalizedHeight, (mask2 & 8192) != 0 ? 0.5f : normalizedOffsetX, (mask2 & 16384) != 0 ? 0.5f : normalizedOffsetY, (mask2 & 32768) != 0 ? 0.0f : matrixWidth, (mask2 & 65536) != 0 ? 0.0f : matrixHeight);
    }

    public final float getMatrixHeight() {
        return this.matrixHeight;
    }

    public final float getMatrixWidth() {
        return this.matrixWidth;
    }

    @Override
    public boolean equals(Object obj) {
        // An identity check returns early before more than eighty field comparisons.
        if (this == obj) {
            return true;
        }
        // Also rejects null. Because the class is final, a match is always exactly a TextEntity.
        // super.equals is never consulted.
        if (!(obj instanceof TextEntity)) {
            return false;
        }
        TextEntity textEntity = (TextEntity) obj;
        // The primitive ints and booleans are compared with !=. The first mismatch returns false,
        // and later fields are not examined.
        if (this.uuid != textEntity.uuid) {
            return false;
        }
        if (this.id != textEntity.id) {
            return false;
        }
        if (this.sort != textEntity.sort) {
            return false;
        }
        if (this.textId != textEntity.textId) {
            return false;
        }
        if (this.isCoverText != textEntity.isCoverText) {
            return false;
        }
        if (this.isMarkText != textEntity.isMarkText) {
            return false;
        }
        // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals on the left
        // value, so a null title matches only another null title.
        if (!Intrinsics.areEqual(this.title, textEntity.title)) {
            return false;
        }
        // Objects.equals boxes both floats, so Float.equals compares bit patterns. NaN equals NaN,
        // and 0.0f does not equal -0.0f, which differs from ==. This matches hashCode, which uses
        // Float.floatToIntBits on every float.
        if (!java.util.Objects.equals(this.startTime4, textEntity.startTime4)) {
            return false;
        }
        if (!java.util.Objects.equals(this.endTime4, textEntity.endTime4)) {
            return false;
        }
        if (!java.util.Objects.equals(this.spacing, textEntity.spacing)) {
            return false;
        }
        if (!java.util.Objects.equals(this.size, textEntity.size)) {
            return false;
        }
        if (this.color != textEntity.color) {
            return false;
        }
        if (this.colorProcess != textEntity.colorProcess) {
            return false;
        }
        if (this.outlineWidth != textEntity.outlineWidth) {
            return false;
        }
        if (this.outlineColor != textEntity.outlineColor) {
            return false;
        }
        if (this.textWidth != textEntity.textWidth) {
            return false;
        }
        if (this.textHeight != textEntity.textHeight) {
            return false;
        }
        if (!Intrinsics.areEqual(this.fontType, textEntity.fontType)) {
            return false;
        }
        if (!java.util.Objects.equals(this.scaleSx, textEntity.scaleSx)) {
            return false;
        }
        if (!java.util.Objects.equals(this.scaleSy, textEntity.scaleSy)) {
            return false;
        }
        if (!java.util.Objects.equals(this.offsetX, textEntity.offsetX)) {
            return false;
        }
        if (!java.util.Objects.equals(this.offsetY, textEntity.offsetY)) {
            return false;
        }
        if (!java.util.Objects.equals(this.changeX, textEntity.changeX)) {
            return false;
        }
        if (!java.util.Objects.equals(this.changeY, textEntity.changeY)) {
            return false;
        }
        if (!java.util.Objects.equals(this.rotate, textEntity.rotate)) {
            return false;
        }
        if (!java.util.Objects.equals(this.rotateRest, textEntity.rotateRest)) {
            return false;
        }
        if (!java.util.Objects.equals(this.rotateInit, textEntity.rotateInit)) {
            return false;
        }
        if (!java.util.Objects.equals(this.rotateDegrees, textEntity.rotateDegrees)) {
            return false;
        }
        if (!java.util.Objects.equals(this.configOffsetX, textEntity.configOffsetX)) {
            return false;
        }
        if (!java.util.Objects.equals(this.configOffsetY, textEntity.configOffsetY)) {
            return false;
        }
        if (!java.util.Objects.equals(this.configSize, textEntity.configSize)) {
            return false;
        }
        // Arrays.equals compares length and elements, so two different arrays holding the same
        // nine values are equal, and two null arrays are also equal.
        if (!Arrays.equals(this.matrixValue, textEntity.matrixValue)) {
            return false;
        }
        if (!java.util.Objects.equals(this.cellWidth, textEntity.cellWidth)) {
            return false;
        }
        if (!java.util.Objects.equals(this.cellHeight, textEntity.cellHeight)) {
            return false;
        }
        if (this.hightLines != textEntity.hightLines) {
            return false;
        }
        // The border arrays are compared element by element, so {0,0,0,0} equals any other
        // four-zero array.
        if (!Arrays.equals(this.border, textEntity.border)) {
            return false;
        }
        if (!java.util.Objects.equals(this.textModifyViewPosX, textEntity.textModifyViewPosX)) {
            return false;
        }
        if (!java.util.Objects.equals(this.textModifyViewPosY, textEntity.textModifyViewPosY)) {
            return false;
        }
        if (!java.util.Objects.equals(this.textModifyViewWidth, textEntity.textModifyViewWidth)) {
            return false;
        }
        if (!java.util.Objects.equals(this.textModifyViewHeight, textEntity.textModifyViewHeight)) {
            return false;
        }
        // ArrayList equality compares size, then each pair of elements in order with equals, so
        // the same entries in another order make the entities unequal.
        if (!Intrinsics.areEqual(this.moveDragList, textEntity.moveDragList)) {
            return false;
        }
        if (this.effectMode != textEntity.effectMode) {
            return false;
        }
        // Null-safe: a null subtitleU3dId matches only null, and Integer.valueOf(0) does not match
        // null.
        if (!Intrinsics.areEqual(this.subtitleU3dId, textEntity.subtitleU3dId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.subtitleU3dPath, textEntity.subtitleU3dPath)) {
            return false;
        }
        if (!java.util.Objects.equals(this.subtitleDuration, textEntity.subtitleDuration)) {
            return false;
        }
        if (!java.util.Objects.equals(this.subtitleEditorTime, textEntity.subtitleEditorTime)) {
            return false;
        }
        if (!java.util.Objects.equals(this.subtitleWidth, textEntity.subtitleWidth)) {
            return false;
        }
        if (!java.util.Objects.equals(this.subtitleHeight, textEntity.subtitleHeight)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.subtitleTextPath, textEntity.subtitleTextPath)) {
            return false;
        }
        if (!java.util.Objects.equals(this.subtitleTextWidth, textEntity.subtitleTextWidth)) {
            return false;
        }
        if (!java.util.Objects.equals(this.subtitleTextHeight, textEntity.subtitleTextHeight)) {
            return false;
        }
        if (this.subtitleTextAlign != textEntity.subtitleTextAlign) {
            return false;
        }
        if (this.subtitleTextAlignInit != textEntity.subtitleTextAlignInit) {
            return false;
        }
        if (this.subtitleIsFadeShow != textEntity.subtitleIsFadeShow) {
            return false;
        }
        if (!java.util.Objects.equals(this.subtitleScale, textEntity.subtitleScale)) {
            return false;
        }
        if (!java.util.Objects.equals(this.subtitleInitScale, textEntity.subtitleInitScale)) {
            return false;
        }
        if (this.subtitleInitGravity != textEntity.subtitleInitGravity) {
            return false;
        }
        if (this.subtitleInitIsGravity != textEntity.subtitleInitIsGravity) {
            return false;
        }
        if (!java.util.Objects.equals(this.subtitleScaleInitNew, textEntity.subtitleScaleInitNew)) {
            return false;
        }
        if (!java.util.Objects.equals(this.subtitleScaleSizeNew, textEntity.subtitleScaleSizeNew)) {
            return false;
        }
        if (this.isBold != textEntity.isBold) {
            return false;
        }
        if (this.isShadow != textEntity.isShadow) {
            return false;
        }
        if (this.isSkew != textEntity.isSkew) {
            return false;
        }
        if (this.textAlpha != textEntity.textAlpha) {
            return false;
        }
        if (this.mirrorType != textEntity.mirrorType) {
            return false;
        }
        // Null-safe through Intrinsics.areEqual. A non-null value delegates to the equals of that
        // entity type.
        if (!Intrinsics.areEqual(this.fxDynalTextEntity, textEntity.fxDynalTextEntity)) {
            return false;
        }
        if (this.startColor != textEntity.startColor) {
            return false;
        }
        if (this.endColor != textEntity.endColor) {
            return false;
        }
        if (this.direction != textEntity.direction) {
            return false;
        }
        if (this.outlineStartColor != textEntity.outlineStartColor) {
            return false;
        }
        if (this.outlineEndColor != textEntity.outlineEndColor) {
            return false;
        }
        if (this.outlineDirection != textEntity.outlineDirection) {
            return false;
        }
        if (this.isStt != textEntity.isStt) {
            return false;
        }
        if (this.isSelect != textEntity.isSelect) {
            return false;
        }
        if (this.isSelectEd != textEntity.isSelectEd) {
            return false;
        }
        // The normalized values are compared bitwise like the other floats, so a default 0.6f
        // equals another 0.6f only when both bit patterns match exactly.
        if (!java.util.Objects.equals(this.normalizedWidth, textEntity.normalizedWidth)) {
            return false;
        }
        if (!java.util.Objects.equals(this.normalizedHeight, textEntity.normalizedHeight)) {
            return false;
        }
        if (!java.util.Objects.equals(this.normalizedOffsetX, textEntity.normalizedOffsetX)) {
            return false;
        }
        if (!java.util.Objects.equals(this.normalizedOffsetY, textEntity.normalizedOffsetY)) {
            return false;
        }
        if (!java.util.Objects.equals(this.matrixWidth, textEntity.matrixWidth)) {
            return false;
        }
        if (!java.util.Objects.equals(this.matrixHeight, textEntity.matrixHeight)) {
            return false;
        }
        // Reached only when every compared field matches. entityId and styleIndex can still differ
        // between equal entities.
        return true;
    }

    @Override
    public int hashCode() {
        // Seeds with uuid and then folds each field in equals order as result * 31 + fieldHash.
        // For example, uuid 1 and id 2 give 1 * 31 + 2 = 33 before sort is added. Integer overflow
        // wraps silently, which is harmless for hashing.
        int result = this.uuid;
        result = result * 31 + this.id;
        result = result * 31 + this.sort;
        result = result * 31 + this.textId;
        // Booleans contribute 1 or 0. Nullable references such as title contribute 0 when null, so
        // a null title and an empty string hash differently.
        result = result * 31 + (this.isCoverText ? 1 : 0);
        result = result * 31 + (this.isMarkText ? 1 : 0);
        result = result * 31 + (this.title == null ? 0 : this.title.hashCode());
        // floatToIntBits makes equal floats hash alike under the same bit rule equals uses, so
        // 0.0f and -0.0f give different hashes, consistent with them being unequal.
        result = result * 31 + Float.floatToIntBits(this.startTime4);
        result = result * 31 + Float.floatToIntBits(this.endTime4);
        result = result * 31 + Float.floatToIntBits(this.spacing);
        result = result * 31 + Float.floatToIntBits(this.size);
        result = result * 31 + this.color;
        result = result * 31 + this.colorProcess;
        result = result * 31 + this.outlineWidth;
        result = result * 31 + this.outlineColor;
        result = result * 31 + this.textWidth;
        result = result * 31 + this.textHeight;
        // Called without a null check, relying on the constructor guarantee that fontType is
        // non-null.
        result = result * 31 + this.fontType.hashCode();
        result = result * 31 + Float.floatToIntBits(this.scaleSx);
        result = result * 31 + Float.floatToIntBits(this.scaleSy);
        result = result * 31 + Float.floatToIntBits(this.offsetX);
        result = result * 31 + Float.floatToIntBits(this.offsetY);
        result = result * 31 + Float.floatToIntBits(this.changeX);
        result = result * 31 + Float.floatToIntBits(this.changeY);
        result = result * 31 + Float.floatToIntBits(this.rotate);
        result = result * 31 + Float.floatToIntBits(this.rotateRest);
        result = result * 31 + Float.floatToIntBits(this.rotateInit);
        result = result * 31 + Float.floatToIntBits(this.rotateDegrees);
        result = result * 31 + Float.floatToIntBits(this.configOffsetX);
        result = result * 31 + Float.floatToIntBits(this.configOffsetY);
        result = result * 31 + Float.floatToIntBits(this.configSize);
        // Arrays.hashCode is content-based, matching Arrays.equals above, so equal arrays in
        // different objects hash alike.
        result = result * 31 + Arrays.hashCode(this.matrixValue);
        result = result * 31 + Float.floatToIntBits(this.cellWidth);
        result = result * 31 + Float.floatToIntBits(this.cellHeight);
        result = result * 31 + this.hightLines;
        result = result * 31 + Arrays.hashCode(this.border);
        result = result * 31 + Float.floatToIntBits(this.textModifyViewPosX);
        result = result * 31 + Float.floatToIntBits(this.textModifyViewPosY);
        result = result * 31 + Float.floatToIntBits(this.textModifyViewWidth);
        result = result * 31 + Float.floatToIntBits(this.textModifyViewHeight);
        // Dereferences moveDragList directly, and the list's hash depends on every element in
        // order, so changing the list changes this entity's hash.
        result = result * 31 + this.moveDragList.hashCode();
        result = result * 31 + this.effectMode;
        // The boxed id and the two path strings contribute 0 when null, matching the null-tolerant
        // comparisons in equals.
        result = result * 31 + (this.subtitleU3dId == null ? 0 : this.subtitleU3dId.hashCode());
        result = result * 31 + (this.subtitleU3dPath == null ? 0 : this.subtitleU3dPath.hashCode());
        result = result * 31 + Float.floatToIntBits(this.subtitleDuration);
        result = result * 31 + Float.floatToIntBits(this.subtitleEditorTime);
        result = result * 31 + Float.floatToIntBits(this.subtitleWidth);
        result = result * 31 + Float.floatToIntBits(this.subtitleHeight);
        result = result * 31 + (this.subtitleTextPath == null ? 0 : this.subtitleTextPath.hashCode());
        result = result * 31 + Float.floatToIntBits(this.subtitleTextWidth);
        result = result * 31 + Float.floatToIntBits(this.subtitleTextHeight);
        result = result * 31 + this.subtitleTextAlign;
        result = result * 31 + this.subtitleTextAlignInit;
        result = result * 31 + this.subtitleIsFadeShow;
        result = result * 31 + Float.floatToIntBits(this.subtitleScale);
        result = result * 31 + Float.floatToIntBits(this.subtitleInitScale);
        result = result * 31 + this.subtitleInitGravity;
        result = result * 31 + this.subtitleInitIsGravity;
        result = result * 31 + Float.floatToIntBits(this.subtitleScaleInitNew);
        result = result * 31 + Float.floatToIntBits(this.subtitleScaleSizeNew);
        result = result * 31 + (this.isBold ? 1 : 0);
        result = result * 31 + (this.isShadow ? 1 : 0);
        result = result * 31 + (this.isSkew ? 1 : 0);
        result = result * 31 + this.textAlpha;
        result = result * 31 + this.mirrorType;
        result = result * 31 + (this.fxDynalTextEntity == null ? 0 : this.fxDynalTextEntity.hashCode());
        result = result * 31 + this.startColor;
        result = result * 31 + this.endColor;
        result = result * 31 + this.direction;
        result = result * 31 + this.outlineStartColor;
        result = result * 31 + this.outlineEndColor;
        result = result * 31 + this.outlineDirection;
        result = result * 31 + (this.isStt ? 1 : 0);
        result = result * 31 + (this.isSelect ? 1 : 0);
        result = result * 31 + (this.isSelectEd ? 1 : 0);
        result = result * 31 + Float.floatToIntBits(this.normalizedWidth);
        result = result * 31 + Float.floatToIntBits(this.normalizedHeight);
        result = result * 31 + Float.floatToIntBits(this.normalizedOffsetX);
        result = result * 31 + Float.floatToIntBits(this.normalizedOffsetY);
        result = result * 31 + Float.floatToIntBits(this.matrixWidth);
        // The last fold adds matrixHeight. Any field added to equals also needs a step here, or
        // equal objects could hash differently.
        return result * 31 + Float.floatToIntBits(this.matrixHeight);
    }

    @Override
    public String toString() {
        // The labels do not always match the field names: TextId, startTime, endTime and
        // snake_case forms such as font_type, color_process and outline_startcolor appear. Log
        // parsers must use these labels. Arrays print through Arrays.toString, so their contents
        // appear. entityId and styleIndex are never printed.
        return "TextEntity(uuid=" + this.uuid + ", id=" + this.id + ", sort=" + this.sort + ", TextId=" + this.textId + ", isCoverText=" + this.isCoverText + ", isMarkText=" + this.isMarkText + ", title=" + this.title + ", startTime=" + this.startTime4 + ", endTime=" + this.endTime4 + ", spacing=" + this.spacing + ", size=" + this.size + ", color=" + this.color + ", color_process=" + this.colorProcess + ", outline_width=" + this.outlineWidth + ", outline_color=" + this.outlineColor + ", text_width=" + this.textWidth + ", text_height=" + this.textHeight + ", font_type=" + this.fontType + ", scale_sx=" + this.scaleSx + ", scale_sy=" + this.scaleSy + ", offset_x=" + this.offsetX + ", offset_y=" + this.offsetY + ", change_x=" + this.changeX + ", change_y=" + this.changeY + ", rotate=" + this.rotate + ", rotate_rest=" + this.rotateRest + ", rotate_init=" + this.rotateInit + ", rotate_degrees=" + this.rotateDegrees + ", config_offset_x=" + this.configOffsetX + ", config_offset_y=" + this.configOffsetY + ", config_size=" + this.configSize + ", matrix_value=" + Arrays.toString(this.matrixValue) + ", cellWidth=" + this.cellWidth + ", cellHeight=" + this.cellHeight + ", hightLines=" + this.hightLines + ", border=" + Arrays.toString(this.border) + ", textModifyViewPosX=" + this.textModifyViewPosX + ", textModifyViewPosY=" + this.textModifyViewPosY + ", textModifyViewWidth=" + this.textModifyViewWidth + ", textModifyViewHeight=" + this.textModifyViewHeight + ", moveDragList=" + this.moveDragList + ", effectMode=" + this.effectMode + ", subtitleU3dId=" + this.subtitleU3dId + ", subtitleU3dPath=" + this.subtitleU3dPath + ", subtitleDuration=" + this.subtitleDuration + ", subtitleEditorTime=" + this.subtitleEditorTime + ", subtitleWidth=" + this.subtitleWidth + ", subtitleHeight=" + this.subtitleHeight + ", subtitleTextPath=" + this.subtitleTextPath + ", subtitleTextWidth=" + this.subtitleTextWidth + ", subtitleTextHeight=" + this.subtitleTextHeight + ", subtitleTextAlign=" + this.subtitleTextAlign + ", subtitleTextAlignInit=" + this.subtitleTextAlignInit + ", subtitleIsFadeShow=" + this.subtitleIsFadeShow + ", subtitleScale=" + this.subtitleScale + ", subtitleInitScale=" + this.subtitleInitScale + ", subtitleInitGravity=" + this.subtitleInitGravity + ", subtitleInitIsGravity=" + this.subtitleInitIsGravity + ", subtitleScale_init_new=" + this.subtitleScaleInitNew + ", subtitleScale_size_new=" + this.subtitleScaleSizeNew + ", isBold=" + this.isBold + ", isShadow=" + this.isShadow + ", isSkew=" + this.isSkew + ", textAlpha=" + this.textAlpha + ", mirrorType=" + this.mirrorType + ", fxDynalTextEntity=" + this.fxDynalTextEntity + ", startColor=" + this.startColor + ", endColor=" + this.endColor + ", direction=" + this.direction + ", outline_startcolor=" + this.outlineStartColor + ", outline_endcolor=" + this.outlineEndColor + ", outline_direction=" + this.outlineDirection + ", isStt=" + this.isStt + ", isSelect=" + this.isSelect + ", isSelectEd=" + this.isSelectEd + ", normalizedWidth=" + this.normalizedWidth + ", normalizedHeight=" + this.normalizedHeight + ", normalizedOffsetX=" + this.normalizedOffsetX + ", normalizedOffsetY=" + this.normalizedOffsetY + ", matrixWidth=" + this.matrixWidth + ", matrixHeight=" + this.matrixHeight + ")";
    }
}
