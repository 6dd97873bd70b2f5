/*
 * Collects the distinct root views of the visible views known to ExposureTracker, sorts them by
 * ascending Z, and hands each root to the visitor with delegate as the source. traverse ignores
 * its decorView and subtree arguments, and getViewRect always returns a zero-sized rect at the
 * origin.
 */
package app.viewtree;

import android.view.View;

import viewutil.RectJson;
import viewutil.ViewGeometry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;

import org.json.JSONObject;

import tracking.TrackedView;
import exposure.ExposureTracker;

/**
 * Traverses the root views of all tracked views, ordered by their Z value.
 */
public class RootViewTraverser implements ViewSource {
    public final ViewSource delegate;

    public RootViewTraverser(ViewSource delegate) {
        this.delegate = delegate;
    }

    @Override
    public JSONObject getViewRect(View view) {
        return RectJson.create(0,0,0,0);
    }

    @Override
    public void traverse(View decorView, JSONObject traversedViews, ViewSource.ViewVisitor visitor, boolean subtree) {

        for (View root : collectRootViews()) {

            visitor.visit(root, delegate, traversedViews);
        }
    }

    public ArrayList<View> collectRootViews() {
        ArrayList<View> roots = new ArrayList<View>();
        ExposureTracker es = ExposureTracker.getInstance();
        // Without a tracker the list is empty and traverse visits nothing.
        if(es == null) {
            return roots;
        }
        Collection<TrackedView> vtd = es.getTrackedViews();
        // Keys are compared by reference rather than equals. The capacity is sized from the
        // tracked count to limit rehashing.
        IdentityHashMap<View, View> rootViewsMap = new IdentityHashMap<View, View>(
                vtd.size() * 2 + 3);
        for (TrackedView tv : vtd) {
            View view = tv.getView();
            if (view == null) {
                continue;
            }

            if (!ViewGeometry.isVisible(view)) {
                continue;
            }

            View root = view.getRootView();
            if (root == null || rootViewsMap.containsKey(root)) {
                continue;
            }

            rootViewsMap.put(root, root);
            float z = ViewGeometry.getZ(root);
            // keep the list sorted by Z, inserting after roots with an equal or lower Z
            int index = roots.size();
            // For example, with roots at Z 0 and 2 and a new root at Z 1, index moves from 2 to 1,
            // giving the order 0, 1, 2.
            while (index > 0 && ViewGeometry.getZ((View) roots.get(index - 1)) > z)
                index--;
            roots.add(index, root);
        }
        return roots;
    }
}
