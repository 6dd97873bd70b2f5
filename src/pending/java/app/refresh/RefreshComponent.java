/*
 * A RelativeLayout that implements wa.a_2 by wrapping another view. Most interface calls are
 * forwarded to inner and fall back to fixed defaults when inner is null or is this component. When
 * a wa.c_2 wraps a d_2, or a d_2 wraps a wa.c_2, the inner view is flipped vertically if its
 * spinner style is c_2.h. In that case the states passed to a() are converted before they are
 * forwarded. getSpinnerStyle resolves its answer once and caches it. The three-argument
 * constructor leaves wrappedView and inner null, so the component answers for itself.
 */
package app.refresh;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import wa.d_2;
import wa.e_2;
import wa.f_2;

import xa.c_2;

public abstract class RefreshComponent extends RelativeLayout implements wa.a_2 {

    /**
     * getView returns this view, and getSpinnerStyle and q read its layout params. It stays null
     * when the component is built with the three-argument constructor.
     */
    public View wrappedView;

    /**
     * Once set, this value is returned without any further checks, and no method here clears it.
     */
    public c_2 cachedSpinnerStyle;

    /**
     * Every forwarding method also checks that this is not the component itself, which stops a
     * call from forwarding to itself.
     */
    public wa.a_2 inner;

    public RefreshComponent(View wrapperView) {
        // The wrapped view becomes the forwarding target only if it implements wa.a_2.
        this(wrapperView, wrapperView instanceof wa.a_2 ? (wa.a_2) wrapperView : null);
    }

    public RefreshComponent(View wrapperView, wa.a_2 wrapperInner) {
        // Takes the wrapped view's context and passes no attributes, so the layout itself uses
        // default styling.
        super(wrapperView.getContext(), null, 0);
        wrappedView = wrapperView;
        inner = wrapperInner;
        // flip the inner component vertically when it is wrapped by the opposite kind
        if (this instanceof wa.c_2 && inner instanceof d_2 && inner.getSpinnerStyle() == c_2.h) {
            inner.getView().setScaleY(-1f);
        } else if (this instanceof d_2) {
            if (inner instanceof wa.c_2) {
                if (inner.getSpinnerStyle() == c_2.h) {
                    inner.getView().setScaleY(-1f);
                }
            }
        }
    }


    public RefreshComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void a(f_2 kernel, xa.b_2 oldState, xa.b_2 newState) {
        // When the component and inner are of opposite kinds, each state flagged f is replaced by
        // its b() value, or each state flagged e by its a() value. Both the old and new state are
        // converted so the inner component receives a matching pair.
        final wa.a_2 r = inner;

        if (r != null && r != this) {
            if (this instanceof wa.c_2 && r instanceof d_2) {
                if (oldState.f) {
                    oldState = oldState.b();
                }
                if (newState.f) {
                    newState = newState.b();
                }
            } else if (this instanceof d_2 && r instanceof wa.c_2) {
                if (oldState.e) {
                    oldState = oldState.a();
                }
                if (newState.e) {
                    newState = newState.a();
                }
            }

            if (r != null) {
                r.a(kernel, oldState, newState);
            }
        }

    }

    @Override
    public int c(f_2 kernel, boolean success) {
        wa.a_2 r = inner;
        if (r != null && r != this) {
            return r.c(kernel, success);
        }
        return 0;
    }

    @Override
    public void d(f_2 kernel, int height, int maxDragHeight) {
        wa.a_2 r = inner;
        if (r != null && r != this) {
            r.d(kernel, height, maxDragHeight);
        }
    }

    @SuppressLint("RestrictedApi")
    public boolean applyEnableFlag(boolean isDragging) {
        wa.a_2 r = inner;
        if (r instanceof wa.c_2) {
            return ((wa.c_2) r).e(isDragging);
        }
        return false;
    }

    @Override
    public boolean equals(Object obj) {
        if (super.equals(obj)) {
            return true;
        }
        if (obj instanceof wa.a_2) {
            return getView() == ((wa.a_2) obj).getView();
        }
        return false;
    }

    @Override
    public void f(float percent, int offset, int height) {
        wa.a_2 r = inner;
        if (r != null && r != this) {
            r.f(percent, offset, height);
        }
    }

    @Override
    public c_2 getSpinnerStyle() {
        if (cachedSpinnerStyle != null) {
            return cachedSpinnerStyle;
        }
        wa.a_2 r = inner;
        if (r != null && r != this) {
            return r.getSpinnerStyle();
        }
        View wrapper = wrappedView;
        if (wrapper != null) {
             ViewGroup.LayoutParams lp = wrapper.getLayoutParams();
            if (lp instanceof SmartRefreshLayout.LayoutParams) {
                // This may store null; the method then goes on to the height checks below.
                cachedSpinnerStyle = ((SmartRefreshLayout.LayoutParams) lp).b;
                if (cachedSpinnerStyle != null) {
                    return cachedSpinnerStyle;
                }
            }
            if (lp != null) {
                if ((lp.height == 0 || lp.height == ViewGroup.LayoutParams.MATCH_PARENT)) {
                    for (c_2 style : c_2.i) {
                        if (style.c) {
                            cachedSpinnerStyle = style;
                            return cachedSpinnerStyle;
                        }
                    }
                }
            }
        }

        cachedSpinnerStyle = c_2.d;

        return cachedSpinnerStyle;
    }

    @Override
    public View getView() {
        // Falls back to this component when nothing is wrapped.
        View wrapper = wrappedView;
        if (wrapper == null) {
            return this;
        }
        return wrapper;
    }

    @Override
    public boolean h() {
        wa.a_2 r = inner;
        if (r != null && r != this) {
            return r.h();
        }
        return false;
    }

    @Override
    public void o(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        wa.a_2 r = inner;
        if (r != null && r != this) {
            r.o(isDragging, percent, offset, height, maxDragHeight);
        }
    }


    @Override
    public void p(f_2 kernel, int height, int maxDragHeight) {
        wa.a_2 r = inner;
        if (r != null && r != this) {
            r.p(kernel, height, maxDragHeight);
        }
    }

    @Override
    public void q(e_2 kernel, int height, int maxDragHeight) {
        wa.a_2 r = inner;
        if (r != null && r != this) {
            r.q(kernel, height, maxDragHeight);
        } else {
            View wrapper = wrappedView;
            if (wrapper != null) {
                 ViewGroup.LayoutParams lp = wrapper.getLayoutParams();
                if (lp instanceof SmartRefreshLayout.LayoutParams) {
                    kernel.b(this, ((SmartRefreshLayout.LayoutParams) lp).a);
                }
            }
        }
    }

    @Override
    public void setPrimaryColors(int... colors) {
        wa.a_2 r = inner;
        if (r != null && r != this) {
            r.setPrimaryColors(colors);
        }
    }
}
