package app.effect;

import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import app.filter.*;

/**
 * Makes the render effect a project names by id: a clip's filter (FxFilterEntity.filterId,
 * MediaClip.filterEffectID) and the transition after a clip (ClipTransform.id,
 * MediaClip.effectID), both counted from 1.
 */
public final class EffectFactory {
    static final List<Supplier<EffectBase>> FILTERS = Arrays.asList(
            ColorMatrixFilter::new, PinkTintFilter::new, TintFx::new, GrayscaleFilter::new, ThresholdFilter::new,
            OldTvFilter::new, OutlineFilter::new, VignetteFilter::new, ColorOverlayFilter::new,
            BrightnessContrastFilter::new, DuotoneFilter::new, HardLightFilter::new, WarmSaturationFilter::new,
            EmbossFilter::new, SobelEdgeFilter::new, SketchFilter::new, MostFrequentColorEffect::new,
            WaveDistortionEffect::new, ChannelCurveFilter::new, LookupTableFilter::new, CurveFilter::new,
            ColorLutFx::new, CurveLookupFilter::new, ColorLookupEffect::new, SaturationFilter::new,
            LookupFilter::new, VintageFilterEffect::new, LookupFilter2::new, LookupTableFilter2::new,
            LutFilter::new, TripleLookupFilter::new, GradientMapFilter::new, LutCurveFilter::new);

    static final List<Supplier<EffectBase>> TRANSITIONS = Arrays.asList(
            WipeTransitionFilter::new, FadeThroughBlackFilter::new, FadeThroughWhiteFilter::new,
            RadialWipeFilter::new, FadeTransitionFilter::new, DissolveMaskEffect::new, DissolveMosaicEffect::new);

    /** Null for an id with no filter. */
    public static EffectBase createFilter(int id) {
        return id >= 1 && id <= FILTERS.size() ? FILTERS.get(id - 1).get() : null;
    }

    /** Null for an id with no transition. */
    public static EffectBase createTransition(int id) {
        return id >= 1 && id <= TRANSITIONS.size() ? TRANSITIONS.get(id - 1).get() : null;
    }
}
