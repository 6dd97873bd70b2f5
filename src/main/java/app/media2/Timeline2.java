/*
 * Serializable container for a project's track lists: clips, sounds, overlays of several kinds,
 * text, U3D effects, mosaics and filters. Every list starts empty, and the getters return the live
 * lists, so callers add and remove items in place. Six overlay lists also have setters that
 * replace the list object itself. MediaDatabase delegates to these getters on every call, so it
 * always sees the current list. Nothing is synchronized.
 */
package app.media2;

import java.io.Serializable;
import java.util.ArrayList;

import app.fx.FxFilterEntity;
import app.fx.FxU3DEntity;
import app.fx.MosaicParameter;
import app.fx.OverlayClip;
import app.fx.SoundEntity;
import app.fx.TextEntity;

public final class Timeline2 implements Serializable {
    /**
     * MediaDatabase uses list order as timeline order: it numbers clips in this order and checks
     * the first and last entries for append clips.
     */
    public ArrayList<MediaClip> clips = new ArrayList<>();
    public ArrayList<SoundEntity> sounds = new ArrayList<>();
    public ArrayList<SoundEntity> musicSounds = new ArrayList<>();
    public ArrayList<OverlayClip> overlayClips = new ArrayList<>();
    public ArrayList<OverlayClip> pipClips = new ArrayList<>();
    public ArrayList<OverlayClip> stickerClips = new ArrayList<>();
    public ArrayList<OverlayClip> textOverlays = new ArrayList<>();
    public ArrayList<OverlayClip> effectClips = new ArrayList<>();
    public ArrayList<OverlayClip> transitionClips = new ArrayList<>();
    public ArrayList<TextEntity> textEntities = new ArrayList<>();
    public ArrayList<FxU3DEntity> fxU3DEntities = new ArrayList<>();
    /**
     * Being final with no setter, this list can only be changed in place.
     */
    public final ArrayList<MosaicParameter> mosaicParameters = new ArrayList<>();
    public ArrayList<FxU3DEntity> fxU3DEntitiesExtra = new ArrayList<>();
    public ArrayList<FxFilterEntity> filters = new ArrayList<>();

    public final ArrayList<MediaClip> getClips() {
        return this.clips;
    }

    public final ArrayList<OverlayClip> getOverlayClips() {
        return this.overlayClips;
    }

    public final ArrayList<OverlayClip> getTextOverlays() {
        return this.textOverlays;
    }

    public final ArrayList<OverlayClip> getTransitionClips() {
        return this.transitionClips;
    }

    public final ArrayList<OverlayClip> getStickerClips() {
        return this.stickerClips;
    }

    public final ArrayList<OverlayClip> getEffectClips() {
        return this.effectClips;
    }

    public final ArrayList<OverlayClip> getPipClips() {
        return this.pipClips;
    }

    /**
     * A replaced list is not copied, and any caller that kept the old reference goes on seeing the
     * old list.
     */
    public final void setOverlayClips(ArrayList<OverlayClip> arrayList) {
        this.overlayClips = arrayList;
    }

    public final void setTextOverlays(ArrayList<OverlayClip> arrayList) {
        this.textOverlays = arrayList;
    }

    public final void setTransitionClips(ArrayList<OverlayClip> arrayList) {
        this.transitionClips = arrayList;
    }

    public final void setStickerClips(ArrayList<OverlayClip> arrayList) {
        this.stickerClips = arrayList;
    }

    public final void setEffectClips(ArrayList<OverlayClip> arrayList) {
        this.effectClips = arrayList;
    }

    public final void setPipClips(ArrayList<OverlayClip> arrayList) {
        this.pipClips = arrayList;
    }

    /**
     * Like the other getters, this returns the field itself, so changes made by the caller affect
     * the timeline directly.
     */
    public final ArrayList<SoundEntity> getSounds() {
        return this.sounds;
    }

    public final ArrayList<SoundEntity> getMusicSounds() {
        return this.musicSounds;
    }

    public final ArrayList<TextEntity> getTextEntities() {
        return this.textEntities;
    }

    public final ArrayList<FxU3DEntity> getFxU3DEntities() {
        return this.fxU3DEntities;
    }

    public final ArrayList<MosaicParameter> getMosaicParameters() {
        return this.mosaicParameters;
    }

    public final ArrayList<FxU3DEntity> getFxU3DEntitiesExtra() {
        return this.fxU3DEntitiesExtra;
    }

    public final ArrayList<FxFilterEntity> getFilters() {
        return this.filters;
    }
}
