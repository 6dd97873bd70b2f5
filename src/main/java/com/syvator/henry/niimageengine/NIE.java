/*
 * Java face of a native image engine: the drawing, filter and transform methods are natives bound
 * from niimageengine-lib, and the plain Java methods only forward fixed application names or
 * property keys to private natives. Each instance also holds two parallel arrays of slotCount
 * entries, a busy flag and a Bitmap per slot, indexed 0 to slotCount - 1.
 */
package com.syvator.henry.niimageengine;

import android.graphics.Bitmap;

public class NIE
{
    static {
        // Runs once when the class is first initialized, so the library is bound before any native
        // method can be called; if loading fails, UnsatisfiedLinkError is thrown.
        System.loadLibrary("niimageengine-lib");
    }

    public boolean[] inUse;
    public Bitmap[] bitmaps;
    /**
     * Final with a constant initializer, so both arrays are always sized 16.
     */
    public final int slotCount = 16;

    public NIE() {
        inUse = new boolean[slotCount];
        bitmaps = new Bitmap[slotCount];
        for (int i=0; i<slotCount; i++) {
            inUse[i] = false;
            bitmaps[i] = null;
        }
    }

    public native void SetViewSize(int width, int height);
    public native int AddDataItemsFromFile(String filename);
    public native int LoadFilter(String filename);
    public native int SetFilter(int id);
    public native int Preview();
    public native void SetScale(int id, float scale);
    public native float GetScale(int id);
    public native void SetRotation(int id, float rota_deg);
    public native float GetRotation(int id);
    public native void SetPosition(int id, float x, float y);
    public native float[] GetPosition(int id);
    public native int SetImageWithTexture(int id, int gltexture, int width, int height);
    public native int SetImageTexture(int id, int gltexture);
    public native void ResetTransformImage(int id);
    public native void ResetTransform();
    public native void SetPower(float power);
    public native int DrawImageFilter(float power);


    /**
     * Creates and then selects the same application name; both native int results are discarded.
     */
    public void initClassicalLayout() {
        CreateApplication("ClassicalLayoutApplication");
        SetApplication("ClassicalLayoutApplication");
    }

    /**
     * Passes the four components unchanged under the key background_color, with no range check in
     * Java.
     */
    public void setBackgroundColor(float r, float g, float b, float a) {
        SetPropertyFloat4("background_color", r, g, b, a);
    }

    public void setBackgroundMode(int v) {
        SetPropertyInt("background_mode", v);
    }

    private native int CreateApplication(String s);
    private native int SetApplication(String s);
    public void applyMode(int n) {
        SetMode(n);
    }

    public void initEngine() {
        Init();
    }
    private native int SetMode(int n);

    private native int Init();

    private native void SetPropertyFloat4(String key, float r, float g, float b, float a);

    private native void SetPropertyInt(String key, int value);
}
