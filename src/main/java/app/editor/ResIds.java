/*
 * Gives each filter texture one named constant mapped to an app drawable, so each image's id is
 * chosen in one place.
 */
package app.editor;

import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R;

/**
 * The lookup, curve and mask pictures the filters sample (plain placeholders of the sizes the
 * shaders read).
 */
public final class ResIds {
    /**
     * Curve images: per channel, for blending, the general curve and its id, for tone, and for
     * vignetting.
     */
    public static final int channelCurve = R.drawable.fx_channel_curve;
    public static final int curveBlendMap = R.drawable.fx_curve_blend_map;
    public static final int curveMap = R.drawable.fx_curve_map;
    public static final int curveResId = R.drawable.fx_curve_res_id;
    public static final int curveToneMap = R.drawable.fx_curve_tone_map;
    public static final int curveVignetteMap = R.drawable.fx_curve_vignette_map;
    /**
     * The two dissolve images, a mask and a mosaic.
     */
    public static final int dissolveMaskResId = R.drawable.fx_dissolve_mask_res_id;
    public static final int dissolveMosaicResId = R.drawable.fx_dissolve_mosaic_res_id;
    /**
     * Three gradient maps, numbered from 1.
     */
    public static final int gradientMap1 = R.drawable.fx_gradient_map_1;
    public static final int gradientMap2 = R.drawable.fx_gradient_map_2;
    public static final int gradientMap3 = R.drawable.fx_gradient_map_3;
    /**
     * Lookup images: three numbered ones, a curve, two numbered ids and a table.
     */
    public static final int lookup1 = R.drawable.fx_lookup_1;
    public static final int lookup2 = R.drawable.fx_lookup_2;
    public static final int lookup3 = R.drawable.fx_lookup_3;
    public static final int lookupCurve = R.drawable.fx_lookup_curve;
    public static final int lookupResId1 = R.drawable.fx_lookup_res_id_1;
    public static final int lookupResId2 = R.drawable.fx_lookup_res_id_2;
    public static final int lookupTable = R.drawable.fx_lookup_table;
    public static final int lumaResId = R.drawable.fx_luma_res_id;
    /**
     * LUT images numbered 1 to 3, with the maps for blending, channel curves and mixing.
     */
    public static final int lut1 = R.drawable.fx_lut_1;
    public static final int lut2 = R.drawable.fx_lut_2;
    public static final int lut3 = R.drawable.fx_lut_3;
    public static final int lutBlendMap = R.drawable.fx_lut_blend_map;
    public static final int lutChannelCurves = R.drawable.fx_lut_channel_curves;
    public static final int lutMixMap = R.drawable.fx_lut_mix_map;
    /**
     * Single images: a radial curve, an RGB id, the subtitle fallback and a tone curve.
     */
    public static final int radialCurve = R.drawable.fx_radial_curve;
    public static final int rgbResId = R.drawable.fx_rgb_res_id;
    public static final int subtitleFallback = R.drawable.fx_subtitle_fallback;
    public static final int toneCurve = R.drawable.fx_tone_curve;
    /**
     * The triple-lookup curve, map and table, then the vignette map and the vintage lookup.
     */
    public static final int tripleLookupCurve = R.drawable.fx_triple_lookup_curve;
    public static final int tripleLookupMap = R.drawable.fx_triple_lookup_map;
    public static final int tripleLookupTable = R.drawable.fx_triple_lookup_table;
    public static final int vignetteMap = R.drawable.fx_vignette_map;
    public static final int vintageLookupResId = R.drawable.fx_vintage_lookup_res_id;
}
