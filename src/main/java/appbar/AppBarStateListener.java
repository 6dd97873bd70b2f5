package appbar;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Tells whether an AppBarLayout is expanded, collapsed or in between, with the collapsed part of
 * its scroll range (0 expanded, 1 collapsed). With everyOffset each offset is told, else only
 * changes of state.
 */
public abstract class AppBarStateListener implements AppBarLayout.OnOffsetChangedListener {
    public enum State { EXPANDED, COLLAPSED, IDLE }

    private final boolean everyOffset;
    private State current;

    public AppBarStateListener(boolean everyOffset) {
        this.everyOffset = everyOffset;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int range = appBarLayout.getTotalScrollRange();
        float percent = range == 0 ? 0f : Math.abs(verticalOffset) / (float) range;
        State state = verticalOffset == 0 ? State.EXPANDED : Math.abs(verticalOffset) >= range ? State.COLLAPSED : State.IDLE;
        if (everyOffset || state != current) {
            onStateChanged(appBarLayout, state, percent);
        }
        current = state;
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state, float percent);
}
