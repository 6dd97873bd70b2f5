/*
 * Drives a loaded SubtitleEffect from editor parameters and renders it each frame in onUpdate.
 * setStringParam stores position, rotation, scale, timing and the text image path, marking dirty
 * on change; a new u3dPath loads a new effect, and other keys go to it only when it is a
 * NormalizedSubtitleEffect. onUpdate pushes the stored values into the effect every frame, uploads
 * the text bitmap while dirty, and renders at the editor time or the playback time. Decoded
 * bitmaps stay in bitmapCache per path until release recycles them.
 */
package app.filter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.bitmap.BitmapDecoder;
import app.editor.EditorEngine;
import app.editor.EditorState;
import app.editor.ResIds;
import app.effect.EffectBase;
import app.effect.FrameRenderer;
import app.effect.RenderParams;
import app.loader.EffectLoader;
import app.media3.AppHolder;
import app.video.theme.NormalizedSubtitleEffect;
import app.video.theme.SubtitleEffect;
import log.Logger;

public class U3dSubtitleFx extends EffectBase {
    public String u3dPath;
    public Bitmap bitmap = null;
    public FrameRenderer texture = null;
    public String textPath;
    public float textPosX = 0f, textPosY = 0f, editorTime;
    public float rotation = 0f;
    public float scale = 0f;
    public float startTime = 0f;
    public int fadeShow = 0;
    public boolean dirty = false;
    public float[][] matrix = null;
    /**
     * Screen size is static, so every instance renders with the size from the most recent
     * constructor or setScreenSize call.
     */
    public static int screenWidth;
    public static int screenHeight;
    public static void setScreenSize(int width, int height){
        screenWidth = width;
        screenHeight = height;
    }

    public SubtitleEffect subtitleFx = null;
    /**
     * Keyed by textPath, including paths whose decode failed and got the fallback image, so a
     * non-empty path is decoded at most once until recycleBitmaps clears the map.
     */
    public final HashMap<String,Bitmap> bitmapCache = new HashMap<>();
    
    public U3dSubtitleFx(int width, int height) {
        super();
        U3dSubtitleFx.setScreenSize(width, height);
        texture = new FrameRenderer();
    }

    @Override
    public void setFloatParam(String key, float val) {
    }

    @Override
    public void setStringParam(String key, String val) {
        // A null or empty key is ignored; numeric keys throw NumberFormatException on malformed
        // values before anything changes.
        if(TextUtils.isEmpty(key)) return;
        switch (key){
            case "textPath":
                // An empty or unchanged path is ignored, so the previous image stays.
                if(!TextUtils.isEmpty(val)
                        && !val.equals(textPath)){
                    textPath = val;
                    dirty = true;
                }
                break;
            case "textPosX":
                float textPosX_ = Float.parseFloat(val);
                if(this.textPosX != textPosX_){
                    this.textPosX = textPosX_;
                    dirty=true;
                }
                break;
            case "textPosY":
                float textPosY_ = Float.parseFloat(val);
                if(this.textPosY != textPosY_){
                    this.textPosY = textPosY_;
                    dirty=true;
                }
                break;
            case "rotation":
                if(this.rotation != Float.parseFloat(val)){
                    rotation = Float.parseFloat(val);
                    dirty = true;
                }
                break;
            case "scale":
                if(this.scale != Float.parseFloat(val)){
                    scale = Float.parseFloat(val);
                    dirty = true;
                }
                break;
            case "startTime":
                if(startTime != Float.parseFloat(val)){
                    startTime = Float.parseFloat(val);
                    dirty = true;
                }
                break;
            case "isFadeShow":
                if(fadeShow!= Integer.parseInt(val)){
                    fadeShow = Integer.parseInt(val);
                    dirty = true;
                }
                break;
            case "u3dPath":
                // TextUtils.equals treats two nulls as equal; a changed path replaces subtitleFx
                // at once, and dirty makes the next onUpdate upload the text bitmap.
                if(!TextUtils.equals(u3dPath, val)) {
                    u3dPath = val;
                    dirty = true;
                    subtitleFx = EffectLoader.load(val, 1);
                }
                break;
            case "editorTime":
                if(editorTime != Float.parseFloat(val)){
                    editorTime = Float.parseFloat(val);
                    dirty = true;
                }
                break; 
            default:
                // These keys change the loaded effect directly without setting dirty; for any
                // other effect type, and for unknown keys, the value is dropped.
                if (subtitleFx instanceof app.video.theme.NormalizedSubtitleEffect) {
                    app.video.theme.NormalizedSubtitleEffect se = (app.video.theme.NormalizedSubtitleEffect) subtitleFx;
                    switch (key) {
                        case "scene_duration":
                            se.setSceneDuration(Integer.parseInt(val));
                            break;
                        case "char_duration":
                            se.setCharDuration(Integer.parseInt(val));
                            break;
                        case "content":
                            se.setContent(val);
                            break;
                        case "text_color":
                            se.setTextColor(Integer.parseInt(val));
                            break;
                        case "text_outer_color":
                            se.setOuterColor(Integer.parseInt(val));
                            break;
                        case "text_alpha":
                            se.setTextAlpha(Integer.parseInt(val));
                            break;
                        case "outline_width":
                            se.setOutlineWidth(Integer.parseInt(val));
                            break;
                        case "is_bold":
                            se.setBold(Boolean.parseBoolean(val));
                            break;
                        case "is_skew":
                            se.setSkew(Boolean.parseBoolean(val));
                            break;
                        case "is_shadow":
                            se.setShadow(Boolean.parseBoolean(val));
                            break;
                        case "text_font": se.setTextFont(val); break;
                        case "mirror_type": se.setMirrorType(Integer.parseInt(val)); break;
                        case "align_type": se.setAlignType(Integer.parseInt(val)); break;
                        case "normalized_width": se.setNormalizedWidth(Float.parseFloat(val)); break;
                        case "normalized_height": se.setNormalizedHeight(Float.parseFloat(val)); break;
                        case "normalized_offset_x": se.setNormalizedOffsetX(Float.parseFloat(val)); break;
                        case "normalized_offset_y": se.setNormalizedOffsetY(Float.parseFloat(val)); break;
                        case "new_engine_scale": se.setNewEngineScale(Float.parseFloat(val)); break;
                    }
                }

                break;
        }
    }

    @Override
    public void onUpdate(float time, RenderParams params) {
        // Without a loaded effect nothing is drawn, and the message is logged on every such frame.
        if(subtitleFx == null){
            Logger.instance.log(EditorEngine.instance.getContext(),"SubtitleByStyle","getSubtitleFxFromU3dPath() theme==null");
            return;
        }
        // All state is pushed every frame, so position and scale changes reach the effect even
        // before any texture upload.
        subtitleFx.setMode(1);
        subtitleFx.setScreenSize(screenWidth,screenHeight);
        subtitleFx.setDuration(progress);
        subtitleFx.setRotation(rotation);
        subtitleFx.setPosition(textPosX,textPosY);
        subtitleFx.setScale(scale);
        subtitleFx.setTexture(0,texture);
        if(dirty) {
            loadTexture();
        }
        // While playback is paused and fadeShow is 1, the effect renders at the stored editorTime
        // instead of the frame time.
        if(EditorState.isPaused && fadeShow == 1){
            subtitleFx.setUseEditorTime(true);
            subtitleFx.render(editorTime,params);
        }else{
            subtitleFx.setUseEditorTime(false);
            subtitleFx.render(time,params);
        }
    }

    @Override
    public void onProgress(float time) {

    }

    public void loadTexture() {
        // A NormalizedSubtitleEffect loads no bitmap and dirty stays set, so this early return
        // repeats on every onUpdate.
        if (subtitleFx instanceof app.video.theme.NormalizedSubtitleEffect) {
            return;
        }
        // An empty textPath skips the cache lookup and is decoded on every call; a failed decode
        // falls back to the subtitleFallback resource, which is then cached under that path.
        if (!TextUtils.isEmpty(textPath) && bitmapCache.containsKey(textPath)) {
            bitmap = bitmapCache.get(textPath);
        } else {
            bitmap = BitmapDecoder.decodeFile(textPath);
            if(bitmap == null) bitmap = BitmapFactory.decodeResource(AppHolder.context.getResources(), ResIds.subtitleFallback);
            synchronized (bitmapCache) {
                bitmapCache.put(textPath, bitmap);
            }
        }
        // stays dirty until the upload succeeds
        dirty = !texture.setBitmap(bitmap, false);
    }

    /**
     * 释放资源
     */
    public void release() {
        // Only the cached bitmaps are freed; the uploaded texture and subtitleFx are left as they
        // are.
        recycleBitmaps();
    }

    public final void recycleBitmaps() {

        // Each entry is recycled unless null or already recycled, then removed, leaving the cache
        // empty so the next loadTexture decodes again.
        if(bitmapCache.size() > 0){
            synchronized (bitmapCache) {
                Iterator<Map.Entry<String, Bitmap>> iterator = bitmapCache.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, Bitmap> stringBitmapEntry = iterator.next();
                    Bitmap bitmap = stringBitmapEntry.getValue();
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                    iterator.remove();
                }
            }
        }
    }
}
