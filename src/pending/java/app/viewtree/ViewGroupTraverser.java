/*
 * Visits the direct children of a ViewGroup and passes itself as the source, so getViewRect
 * reports each child's on-screen bounds. traverse ignores views that are not groups. With subtree
 * set on API 21 or later it visits the children layer by layer in ascending getZ; otherwise it
 * visits them in child index order.
 */
package app.viewtree;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import viewutil.RectJson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * Traverse children from {@link ViewGroup}
 */
public class ViewGroupTraverser implements ViewSource {

    /**
     * Reused by every getViewRect call on this instance to avoid an allocation per call; each call
     * overwrites it.
     */
    public final int[] location = new int[2];

    @Override
    public JSONObject getViewRect(View view) {
        // A null view yields a zero-sized rect at the origin instead of throwing.
        if (null == view) {
            return RectJson.create(0,0,0,0);
        }
        int width = view.getWidth();
        int height = view.getHeight();
        // Fills location with the screen x and y of the view's top-left corner; width and height
        // come from its last layout.
        view.getLocationOnScreen(location);
        return RectJson.create(location[0],location[1],width,height);
    }

    public final void traverseChildren(ViewGroup p, JSONObject traversedViews, ViewSource.ViewVisitor visitor) {
        for (int i = 0; i < p.getChildCount(); ++i) {
            final View child = p.getChildAt(i);
            visitor.visit(child, this, traversedViews);
        }

    }

    /**
     * Children are grouped by exact Float Z, keeping child index order inside each group, and the
     * groups are visited in ascending Z. For example, children with Z 2, 0, 2 are visited as child
     * 1, then child 0, then child 2.
     */
    @TargetApi(21)
    public final void traverseByZ(ViewGroup p, JSONObject traversedViews, ViewSource.ViewVisitor visitor) {
        HashMap<Float, ArrayList<View>> layers = new HashMap<Float, ArrayList<View>>();
        for (int i = 0; i < p.getChildCount(); i++) {
            View child = p.getChildAt(i);
            ArrayList<View> siblings = layers.get(child.getZ());
            if (siblings == null) {
                siblings = new ArrayList<View>();
                layers.put(child.getZ(), siblings);
            }

            siblings.add(child);
        }

        ArrayList<Float> layerIndices = new ArrayList<Float>(layers.keySet());
        Collections.sort(layerIndices);

        Iterator<Float> iterator = layerIndices.iterator();
        while (iterator.hasNext()) {
            for (View sibling : layers.get(iterator.next())) {
                visitor.visit(sibling, this, traversedViews);
            }
        }
    }

    @Override
    public void traverse(View decorView, JSONObject traversedViews, ViewSource.ViewVisitor visitor, boolean subtree) {

        if (!(decorView instanceof ViewGroup)) {
            return;
        }

        ViewGroup p = (ViewGroup) decorView;
        // getZ needs API 21, so older devices always use index order.
        if (subtree && Build.VERSION.SDK_INT >= 21) {
            traverseByZ(p, traversedViews, visitor);
        } else {
            traverseChildren(p, traversedViews, visitor);
        }

    }
}
