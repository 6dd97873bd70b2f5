/*
 * Reads style and theme resource ids from view attributes. When the view names a style that
 * differs from the context's, it returns a d_2 context built with that style, with the theme
 * attribute applied on top. wrapWithStyle is the entry point, and each resolve method obtains its
 * own TypedArray and recycles it.
 */
package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import h.d_2;

import x5.b_2;

/**
 * Parse view attributes and context theme to produce themed context to construct correct view
 */
public class AttrResolver {

    public static final int[] themeAttrs = {android.R.attr.theme, b_2.K};
    public static final int[] styleAttrs = {b_2.x};

    public static int resolveThemeAttr(Context context, AttributeSet attrs) {
        final TypedArray a = context.obtainStyledAttributes(attrs, themeAttrs);
        final int androidStyle = a.getResourceId(0, 0);
        final int NovaStyle = a.getResourceId(1, 0);
        a.recycle();

        // android:theme wins; b_2.K is used only when android:theme is absent. Returns 0 when
        // neither attribute is set.
        return androidStyle == 0 ? NovaStyle : androidStyle;
    }

    public static int resolveStyleAttr(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        final TypedArray a =
                context.obtainStyledAttributes(attrs, styleAttrs, defStyleAttr, defStyleRes);
        final int theme = a.getResourceId(0, 0);
        a.recycle();

        return theme;
    }

    public static Context wrapWithStyle(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        final int style = resolveStyleAttr(context, attrs, defStyleAttr, defStyleRes);

        // True when the context is already a d_2 whose c() equals the resolved style. Wrapping is
        // then skipped, so repeated calls do not stack wrappers.
        final boolean wcs = context instanceof d_2
                && ((d_2) context).c() == style;
        if (style != 0 && !wcs) {
            final Context themedContext = new d_2(context, style);
            // the theme attribute is read from the context that was passed in
            final int theme = resolveThemeAttr(context, attrs);
            if (theme != 0) {
                // Applied with force true, so the theme's values override those already set by the
                // style.
                themedContext.getTheme().applyStyle(theme, true);
            }
            return themedContext;
        }
        return context;
    }

}
