package com.zalriren.beatly.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.zalriren.beatly.adapter.EditorAEListAdapter;
import com.zalriren.common.activity.BaseActivity;
import com.zalriren.common.dialog.ExtractMusicAudioDialog;

import java.io.File;
import java.util.ArrayList;

import app.editor.EditorEngine;
import app.effect.EffectConfigUtil;
import app.effect.MediaType;
import app.fx.ClipTransform;
import app.fx.SoundEntity;
import app.editor.FxTimelineKt;
import app.editor.GlPreviewView;
import app.media2.MediaClip;
import app.media2.MediaDatabase;
import app.video.theme.NormalizedSubtitleEffect;
import binding.ActivityAeEditorBinding;
import listener.TrimListener;
import media.timeline.SoundEntityUtils;
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R;

/**
 * The editor: the project made of the chosen clips and the template they fill, its preview and its
 * clip strip. A video clip tapped in the strip opens the crop screen for its start point; export
 * opens the export screen.
 */
public final class AeEditorActivity extends BaseActivity {
    public static final String CLIP_PATHS = "clip_paths";
    public static final String TEMPLATE = "template";
    public static final int REQUEST_CROP = 1;
    public static final int REQUEST_MUSIC = 2;

    public ActivityAeEditorBinding binding;
    public final MediaDatabase project = new MediaDatabase();
    public final EditorAEListAdapter adapter = new EditorAEListAdapter();
    public GlPreviewView preview;
    public ExtractMusicAudioDialog trimDialog;

    /** The template is the unpacked template folder, or null for none. */
    public static void start(Context context, ArrayList<String> clipPaths, String template) {
        context.startActivity(new Intent(context, AeEditorActivity.class).putStringArrayListExtra(CLIP_PATHS, clipPaths)
                .putExtra(TEMPLATE, template));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_ae_editor);
        ArrayList<String> paths = getIntent().getStringArrayListExtra(CLIP_PATHS);
        if (paths != null) {
            for (String path : paths) project.addClip(path);
        }
        String template = getIntent().getStringExtra(TEMPLATE);
        if (template != null) applyTemplate(template);
        binding.ivBack.setOnClickListener(v -> finish());
        binding.rvParts.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.rvParts.setAdapter(adapter);
        adapter.setProject(project);
        adapter.setOnItemChildClickListener((a, view, position) -> selectPart(position));
        // The preview has the export's 9:16 shape, fitted into a 16:9 space so that the clip strip and
        // the buttons show; transitions draw in the preview's shape, in the export too.
        int height = EditorEngine.screenWidth * 9 / 16;
        preview = new GlPreviewView(this, height * 9 / 16, height, null);
        FxTimelineKt.initDataAndRefresh(preview, project);
        View display = preview.getDisplayView();
        if (display != null) {
            binding.flPreview.addView(display, new FrameLayout.LayoutParams(preview.viewWidth, preview.viewHeight, Gravity.CENTER_HORIZONTAL));
            // A tap plays the preview, the next one pauses it.
            display.setOnClickListener(v -> {
                if (preview.preview.isPlaying()) preview.preview.pausePlayback();
                else preview.preview.start();
            });
        }
        binding.btnMusic.setOnClickListener(v -> startActivityForResult(new Intent(this, MusicActivity.class), REQUEST_MUSIC));
        binding.btnExport.setOnClickListener(v -> ExportProgressActivity.start(this, project));
        // The template's music folder holds its music beside sound.json (its play mode and length).
        File[] tracks = template == null ? null : new File(template, "music").listFiles((dir, name) -> !name.endsWith(".json"));
        if (tracks != null && tracks.length > 0) {
            SoundEntity sound = music(tracks[0]);
            sound.duration = sound.endTime = (long) EffectConfigUtil.getDuration(tracks[0].getParent());
            sound.isLoop = EffectConfigUtil.getPlayMode(tracks[0].getParent()) == 1;
            placeMusic(sound);
        }
    }

    /**
     * The template package's config.json (read through its music folder, as from any of its
     * folders) gives each picture its length, the layout type and the effect leading into each
     * next clip for its duration: an effect folder whose config.json Type is the transition id.
     * Lengths and effects repeat when there are more clips than the template has.
     */
    public final void applyTemplate(String template) {
        NormalizedSubtitleEffect.TranslationInfo info = EffectConfigUtil.getTranslationConfig(new File(template, "music").getPath());
        if (info == null || info.clipDurations.length == 0) return;
        project.translationType = info.translationType;
        ArrayList<MediaClip> clips = project.getClips();
        for (int i = 0; i < clips.size(); i++) {
            MediaClip clip = clips.get(i);
            if (clip.mediaClipType == MediaType.Image) clip.setDuration((long) (info.clipDurations[i % info.clipDurations.length] * 1000));
            if (i == 0 || info.effectDurations.length == 0) continue;
            int effect = (i - 1) % info.effectDurations.length;
            ClipTransform transform = new ClipTransform();
            transform.id = EffectConfigUtil.getConfigType(new File(template, info.effectPaths[effect]).getPath());
            transform.duration = info.effectDurations[effect];
            clip.fxTransEntity = transform;
        }
    }

    public final void selectPart(int position) {
        adapter.setSelectedPosition(position);
        MediaClip clip = project.getClipAt(position);
        if (clip != null && clip.mediaClipType == MediaType.Video) {
            startActivityForResult(new Intent(this, VideoCropActivity.class).putExtra("video_path", clip.path), REQUEST_CROP);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CROP && resultCode == RESULT_OK && data != null && data.getBooleanExtra("crop_confirm", false)) {
            MediaClip clip = project.getClipAt(adapter.selectedPosition);
            if (clip != null) clip.setStartTime((long) (data.getFloatExtra("crop_video_start_time", 0f) * 1000));
            adapter.notifyDataSetChanged();
        }
        if (requestCode == REQUEST_MUSIC && resultCode == RESULT_OK && data != null) {
            File music = new File(data.getStringExtra(MusicActivity.MUSIC_PATH));
            File[] files = music.listFiles();
            setMusic(files != null && files.length > 0 ? files[0] : music);
            // A project with no clip refuses the sound: then there is nothing to trim.
            if (!project.getSounds().isEmpty()) trimMusic();
        }
    }

    /**
     * The music's range is chosen in the trim popup; a shorter range replaces the whole track.
     */
    public final void trimMusic() {
        final SoundEntity sound = project.getSounds().get(0);
        trimDialog = new ExtractMusicAudioDialog(this);
        trimDialog.setCutListener(new TrimListener() {
            @Override
            public void onConfirm(boolean trimmed, int startMs, int endMs) {
                if (!trimmed) return;
                sound.startTime = startMs;
                sound.endTime = endMs;
                sound.isLoop = false;
                placeMusic(sound);
            }

            @Override
            public void onCancel() {
            }
        });
        trimDialog.setPath(sound.path);
        trimDialog.showPopupWindow();
    }

    /**
     * The project's background music, looped over the whole video.
     */
    public final void setMusic(File file) {
        placeMusic(music(file));
    }

    /** A sound of the whole file, looped. */
    public final SoundEntity music(File file) {
        SoundEntity sound = new SoundEntity();
        sound.path = file.getPath();
        sound.duration = project.getTotalDuration();
        try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
            retriever.setDataSource(sound.path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (duration != null) sound.duration = Long.parseLong(duration);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sound.startTime = 0;
        sound.endTime = sound.duration;
        sound.isLoop = true;
        sound.volume = 100;
        return sound;
    }

    /**
     * The music is the project's only sound, on the engine's music track from the start: looped
     * to the video's end, or once for its trimmed length.
     */
    public final void placeMusic(SoundEntity sound) {
        project.getSounds().clear();
        if (SoundEntityUtils.createSoundEntity(project, sound, 0) != null && sound.isLoop) {
            sound.gVideoEndTime = (long) (project.getDurationSec() * 1000);
        }
        FxTimelineKt.initDataAndRefresh(preview, project);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        preview.releaseView();
    }
}
