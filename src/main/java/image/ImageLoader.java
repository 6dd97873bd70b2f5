/*
 * Puts pictures from urls into image views through Glide. A fragment-bound load follows that
 * fragment's lifecycle and a context-bound one follows its context. The shared INSTANCE keeps no
 * state of its own.
 */
package image;

import android.content.Context;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

/**
 * Loads the app's pictures from their urls into views.
 */
public final class ImageLoader {
    public static final ImageLoader INSTANCE = new ImageLoader();

    public final void loadImage(Fragment fragment, String url, ImageView view) {
        Glide.with(fragment).load(url).into(view);
    }

    /**
     * Animated pictures (GIF/WebP) keep playing.
     */
    public final void loadDynamicImage(Fragment fragment, String url, ImageView view) {
        Glide.with(fragment).asGif().load(url).into(view);
    }

    public final void loadImage(Context context, String url, ImageView view) {
        Glide.with(context).load(url).into(view);
    }

    public final void loadIcon(Context context, String url, ImageView view) {
        // centerInside scales the picture down to fit the view whole, without cropping, and never
        // enlarges a smaller one.
        Glide.with(context).load(url).centerInside().into(view);
    }
}
