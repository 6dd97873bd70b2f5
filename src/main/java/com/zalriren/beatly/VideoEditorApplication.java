/*
 * Extends the app startup with editor setup: after the full App.onCreate sequence, it picks a
 * storage directory and initializes the editor engine with it and a fixed name.
 */
package com.zalriren.beatly;

import android.os.Environment;

import java.io.File;

import app.editor.EditorEngine;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public class VideoEditorApplication extends App {

    public static final Companion companion = new Companion(null);

    @Override
    public void onCreate() {
        super.onCreate();
        File externalFilesDir = getExternalFilesDir(null);
        // getExternalFilesDir can return null when shared storage is unavailable; the external
        // storage root is then used instead.
        String absolutePath = externalFilesDir != null ? externalFilesDir.getAbsolutePath() : null;
        if (absolutePath == null) {
            absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        EditorEngine editorEngine = EditorEngine.instance;
        // Throws NullPointerException naming dirPath if both lookups gave null.
        Intrinsics.checkNotNullExpressionValue(absolutePath, "dirPath");
        editorEngine.init(this, absolutePath, "Vunkle");
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
