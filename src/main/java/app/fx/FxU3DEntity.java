/*
 * Mutable description of one placed effect: identity and ordering numbers, a source path, a time
 * span, its attached sounds, layout and transform values in pixel and normalized form, and a list
 * of drag moves. All construction goes through the full constructor, which rejects a null name,
 * sound list, matrix array or move list. The no-argument and bitmask constructors feed it
 * defaults, so those four are never null at creation. equals and hashCode compare all 39 fields by
 * value and floats by bit pattern, so mutating an instance held in a hash-based collection changes
 * its hash.
 */
package app.fx;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final  class FxU3DEntity extends BaseEntity {
   /**
    * Defaults to 1 in the no-argument constructor, while index defaults to -1 and id, sort and
    * fxId default to 0.
    */
   public int uuid;
   public int index;
   public int id;
   public int sort;
   public int fxId;
    public String name;
   public String u3dFxPath;
   public float startTime;
   public float endTime;
   public int duration;
    /**
     * Defaults to a fresh empty list; hashCode calls hashCode on it directly, so it must stay
     * non-null after construction too.
     */
    public ArrayList<FxU3DSoundEntity> u3dFxSoundArr;
   /**
    * Defaults to 1, unlike most int fields, which default to 0.
    */
   public int fxType;
   public float fxEditorTime;
   public float fxWidth;
   public float fxHeight;
   public int fxIsFadeShow;
   public float fxScale;
   public float fxInitScale;
   public int fxInitGravity;
   public int fxInitIsGravity;
   public float offsetX;
   public float offsetY;
   public float rotate;
   public float rotateRest;
   public float rotateInit;
   public int fxRenderWidth;
   public int fxRenderHeight;
    /**
     * Defaults to a new nine-element array of zeros; equals, hashCode and toString treat it by
     * content and accept null.
     */
    public float[] matrixValue;
    public float cellWidth;
    public float cellHeight;
    /**
     * fxModifyViewWidth and fxModifyViewHeight default to 1080, the only nonzero float defaults
     * apart from the normalized fields.
     */
    public float fxModifyViewWidth;
    public float fxModifyViewHeight;
    public List<FxMoveDragEntity> moveDragList;
    /**
     * normalizedOffsetX, normalizedOffsetY, normalizedWidth, normalizedHeightAssociate and
     * normalizedHeight all default to 0.5.
     */
    public float normalizedOffsetX;
    public float normalizedOffsetY;
    public int engineType;
    public float normalizedWidth;
    public float normalizedHeightAssociate;
    public float normalizedHeight;

    /**
     * Passes masks -1 and 127 to the bitmask constructor, setting all 32 bits of the first and the
     * low 7 of the second, so each of the 39 arguments is replaced by its default and the zeros
     * and nulls given here are ignored.
     */
    public  FxU3DEntity() {
        this(0, 0, 0, 0, 0, null, null, 0.0F, 0.0F, 0, null, 0, 0.0F, 0.0F, 0.0F, 0, 0.0F, 0.0F, 0, 0, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0, 0, null, 0.0F, 0.0F, 0.0F, 0.0F, null, 0.0F, 0.0F, 0, 0.0F, 0.0F, 0.0F, -1, 127, null);
    }

    /**
     * Intrinsics.checkNotNullParameter throws on a null name, u3dFxSoundArr, matrixValue or
     * moveDragList; u3dFxPath and the primitives are unchecked. The lists and the array are stored
     * by reference, so the caller and this entity share them.
     */
    public FxU3DEntity(int uuid, int index, int id, int sort, int fxId, String name, String u3dFxPath, float startTime, float endTime, int duration, ArrayList<FxU3DSoundEntity> u3dFxSoundArr, int fxType, float fxEditorTime, float fxWidth, float fxHeight, int fxIsFadeShow, float fxScale, float fxInitScale, int fxInitGravity, int fxInitIsGravity, float offsetX, float offsetY, float rotate, float rotateRest, float rotateInit, int fxRenderWidth, int fxRenderHeight, float[] matrixValue, float cellWidth, float cellHeight, float fxModifyViewWidth, float fxModifyViewHeight, List<FxMoveDragEntity> moveDragList, float normalizedOffsetX, float normalizedOffsetY, int engineType, float normalizedWidth, float normalizedHeightAssociate, float normalizedHeight) {
        super();
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(u3dFxSoundArr, "u3dFxSoundArr");
        Intrinsics.checkNotNullParameter(matrixValue, "matrix_value");
        Intrinsics.checkNotNullParameter(moveDragList, "moveDragList");
        this.uuid = uuid;
        this.index = index;
        this.id = id;
        this.sort = sort;
        this.fxId = fxId;
        this.name = name;
        this.u3dFxPath = u3dFxPath;
        this.startTime = startTime;
        this.endTime = endTime;
        this.duration = duration;
        this.u3dFxSoundArr = u3dFxSoundArr;
        this.fxType = fxType;
        this.fxEditorTime = fxEditorTime;
        this.fxWidth = fxWidth;
        this.fxHeight = fxHeight;
        this.fxIsFadeShow = fxIsFadeShow;
        this.fxScale = fxScale;
        this.fxInitScale = fxInitScale;
        this.fxInitGravity = fxInitGravity;
        this.fxInitIsGravity = fxInitIsGravity;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.rotate = rotate;
        this.rotateRest = rotateRest;
        this.rotateInit = rotateInit;
        this.fxRenderWidth = fxRenderWidth;
        this.fxRenderHeight = fxRenderHeight;
        this.matrixValue = matrixValue;
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
        this.fxModifyViewWidth = fxModifyViewWidth;
        this.fxModifyViewHeight = fxModifyViewHeight;
        this.moveDragList = moveDragList;
        this.normalizedOffsetX = normalizedOffsetX;
        this.normalizedOffsetY = normalizedOffsetY;
        this.engineType = engineType;
        this.normalizedWidth = normalizedWidth;
        this.normalizedHeightAssociate = normalizedHeightAssociate;
        this.normalizedHeight = normalizedHeight;
    }

    /**
     * Bit k of i14 replaces the k-th argument with its default, from uuid at bit 0 to
     * fxModifyViewHeight at bit 31, which is tested with Integer.MIN_VALUE. Bits 0 to 6 of i15
     * cover moveDragList through normalizedHeight, and the marker is unused. For example, i14 = 2
     * and i15 = 2 replace only index with -1 and normalizedOffsetX with 0.5. Each call makes its
     * own ArrayList and float[9] objects, so defaulted instances share no mutable state.
     */
    public FxU3DEntity(int i, int i2, int i3, int i4, int i5, String str, String str2, float f, float f2, int i6, ArrayList arrayList, int i7, float f3, float f4, float f5, int i8, float f6, float f7, int i9, int i10, float f8, float f9, float f10, float f11, float f12, int i11, int i12, float[] fArr, float f13, float f14, float f15, float f16, List list, float f17, float f18, int i13, float f19, float f20, float f21, int i14, int i15, DefaultConstructorMarker defaultMarker) {
        this((i14 & 1) != 0 ? 1 : i, (i14 & 2) != 0 ? -1 : i2, (i14 & 4) != 0 ? 0 : i3, (i14 & 8) != 0 ? 0 : i4, (i14 & 16) != 0 ? 0 : i5, (i14 & 32) != 0 ? "" : str, (i14 & 64) != 0 ? null : str2, (i14 & 128) != 0 ? 0.0f : f, (i14 & 256) != 0 ? 0.0f : f2, (i14 & 512) != 0 ? 0 : i6, (i14 & 1024) != 0 ? new ArrayList() : arrayList, (i14 & 2048) != 0 ? 1 : i7, (i14 & 4096) != 0 ? 0.0f : f3, (i14 & 8192) != 0 ? 0.0f : f4, (i14 & 16384) != 0 ? 0.0f : f5, (i14 & 32768) != 0 ? 0 : i8, (i14 & 65536) != 0 ? 0.0f : f6, (i14 & 131072) != 0 ? 0.0f : f7, (i14 & 262144) != 0 ? 0 : i9, (i14 & 524288) != 0 ? 0 : i10, (i14 & 1048576) != 0 ? 0.0f : f8, (i14 & 2097152) != 0 ? 0.0f : f9, (i14 & 4194304) != 0 ? 0.0f : f10, (i14 & 8388608) != 0 ? 0.0f : f11, (i14 & 16777216) != 0 ? 0.0f : f12, (i14 & 33554432) != 0 ? 0 : i11, (i14 & 67108864) != 0 ? 0 : i12, (i14 & 134217728) != 0 ? new float[9] : fArr, (i14 & 268435456) != 0 ? 0.0f : f13, (i14 & 536870912) != 0 ? 0.0f : f14, (i14 & 1073741824) != 0 ? 1080.0f : f15, (i14 & Integer.MIN_VALUE) != 0 ? 1080.0f : f16, (i15 & 1) != 0 ? new ArrayList() : list, (i15 & 2) != 0 ? 0.5f : f17, (i15 & 4) != 0 ? 0.5f : f18, (i15 & 8) != 0 ? 0 : i13, (i15 & 16) != 0 ? 0.5f : f19, (i15 & 32) != 0 ? 0.5f : f20, (i15 & 64) != 0 ? 0.5f : f21);
    }

    public final int getUuid() {
        return this.uuid;
    }

    /**
     * Plain write with no check; because uuid feeds equals and hashCode, changing it on an entity
     * held in a hash-based collection strands that entry.
     */
    public final void setUuid(int i) {
        this.uuid = i;
    }

   

    /**
     * Checks fields in declaration order and returns false at the first mismatch; reference fields
     * go through null-safe Intrinsics.areEqual, so two nulls count as equal.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof  FxU3DEntity)) {
            return false;
        }
         FxU3DEntity fxU3DEntity = ( FxU3DEntity) other;
        if (this.uuid != fxU3DEntity.uuid) {
            return false;
        }
        if (this.index != fxU3DEntity.index) {
            return false;
        }
        if (this.id != fxU3DEntity.id) {
            return false;
        }
        if (this.sort != fxU3DEntity.sort) {
            return false;
        }
        if (this.fxId != fxU3DEntity.fxId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, fxU3DEntity.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.u3dFxPath, fxU3DEntity.u3dFxPath)) {
            return false;
        }
        // Objects.equals boxes both floats and compares them with Float.equals, which matches bit
        // patterns: NaN equals NaN, while 0.0f and -0.0f differ, in line with floatToIntBits in
        // hashCode.
        if (!java.util.Objects.equals(this.startTime, fxU3DEntity.startTime)) {
            return false;
        }
        if (!java.util.Objects.equals(this.endTime, fxU3DEntity.endTime)) {
            return false;
        }
        if (this.duration != fxU3DEntity.duration) {
            return false;
        }
        // ArrayList equality compares size and then each element in order.
        if (!Intrinsics.areEqual(this.u3dFxSoundArr, fxU3DEntity.u3dFxSoundArr)) {
            return false;
        }
        if (this.fxType != fxU3DEntity.fxType) {
            return false;
        }
        if (!java.util.Objects.equals(this.fxEditorTime, fxU3DEntity.fxEditorTime)) {
            return false;
        }
        if (!java.util.Objects.equals(this.fxWidth, fxU3DEntity.fxWidth)) {
            return false;
        }
        if (!java.util.Objects.equals(this.fxHeight, fxU3DEntity.fxHeight)) {
            return false;
        }
        if (this.fxIsFadeShow != fxU3DEntity.fxIsFadeShow) {
            return false;
        }
        if (!java.util.Objects.equals(this.fxScale, fxU3DEntity.fxScale)) {
            return false;
        }
        if (!java.util.Objects.equals(this.fxInitScale, fxU3DEntity.fxInitScale)) {
            return false;
        }
        if (this.fxInitGravity != fxU3DEntity.fxInitGravity) {
            return false;
        }
        if (this.fxInitIsGravity != fxU3DEntity.fxInitIsGravity) {
            return false;
        }
        if (!java.util.Objects.equals(this.offsetX, fxU3DEntity.offsetX)) {
            return false;
        }
        if (!java.util.Objects.equals(this.offsetY, fxU3DEntity.offsetY)) {
            return false;
        }
        if (!java.util.Objects.equals(this.rotate, fxU3DEntity.rotate)) {
            return false;
        }
        if (!java.util.Objects.equals(this.rotateRest, fxU3DEntity.rotateRest)) {
            return false;
        }
        if (!java.util.Objects.equals(this.rotateInit, fxU3DEntity.rotateInit)) {
            return false;
        }
        if (this.fxRenderWidth != fxU3DEntity.fxRenderWidth) {
            return false;
        }
        if (this.fxRenderHeight != fxU3DEntity.fxRenderHeight) {
            return false;
        }
        // Arrays.equals compares length and every element, and treats two null arrays as equal.
        if (!Arrays.equals(this.matrixValue, fxU3DEntity.matrixValue)) {
            return false;
        }
        if (!java.util.Objects.equals(this.cellWidth, fxU3DEntity.cellWidth)) {
            return false;
        }
        if (!java.util.Objects.equals(this.cellHeight, fxU3DEntity.cellHeight)) {
            return false;
        }
        if (!java.util.Objects.equals(this.fxModifyViewWidth, fxU3DEntity.fxModifyViewWidth)) {
            return false;
        }
        if (!java.util.Objects.equals(this.fxModifyViewHeight, fxU3DEntity.fxModifyViewHeight)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.moveDragList, fxU3DEntity.moveDragList)) {
            return false;
        }
        if (!java.util.Objects.equals(this.normalizedOffsetX, fxU3DEntity.normalizedOffsetX)) {
            return false;
        }
        if (!java.util.Objects.equals(this.normalizedOffsetY, fxU3DEntity.normalizedOffsetY)) {
            return false;
        }
        if (this.engineType != fxU3DEntity.engineType) {
            return false;
        }
        if (!java.util.Objects.equals(this.normalizedWidth, fxU3DEntity.normalizedWidth)) {
            return false;
        }
        if (!java.util.Objects.equals(this.normalizedHeightAssociate, fxU3DEntity.normalizedHeightAssociate)) {
            return false;
        }
        if (!java.util.Objects.equals(this.normalizedHeight, fxU3DEntity.normalizedHeight)) {
            return false;
        }
        return true;
    }

    /**
     * Folds the same 39 fields as equals into the multiply-by-31 chain: ints as they are, floats
     * via floatToIntBits and the array by content, with int overflow wrapping silently. name,
     * u3dFxSoundArr and moveDragList are hashed without a null check, so they must be non-null; a
     * null u3dFxPath or matrixValue adds 0. For uuid 1 and index -1 the first step gives 1 * 31 +
     * -1 = 30.
     */
    @Override
    public int hashCode() {
        return (((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((this.uuid * 31) + this.index) * 31) + this.id) * 31) + this.sort) * 31) + this.fxId) * 31) + this.name.hashCode()) * 31) + (this.u3dFxPath == null ? 0 : this.u3dFxPath.hashCode())) * 31) + Float.floatToIntBits(this.startTime)) * 31) + Float.floatToIntBits(this.endTime)) * 31) + this.duration) * 31) + this.u3dFxSoundArr.hashCode()) * 31) + this.fxType) * 31) + Float.floatToIntBits(this.fxEditorTime)) * 31) + Float.floatToIntBits(this.fxWidth)) * 31) + Float.floatToIntBits(this.fxHeight)) * 31) + this.fxIsFadeShow) * 31) + Float.floatToIntBits(this.fxScale)) * 31) + Float.floatToIntBits(this.fxInitScale)) * 31) + this.fxInitGravity) * 31) + this.fxInitIsGravity) * 31) + Float.floatToIntBits(this.offsetX)) * 31) + Float.floatToIntBits(this.offsetY)) * 31) + Float.floatToIntBits(this.rotate)) * 31) + Float.floatToIntBits(this.rotateRest)) * 31) + Float.floatToIntBits(this.rotateInit)) * 31) + this.fxRenderWidth) * 31) + this.fxRenderHeight) * 31) + Arrays.hashCode(this.matrixValue)) * 31) + Float.floatToIntBits(this.cellWidth)) * 31) + Float.floatToIntBits(this.cellHeight)) * 31) + Float.floatToIntBits(this.fxModifyViewWidth)) * 31) + Float.floatToIntBits(this.fxModifyViewHeight)) * 31) + this.moveDragList.hashCode()) * 31) + Float.floatToIntBits(this.normalizedOffsetX)) * 31) + Float.floatToIntBits(this.normalizedOffsetY)) * 31) + this.engineType) * 31) + Float.floatToIntBits(this.normalizedWidth)) * 31) + Float.floatToIntBits(this.normalizedHeightAssociate)) * 31) + Float.floatToIntBits(this.normalizedHeight);
    }

    /**
     * Prints every field in declaration order, with the array shown via Arrays.toString. Some
     * labels differ from the field names: fx_width and fx_height carry fxRenderWidth and
     * fxRenderHeight, while fxWidth and fxHeight print under their own names.
     */
    @Override
    public String toString() {
        return "FxU3DEntity(uuid=" + this.uuid + ", index=" + this.index + ", id=" + this.id + ", sort=" + this.sort + ", fxId=" + this.fxId + ", name=" + this.name + ", u3dFxPath=" + this.u3dFxPath + ", startTime=" + this.startTime + ", endTime=" + this.endTime + ", duration=" + this.duration + ", u3dFxSoundArr=" + this.u3dFxSoundArr + ", fxType=" + this.fxType + ", fxEditorTime=" + this.fxEditorTime + ", fxWidth=" + this.fxWidth + ", fxHeight=" + this.fxHeight + ", fxIsFadeShow=" + this.fxIsFadeShow + ", fxScale=" + this.fxScale + ", fxInitScale=" + this.fxInitScale + ", fxInitGravity=" + this.fxInitGravity + ", fxInitIsGravity=" + this.fxInitIsGravity + ", offset_x=" + this.offsetX + ", offset_y=" + this.offsetY + ", rotate=" + this.rotate + ", rotate_rest=" + this.rotateRest + ", rotate_init=" + this.rotateInit + ", fx_width=" + this.fxRenderWidth + ", fx_height=" + this.fxRenderHeight + ", matrix_value=" + Arrays.toString(this.matrixValue) + ", cellWidth=" + this.cellWidth + ", cellHeight=" + this.cellHeight + ", fxModifyViewWidth=" + this.fxModifyViewWidth + ", fxModifyViewHeight=" + this.fxModifyViewHeight + ", moveDragList=" + this.moveDragList + ", normalizedOffsetX=" + this.normalizedOffsetX + ", normalizedOffsetY=" + this.normalizedOffsetY + ", engineType=" + this.engineType + ", normalizedWidth=" + this.normalizedWidth + ", normalizedHeightAssociate=" + this.normalizedHeightAssociate + ", normalizedHeight=" + this.normalizedHeight + ')';
    }
}
