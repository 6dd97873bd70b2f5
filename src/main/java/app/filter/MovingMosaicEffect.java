/*
 * Fills a rectangle of layer 0, which can move over time, with per-column vertical blends between
 * the source colours at its top and bottom edges, and discards pixels outside it. setStringParam
 * parses the geometry, the timing and a move string into the shared params2 and sets dirty on any
 * change. onProgress asks findSegment for the segment active at startTime3 plus progress and takes
 * the rectangle's top-left from it. It then converts the top-origin view coordinates into the
 * shader's bottom-origin space and draws.
 */
package app.filter;

import android.text.TextUtils;

import app.effect.EffectBase;
import app.effect.FrameRenderer;
import app.effect.QuadMesh;
import app.effect.ShaderProgram;
import app.fx.MosaicParameter;

public class MovingMosaicEffect extends EffectBase{
    public ShaderProgram shader = null;
    public QuadMesh quad = null;
    public FrameRenderer texture=null;
    public FrameRenderer backTexture = null;
    /**
     * Holds the rectangle and view size in view pixels with a top-left origin, the start and end
     * times, and the parsed move segments. setStringParam writes it and onProgress reads it each
     * frame.
     */
    public MosaicParameter params2 = new MosaicParameter();
    /**
     * Set true whenever setStringParam stores a value different from the current one; identical
     * values leave it unchanged.
     */
    public boolean dirty = false;

    public MovingMosaicEffect() {
        super();
        index = 0;
        quad = new QuadMesh(2,2);

        // pixel is the fragment position in view pixels, with y growing upward. Inside the
        // rectangle, top_value is sampled at the top edge and bottom_value at top edge minus
        // size.y, which is the bottom edge. The two are blended by (pixel.y - bottom)/size.y: with
        // bottom 850, height 50 and pixel.y 860 the weight is 0.2, so the result is 80% bottom
        // colour.
        shader = new ShaderProgram("","" +
                "uniform vec2 size;\n" +
                "uniform vec2 view_size;\n" +
                "uniform vec2 matermark_topleft;\n" +
                "uniform vec2 matermark_topright;\n"  +
                "uniform vec2 matermark_bottomleft;\n"  +
                "void main(){\n" +
                "vec2 uv=vec2(hlf_texcoord.x,hlf_texcoord.y);\n"+
                "vec4 originColor = texture2D(hl_images[0], uv);\n" +
                "gl_FragColor = originColor;\n"+
                "vec2 pixel;\n" +
                "pixel.x = hlf_texcoord.x*view_size.x;\n" +
                "pixel.y = hlf_texcoord.y*view_size.y;\n" +
                "if(pixel.x >= matermark_topleft.x && pixel.x <= matermark_topright.x && " +
                "pixel.y >= matermark_bottomleft.y && pixel.y <= matermark_topleft.y){\n" +
                "vec2 top_texcood;\n"+
                "top_texcood.x = hlf_texcoord.x;\n"+
                "top_texcood.y = matermark_topleft.y/view_size.y;\n"+
                "vec4 top_value =  texture2D(hl_images[0], top_texcood);\n"+
                "vec2 bottom_texcood;\n"+
                "bottom_texcood.x = hlf_texcoord.x;\n"+
                "bottom_texcood.y = matermark_topleft.y/view_size.y - size.y/view_size.y;\n"+
                "vec4 bottom_value =  texture2D(hl_images[0], bottom_texcood);\n"+
                "vec4 value= bottom_value + (pixel.y - matermark_bottomleft.y)*(top_value - bottom_value)/size.y;\n"+
                "gl_FragColor = value;\n" +
                "}\n" +
                "else{discard;}\n" +
                "}\n");

        texture = new FrameRenderer();
        backTexture = new FrameRenderer();
    }

    @Override
    public void onProgress(float progress) {
        shader.applyUniforms();
        shader.setDuration(this.duration);

        // Move the mosaic to the position of the segment active at this time
        float[] pos = findSegment(params2.startTime3+progress);
        if(pos != null){
            params2.mosaicTopLeftX = pos[2];
            params2.mosaicTopLeftY = pos[3];
        }
        // The Y values are flipped against viewHeight. With viewHeight 1000, top-left (30,100),
        // width 200 and height 50, this gives topleft (30,900), topright (230,900) and bottomleft
        // (30,850).
        shader.setFloat2("matermark_topleft",params2.mosaicTopLeftX,params2.viewHeight-params2.mosaicTopLeftY);
        shader.setFloat2("matermark_topright",params2.mosaicTopLeftX + params2.mosaicWidth,params2.viewHeight-params2.mosaicTopLeftY);
        shader.setFloat2("matermark_bottomleft",params2.mosaicTopLeftX,params2.viewHeight-params2.mosaicTopLeftY - params2.mosaicHeight);

        shader.setFloat2("view_size",params2.viewWidth, params2.viewHeight);
        shader.setFloat2("size",params2.mosaicWidth, params2.mosaicHeight);

        shader.setTime(progress);
        shader.setFxTexture(0, this.layers[0]);
        quad.draw();
        shader.unbind();
    }

    @Override
    public void setFloatParam(String param, float value) {
    }

    @Override
    public void setStringParam(String name, String mData) {
        // Names are matched case-insensitively. Float.parseFloat throws NumberFormatException on
        // non-numeric text and NullPointerException on null, before anything is stored.
        if(name.equalsIgnoreCase("mosaicWidth")) {
            if(params2.mosaicWidth != Float.parseFloat(mData)){
                params2.mosaicWidth = Float.parseFloat(mData);
                dirty = true;
            }
        } else if(name.equalsIgnoreCase("mosaicHeight")) {
            if(params2.mosaicHeight != Float.parseFloat(mData)){
                params2.mosaicHeight = Float.parseFloat(mData);
                dirty = true;
            }
        } else if(name.equalsIgnoreCase("mosaicOriginWidth")) {
            if(params2.mosaicOriginWidth != Float.parseFloat(mData)){
                params2.mosaicOriginWidth = Float.parseFloat(mData);
                dirty = true;
            }
        } else if(name.equalsIgnoreCase("mosaicOriginHeight")) {
            if(params2.mosaicOriginHeight != Float.parseFloat(mData)){
                params2.mosaicOriginHeight = Float.parseFloat(mData);
                dirty = true;
            }
        } else if(name.equalsIgnoreCase("mosaicTopleftX")) {
            if(params2.mosaicTopLeftX != Float.parseFloat(mData)){
                params2.mosaicTopLeftX = Float.parseFloat(mData);
                dirty = true;
            }
        } else if(name.equalsIgnoreCase("mosaicTopleftY")) {
            if(params2.mosaicTopLeftY != Float.parseFloat(mData)){
                params2.mosaicTopLeftY = Float.parseFloat(mData);
                dirty = true;
            }
        } else if(name.equalsIgnoreCase("viewWidth")) {
            if(params2.viewWidth != Float.parseFloat(mData)){
                params2.viewWidth = Float.parseFloat(mData);
                dirty = true;
            }
        } else if(name.equalsIgnoreCase("viewHeight")) {
            if(params2.viewHeight != Float.parseFloat(mData)){
                params2.viewHeight = Float.parseFloat(mData);
                dirty = true;
            }
        } else if(name.equalsIgnoreCase("startTime")) {
            // The start time is kept in startTime3, the offset added to progress before each
            // segment lookup.
            if(params2.startTime3 != Float.parseFloat(mData)){
                params2.startTime3 = Float.parseFloat(mData);
                dirty = true;
            }
        } else if(name.equalsIgnoreCase("endTime")) {
            if(params2.endTime3 != Float.parseFloat(mData)){
                params2.endTime3 = Float.parseFloat(mData);
                dirty = true;
            }
        } else if(name.equalsIgnoreCase("mosaicMoveStr")){
            // A null stored string always counts as a change. Empty or null input clears the
            // segment array, so findSegment then returns null.
            if(params2.mosaicMoveStr == null || !params2.mosaicMoveStr.equals(mData)){
                params2.mosaicMoveStr = mData;
                if(TextUtils.isEmpty(mData)){
                    params2.mosaicMoveArr = null;
                }else{
                    // Segments are separated by ',' and their values by '_'
                    String[] before = params2.mosaicMoveStr.split(",");
                    params2.mosaicMoveArr = new float[before.length][4];
                    for(int i = 0;i<before.length;i++){
                        String[] input = before[i].split("_");
                        float[] values = new float[4];
                        for(int j = 0;j<input.length;j++){
                            values[j] = Float.parseFloat(input[j]);
                        }
                        params2.mosaicMoveArr[i] = values;
                    }
                }
                dirty = true;
            }
        }
    }

    // Returns the move segment for the given time, clamped to the first and last segment
    public final float[] findSegment(float pos){
        // A time at or before the first start returns the first row, and one at or after the last
        // end returns the last row. preEnd stays at the first start, so the loop returns the first
        // row whose end exceeds pos. With the rows [0,2,10,20] and [2,5,30,40], pos 3 returns the
        // second row and pos -1 the first.
        if(params2.mosaicMoveArr != null && params2.mosaicMoveArr.length > 0){
            if(pos <= params2.mosaicMoveArr[0][0]){
                return params2.mosaicMoveArr[0];
            }
            float preEnd = params2.mosaicMoveArr[0][0];
            if(pos >= params2.mosaicMoveArr[params2.mosaicMoveArr.length-1][1]){
                return params2.mosaicMoveArr[params2.mosaicMoveArr.length-1];
            }

            for(int i = 0;i<params2.mosaicMoveArr.length;i++) {
                if(pos >= preEnd && pos < params2.mosaicMoveArr[i][1]){
                    return params2.mosaicMoveArr[i];
                }
            }
        }

        // Only reached when no segments are parsed, or when no row ends after pos.
        return null;
    }
}
