/*
 * Holds process-wide video editing settings in static fields and starts the app's shared helpers
 * in one init call. init must run first, with the Application, because it stores the screen size
 * that getScreenWidth, getScreenHeight and RenderSettings then rely on. The instance getters only
 * read the static fields, so any code that assigns those fields changes what every caller sees.
 */
package app.editor;

import android.app.Application;
import android.graphics.Typeface;

import hl.productor.aveditor.ffmpeg.ScopedStorageURI;

import java.util.LinkedHashMap;

import model.EditMode;

import settings.AppSettings;

import log.LogCategory;
import log.LogTag;

import app.core.AppHolder;

import app.util2.AppContext;

import app.store.KeyValueStore;

import startup.StartupTask;

import bitmap.BitmapLoader;

import toggle.FeatureToggle;

import app.effect.RenderSettings;

/**
 * 此处负责存储一些视频编辑的通用属性
 */
public final class EditorEngine extends LogTag {
    public static final EditorEngine instance = new EditorEngine();

    public static boolean isTrimEnabled;
    public static int screenWidth;
    public static int screenHeight;
    public static boolean isWatermarked;
    public static boolean isProMode;
    public static boolean isMuted;
    public static boolean fixedDurationMode;
    public static boolean fixedDurationAvailable;

    /**
     * Starts in clip mode until some code assigns another EditMode.
     */
    public static EditMode editMode = EditMode.CLIP_MODE;

    /**
     * Typefaces cached by String key; the LinkedHashMap keeps them in insertion order.
     */
    public static LinkedHashMap<String, Typeface> fontCache = new LinkedHashMap<>();

    /**
     * Order matters here: AppHolder and the screen size are set before the stores, BitmapLoader
     * and RenderSettings are set up, and updateMaxSize reads the screenWidth and screenHeight
     * values written just above.
     */
    public final void init(Application context, String directoryPath, String workDirName) {
        AppHolder.init(context);
        AppSettings appSettings = AppSettings.instance;
        screenWidth = appSettings.getScreenWidth(context);
        screenHeight = appSettings.getScreenHeight(context);
        AppContext.init(context);
        KeyValueStore.INSTANCE.init(context);
        StartupTask.run();
        BitmapLoader.init(directoryPath, workDirName);
        RenderSettings.updateMaxSize(screenWidth, screenHeight);
        ScopedStorageURI.setEnabled(false);
        FeatureToggle.instance.setEnabled(false);
        instance.setEnabled(false);
        androidx.emoji2.text.EmojiCompat.init(context);
    }

    public final int getScreenWidth() {
        return screenWidth;
    }

    public final int getScreenHeight() {
        return screenHeight;
    }

    public final boolean isFlagH() {
        return isWatermarked;
    }

    public final boolean isProFlag() {
        return isProMode;
    }

    public final boolean isTrimFlag() {
        return isTrimEnabled;
    }

    public final boolean isMutedFlag() {
        return isMuted;
    }

    public final boolean isWatermarkEnabled() {
        return isWatermarked;
    }

    public final boolean isFixedDurationMode() {
        return fixedDurationMode;
    }

    public final boolean isFixedDurationAvailable() {
        return fixedDurationAvailable;
    }

    /**
     * Returns the larger of the two aligned render sides, as RenderSettings last computed them;
     * for an aligned size of 1080 by 1920 this gives 1920.
     */
    public final int getMaxExportSize() {
        return Math.max(RenderSettings.alignedWidth, RenderSettings.alignedHeight);
    }

    public final EditMode getEditMode() {
        return editMode;
    }

    public final boolean isFontReady() {
        return isTrimEnabled;
    }

    @Override
    public LogCategory getCategory() {
        return LogCategory.LC_TOOL_SCREEN;
    }
}
