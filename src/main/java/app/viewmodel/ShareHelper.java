/*
 * Sends a video URI to other apps through ACTION_SEND intents. findShareTarget lists the
 * activities that accept a video send and picks the first whose package or activity name contains
 * a given string. shareToPackage, shareToFacebook and shareToYouTube use that lookup as an
 * installed check, show the no_install toast when it returns null, and then address the target
 * directly. shareGeneric skips the lookup and lets the user pick from a system chooser.
 */
package app.viewmodel;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import app.viewmodel2.BaseViewModel;
import kotlin.text.StringsKt;
import toast.ToastHelper;

import java.util.List;

import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R;

/**
 * A [ShareHelper] is used for share to other applications
 */
public final class ShareHelper extends BaseViewModel {
    /**
     * Matching is a case-sensitive substring test, so "com.facebook.katana" also matches any
     * package whose name contains that text. The first match in PackageManager's result order
     * wins. Returns null when nothing matches.
     */
    public final ResolveInfo findShareTarget(PackageManager pm, String name) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("video/*");
        List<ResolveInfo> activities = pm.queryIntentActivities(shareIntent, 0);
        for (ResolveInfo activity : activities) {
            ActivityInfo activityInfo = activity.activityInfo;

            String packageName = activityInfo.packageName;
            // The package name is tested first; the activity class name is only tried when the
            // package does not match.
            if (StringsKt.contains(packageName, name, false) ) {
                return activity;
            } else {
                if (StringsKt.contains(activityInfo.name, name, false)) {
                    return activity;
                }
            }


        }
        return null;
    }

    /**
     * Any exception from building or starting the chooser is caught and only printed, so the
     * caller gets no signal when sharing fails.
     */
    public final void shareGeneric(Context context, Uri uri) {
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("video/*");
            shareIntent.putExtra(Intent.EXTRA_TEXT, "#vunkle");
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            context.startActivity(Intent.createChooser(shareIntent, "share"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void shareToPackage(Context context, String pkgName, Uri uri) {
        // Needed because every string contains the empty string, so an empty name would match the
        // first video-sharing activity found.
        if (pkgName == null || pkgName.length() == 0) {
            return;
        }
        PackageManager pm = context.getPackageManager();
        ResolveInfo resolveInfo = findShareTarget(pm, pkgName);
        if (resolveInfo == null) {
            ToastHelper.INSTANCE.show(R.string.no_install);
            return;
        }
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("video/*");
        ActivityInfo activityInfo = resolveInfo.activityInfo;
        shareIntent.setComponent(new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name));
        shareIntent.putExtra(Intent.EXTRA_TITLE, "Title");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "#vunkle");
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);

        // Only ActivityNotFoundException is caught here; any other exception from startActivity
        // reaches the caller.
        try {
            context.startActivity(shareIntent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * The installed check uses the ACTION_SEND lookup, but the intent actually sent uses a
     * different action. When no activity resolves that action, nothing is started and no toast is
     * shown.
     */
    public final void shareToFacebook(Context context, Uri uri) {
        final PackageManager pm = context.getPackageManager();
        ResolveInfo resolveInfo = findShareTarget(pm, "com.facebook.katana");

        if (resolveInfo == null) {
            ToastHelper.INSTANCE.show(R.string.no_install);
            return;
        }

        Intent i = new Intent("com.facebook.reels.SHARE_TO_REEL");
        i.putExtra("com.facebook.platform.extra.APPLICATION_ID", "YOUR_FACEBOOK_APP_ID");
        i.setDataAndType(uri , "video/*");
        // setFlags replaces all flags with the read grant, which lets the receiving app open the
        // content URI.
        i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (context.getPackageManager().resolveActivity(i, 0) != null) {
            context.startActivity(i);
        }
    }


    /**
     * Works like shareToPackage with a fixed package, but sends no title or subject extras and
     * builds the component from the activity's own package name.
     */
    public final void shareToYouTube(Context context, Uri uri) {
        final PackageManager pm = context.getPackageManager();
        ResolveInfo resolveInfo = findShareTarget( pm , "com.google.android.youtube");
        if (resolveInfo == null) {
            ToastHelper.INSTANCE.show(R.string.no_install);
            return;
        }

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("video/*");

        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.putExtra(Intent.EXTRA_TEXT, "#vunkle");
        ActivityInfo activityInfo = resolveInfo.activityInfo;
        shareIntent.setComponent(new ComponentName(activityInfo.packageName, activityInfo.name));
        try {
            context.startActivity(shareIntent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
