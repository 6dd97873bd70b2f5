/*
 * Keeps a single app-wide loading ProgressDialog in a static field. showDialog overwrites that
 * field with a new dialog, and dismissDialog closes and clears it.
 */
package app.ui;

import android.app.Activity;
import android.app.ProgressDialog;

import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R;

import kotlin.jvm.internal.Intrinsics;

public final class ProgressDialogHelper {

    public static final ProgressDialogHelper instance = new ProgressDialogHelper();


    /**
     * Holds only the dialog from the latest successful showDialog call, so dismissDialog can reach
     * only that one.
     */
    public static ProgressDialog dialog = null;

    public final void dismissDialog() {
        boolean isShowing;
        ProgressDialog progressDialog = dialog;
        if (progressDialog == null) return;
        isShowing = progressDialog.isShowing();


        // A dialog that exists but is no longer showing keeps its reference. The field is cleared
        // after any dismiss attempt, including one that throws.
        if (isShowing) {
            try {
                ProgressDialog progressDialog2 = dialog;
                if (progressDialog2 != null) {
                    progressDialog2.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            dialog = null;
        }
    }

    public final void showDialog(Activity curActivity) {
        Intrinsics.checkNotNullParameter(curActivity, "curActivity");

        try {
            // If show throws, the exception is dropped and dialog keeps its earlier value.
            dialog = ProgressDialog.show(curActivity, "", curActivity.getString(R.string.loading));
            return;
        } catch (Exception ignored) {
        }

    }
}
