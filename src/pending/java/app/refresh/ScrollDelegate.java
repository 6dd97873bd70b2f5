/*
 * Answers the two za.i_2 checks for a view. Each check goes to delegate when it is set, otherwise
 * to bb.b_2 with point; check b also passes the enabled flag.
 */
package app.refresh;

import android.graphics.PointF;
import android.view.View;

import za.i_2;

public class ScrollDelegate implements i_2 {
    public i_2 delegate;
    public boolean enabled = true;
    public PointF point;

    @Override
    public boolean a(View view) {
        if (delegate != null) {
            return delegate.a(view);
        }
        return bb.b_2.b(view, point);
    }

    @Override
    public boolean b(View view) {
        if (delegate != null) {
            return delegate.b(view);
        }
        return bb.b_2.a(view, point, enabled);
    }
}
