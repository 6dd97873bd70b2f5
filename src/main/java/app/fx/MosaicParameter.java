/*
 * Value object for one mosaic effect's geometry, view size, transform matrix, movement data,
 * timing, mode, offsets and border. The primary constructor stores every argument and rejects null
 * for the matrix array and the move-drag list. The mask constructor fills flagged arguments with
 * defaults and forwards to it, and the no-argument constructor sets every mask bit. equals and
 * hashCode cover the same fields in the same order, with arrays compared and hashed by content.
 */
package app.fx;

import java.util.ArrayList;
import java.util.Arrays;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MosaicParameter extends BaseEntity {
    public int uuid4;

    public int id;

    public float mosaicWidth;

    public float mosaicHeight;

    public float mosaicOriginWidth;

    public float mosaicOriginHeight;

    public float mosaicTopLeftX;

    public float mosaicTopLeftY;

    public float mosaicCenterX;

    public float mosaicCenterY;

    public float viewWidth;

    public float viewHeight;

    /**
     * Must be non-null in the primary constructor; the defaults give a fresh nine-element array of
     * zeros.
     */
    public float[] matrixValue;

    /**
     * May be null; equality is null-safe and the hash uses 0 for null.
     */
    public String mosaicMoveStr;

    public float mosaicModifyViewWidth;

    public float mosaicModifyViewHeight;

    public float startTime3;

    public float endTime3;

    public int effectMode;

    public float offsetX;

    public float offsetY;

    /**
     * May be null; the hash uses 0 and Arrays.equals treats two nulls as equal.
     */
    public int[] border;

    /**
     * Compared and hashed with the deep array methods, so nested rows count by their values.
     */
    public float[][] mosaicMoveArr;
    /**
     * Rejected when null by the primary constructor; its own equals and hashCode take part in this
     * object's.
     */
    public ArrayList<FxMoveDragEntity> moveDragList;

    /**
     * Arrays and the list are stored by reference, so later changes made through the caller's
     * references show up in equals and hashCode.
     */
    public MosaicParameter(int uuid4, int id, float mosaicWidth, float mosaicHeight, float mosaicOriginWidth, float mosaicOriginHeight, float mosaicTopLeftX, float mosaicTopLeftY, float mosaicCenterX, float mosaicCenterY, float viewWidth, float viewHeight, float[] matrixValue, String mosaicMoveStr, float[][] mosaicMoveArr, ArrayList<FxMoveDragEntity> moveDragList, float mosaicModifyViewWidth, float mosaicModifyViewHeight, float startTime3, float endTime3, int effectMode, float offsetX, float offsetY, int[] border) {
        // These checks throw before any field is set; the names passed only label the exception
        // message.
        Intrinsics.checkNotNullParameter(matrixValue, "matrix_value");
        Intrinsics.checkNotNullParameter(moveDragList, "moveDragList");
        this.uuid4 = uuid4;
        this.id = id;
        this.mosaicWidth = mosaicWidth;
        this.mosaicHeight = mosaicHeight;
        this.mosaicOriginWidth = mosaicOriginWidth;
        this.mosaicOriginHeight = mosaicOriginHeight;
        this.mosaicTopLeftX = mosaicTopLeftX;
        this.mosaicTopLeftY = mosaicTopLeftY;
        this.mosaicCenterX = mosaicCenterX;
        this.mosaicCenterY = mosaicCenterY;
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        this.matrixValue = matrixValue;
        this.mosaicMoveStr = mosaicMoveStr;
        this.mosaicMoveArr = mosaicMoveArr;
        this.moveDragList = moveDragList;
        this.mosaicModifyViewWidth = mosaicModifyViewWidth;
        this.mosaicModifyViewHeight = mosaicModifyViewHeight;
        this.startTime3 = startTime3;
        this.endTime3 = endTime3;
        this.effectMode = effectMode;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.border = border;
    }

    /**
     * The mask has all 24 argument bits set, so every null and zero here is replaced. For example,
     * mosaicWidth becomes 500, mosaicHeight 250, uuid4 1, viewWidth 607 and viewHeight 1080.
     * matrixValue gets a new float[9] and moveDragList a new empty list.
     */
    public MosaicParameter() {
        this(0, 0, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, null, null, null, null, 0f, 0f, 0f, 0f, 0, 0f, 0f, null, 16777215, null);
    }

    // Each set bit of defaultsMask replaces the matching argument with its default value.
    public MosaicParameter(int uuid4, int id, float mosaicWidth, float mosaicHeight, float mosaicOriginWidth, float mosaicOriginHeight, float mosaicTopLeftX, float mosaicTopLeftY, float mosaicCenterX, float mosaicCenterY, float viewWidth, float viewHeight, float[] matrixValue, String mosaicMoveStr, float[][] mosaicMoveArr, ArrayList moveDragList, float mosaicModifyViewWidth, float mosaicModifyViewHeight, float startTime3, float endTime3, int effectMode, float offsetX, float offsetY, int[] border, int defaultsMask, DefaultConstructorMarker marker) {
        // Example: a mask of 4 | 8 replaces only mosaicWidth and mosaicHeight, with 500 and 250.
        // Bits 512, 4194304 and 8388608 are tested with the branches swapped but still pick the
        // default when set. The defaults for mosaicMoveStr, mosaicMoveArr and border are null,
        // while matrixValue and moveDragList get new objects so the primary constructor's null
        // checks pass.
        this((defaultsMask & 1) != 0 ? 1 : uuid4, (defaultsMask & 2) != 0 ? 0 : id, (defaultsMask & 4) != 0 ? 500.0f : mosaicWidth, (defaultsMask & 8) != 0 ? 250.0f : mosaicHeight, (defaultsMask & 16) != 0 ? 500.0f : mosaicOriginWidth, (defaultsMask & 32) != 0 ? 250.0f : mosaicOriginHeight, (defaultsMask & 64) != 0 ? 500.0f : mosaicTopLeftX, (defaultsMask & 128) != 0 ? 12.0f : mosaicTopLeftY, (defaultsMask & 256) != 0 ? 500.0f : mosaicCenterX, (defaultsMask & 512) == 0 ? mosaicCenterY : 500.0f, (defaultsMask & 1024) != 0 ? 607.0f : viewWidth, (defaultsMask & 2048) != 0 ? 1080.0f : viewHeight, (defaultsMask & 4096) != 0 ? new float[9] : matrixValue, (defaultsMask & 8192) != 0 ? null : mosaicMoveStr, (defaultsMask & 16384) != 0 ? null : mosaicMoveArr, (32768 & defaultsMask) != 0 ? new ArrayList() : moveDragList, (65536 & defaultsMask) != 0 ? 0.0f : mosaicModifyViewWidth, (131072 & defaultsMask) != 0 ? 0.0f : mosaicModifyViewHeight, (262144 & defaultsMask) != 0 ? 0.0f : startTime3, (524288 & defaultsMask) != 0 ? 0.0f : endTime3, (1048576 & defaultsMask) != 0 ? 0 : effectMode, (2097152 & defaultsMask) != 0 ? 0.0f : offsetX, (defaultsMask & 4194304) == 0 ? offsetY : 0.0f, (8388608 & defaultsMask) == 0 ? border : null);
    }

    @Override
    public boolean equals(java.lang.Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MosaicParameter)) {
            return false;
        }
        MosaicParameter other = (MosaicParameter) obj;
        if(uuid4 != other.uuid4) return false;
        if (this.id != other.id) {
            return false;
        }
        if(!java.util.Objects.equals(this.mosaicWidth, other.mosaicWidth)){
            return false;
        }
        if(!java.util.Objects.equals(this.mosaicHeight, other.mosaicHeight)){
            return false;
        }
        if(!java.util.Objects.equals(this.mosaicOriginWidth, other.mosaicOriginWidth)){
            return false;
        }
        if(!java.util.Objects.equals(this.mosaicOriginHeight , other.mosaicOriginHeight)){
            return false;
        }

        if(!java.util.Objects.equals(this.mosaicTopLeftX, other.mosaicTopLeftX)){
            return false;
        }
        if(!java.util.Objects.equals(this.mosaicTopLeftY, other.mosaicTopLeftY)){
            return false;
        }

        if(!java.util.Objects.equals(this.mosaicCenterX , other.mosaicCenterX)){
            return false;
        }
        if(!java.util.Objects.equals(this.mosaicCenterY , other.mosaicCenterY)){
            return false;
        }

        if(!java.util.Objects.equals(this.viewWidth, other.viewWidth)){
            return false;
        }

        if(!java.util.Objects.equals(this.viewHeight, other.viewHeight)){
            return false;
        }

        // Arrays.equals treats two null arrays as equal and compares non-null ones element by
        // element.
        if(!Arrays.equals(this.matrixValue, other.matrixValue)){
            return false;
        }
        // Null-safe: two null strings compare equal.
        if (!Intrinsics.areEqual(mosaicMoveStr, other.mosaicMoveStr)){
           return false;
        }
        if (!Arrays.deepEquals(this.mosaicMoveArr, other.mosaicMoveArr)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.moveDragList, other.moveDragList)) {
            return false;
        }
        if(!java.util.Objects.equals(this.mosaicModifyViewWidth, other.mosaicModifyViewWidth)){
            return false;
        }
        if(!java.util.Objects.equals(this.mosaicModifyViewHeight, other.mosaicModifyViewHeight)){
            return false;
        }
        if(!java.util.Objects.equals(this.startTime3, other.startTime3)){
            return false;
        }
        if(!java.util.Objects.equals(this.endTime3, other.endTime3)){
            return false;
        }
        if(this.effectMode != other.effectMode){
            return false;
        }

        if(!java.util.Objects.equals(this.offsetX, other.offsetX)){
            return false;
        }

        if(!java.util.Objects.equals(this.offsetY, other.offsetY)){
            return false;
        }
        if(!Arrays.equals(this.border, other.border)){
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Starts from uuid4 and folds in each field in the order equals checks them, multiplying
        // by 31 at each step; int overflow simply wraps.
        int hash = uuid4;
        hash = hash * 31 + id;
        hash = hash * 31 + Float.floatToIntBits(this.mosaicWidth);
        hash = hash * 31 + Float.floatToIntBits(this.mosaicHeight);
        hash = hash * 31 + Float.floatToIntBits(this.mosaicOriginWidth);
        hash = hash * 31 + Float.floatToIntBits(this.mosaicOriginHeight);

        hash = hash * 31 + Float.floatToIntBits(this.mosaicTopLeftX);
        hash = hash * 31 + Float.floatToIntBits(this.mosaicTopLeftY);

        hash = hash * 31 + Float.floatToIntBits(this.mosaicCenterX);
        hash = hash * 31 + Float.floatToIntBits(this.mosaicCenterY);

        hash = hash * 31 + Float.floatToIntBits(this.viewWidth);
        hash = hash * 31 + Float.floatToIntBits(this.viewHeight);

        hash = hash * 31 + Arrays.hashCode(matrixValue);
        hash = hash * 31 + (mosaicMoveStr == null ? 0 : mosaicMoveStr.hashCode());
        hash = hash * 31 + (mosaicMoveArr == null ? 0 : Arrays.deepHashCode(mosaicMoveArr));
        hash = hash * 31 + moveDragList.hashCode();

        hash = hash * 31 + Float.floatToIntBits(this.mosaicModifyViewWidth);
        hash = hash * 31 + Float.floatToIntBits(this.mosaicModifyViewHeight);
        hash = hash * 31 + Float.floatToIntBits(this.startTime3);
        hash = hash * 31 + Float.floatToIntBits(this.endTime3);

        hash = hash * 31 + effectMode;

        hash = hash * 31 + Float.floatToIntBits(this.offsetX);
        hash = hash * 31 + Float.floatToIntBits(this.offsetY);
        hash = hash * 31 + (border == null ? 0 : Arrays.hashCode(border));
        return hash;
    }

    @Override
    public String toString() {
        // Some labels differ from field names, such as uuid for uuid4, startTime and endTime for
        // the time fields, and offset_x and offset_y for the offsets. Anything reading this text
        // must match these labels.
        return "MosaicParameter(uuid="+uuid4+", id=" + this.id + ", mosaicWidth=" + this.mosaicWidth + ", mosaicHeight=" + this.mosaicHeight + ", mosaicOriginWidth=" + this.mosaicOriginWidth + ", mosaicOriginHeight=" + this.mosaicOriginHeight + ", mosaicTopleftX=" + this.mosaicTopLeftX + ", mosaicTopleftY=" + this.mosaicTopLeftY + ", mosaicCneterX=" + this.mosaicCenterX + ", mosaicCneterY=" + this.mosaicCenterY + ", viewWidth=" + this.viewWidth + ", viewHeight=" + this.viewHeight + ", matrix_value=" + Arrays.toString(this.matrixValue) + ", mosaicMoveStr=" + this.mosaicMoveStr + ", mosaicMoveArr=" + Arrays.toString(mosaicMoveArr) + ", moveDragList=" + moveDragList + ", mosaicModifyViewWidth=" + this.mosaicModifyViewWidth + ", mosaicModifyViewHeight=" + this.mosaicModifyViewHeight + ", startTime=" + this.startTime3 + ", endTime=" + this.endTime3 + ", effectMode=" + this.effectMode + ", offset_x=" + this.offsetX + ", offset_y=" + this.offsetY + ", border=" + Arrays.toString(this.border) + ")";
    }
}
