/*
 * Decides from AppConfig whether each kind of ad may be shown. The first, second, third and count
 * checks share one pattern: a disabled flag blocks, a zero limit allows, and otherwise the stored
 * count is compared with the limit while the stored day key still matches. These checks read
 * counts and may reset them, but never increment them. incrementLaunchCount keeps a separate
 * per-day launch counter.
 */
package app.ui;

import config.AppConfig;

import app.util.TimeUtils;

import xf.l_2;

public final class AdDisplayPolicy {

    public static final AdDisplayPolicy instance = new AdDisplayPolicy();

    public final boolean isFirstAdAllowed() {
        AppConfig cfg = AppConfig.INSTANCE;
        if (!cfg.isFirstAdEnabled()) return false;
        TimeUtils tu = TimeUtils.INSTANCE;
        String today = tu.currentDateKey();
        String lastDate = cfg.getFirstAdDate();
        int limit = cfg.getFirstAdLimit();
        // Returns before the stored count and date are read, so with no limit they are never
        // reset.
        if (limit == 0) return true;

        int count = cfg.getFirstAdCount();
        // When l_2.a(today, lastDate) is true, a limit of 3 blocks at a stored count of 3 or more
        // and allows at 2.
        if (l_2.a(today, lastDate)) {
            if (count > 0 && count >= limit) {
                return false;
            }
        } else {
            // Otherwise the count goes back to 0 and today's key is stored, so the ad is allowed.
            cfg.setFirstAdCount(0);
            cfg.setFirstAdDate(today);
        }
        return true;
    }


    public final boolean isSecondAdAllowed() {
        AppConfig cfg = AppConfig.INSTANCE;
        if (!cfg.isSecondAdEnabled()) return false;
        TimeUtils tu = TimeUtils.INSTANCE;
        String today = tu.currentDateKey();
        String lastDate = cfg.getSecondAdDate();
        int limit = cfg.getSecondAdLimit();
        if (limit == 0) return true;

        int count = cfg.getSecondAdCount();
        // Same rule as isFirstAdAllowed, applied to the second-ad count, date and limit.
        if (l_2.a(today, lastDate)) {
            if (count > 0 && count >= limit) {
                return false;
            }
        } else {
            cfg.setSecondAdCount(0);
            cfg.setSecondAdDate(today);
        }
        return true;
    }

    /**
     * Plain pass-throughs to AppConfig flags, with no count or date check.
     */
    public final boolean isPrimaryAdEnabled() {
        return AppConfig.INSTANCE.isPrimaryAdEnabled();
    }

    public final boolean isBannerEnabled() {
        return AppConfig.INSTANCE.isBannerEnabled();
    }

    public final boolean isAdAllowedByCount() {
        AppConfig cfg = AppConfig.INSTANCE;
        if (!cfg.isCountAdEnabled()) return false;
        TimeUtils tu = TimeUtils.INSTANCE;
        String today = tu.currentDateKey();
        String lastDate = cfg.getCountAdDate();
        int limit = cfg.getCountAdLimit();
        if (limit == 0) return true; // a limit of 0 means unlimited

        int count = cfg.getCountAdCount();
        if (l_2.a(today, lastDate)) {
            if (count > 0 && count >= limit) {
                return false;
            }
        } else {
            cfg.setCountAdCount(0);
            cfg.setCountAdDate(today);
        }
        return true;
    }

    public final boolean isThirdAdAllowed() {
        AppConfig cfg = AppConfig.INSTANCE;
        if (!cfg.isThirdAdEnabled()) return false;
        TimeUtils tu = TimeUtils.INSTANCE;
        String today = tu.currentDateKey();
        String lastDate = cfg.getThirdAdDate();
        int limit = cfg.getThirdAdLimit();
        if (limit == 0) return true;

        int count = cfg.getThirdAdCount();
        // Same rule as isFirstAdAllowed, applied to the third-ad count, date and limit.
        if (l_2.a(today, lastDate)) {
            if (count > 0 && count >= limit) {
                return false;
            }
        } else {
            cfg.setThirdAdCount(0);
            cfg.setThirdAdDate(today);
        }
        return true;
    }

    public final int incrementLaunchCount() {
        TimeUtils tu = TimeUtils.INSTANCE;
        String today = tu.currentDateKey();
        AppConfig cfg = AppConfig.INSTANCE;
        // When l_2.a is false, the counter restarts at 1 under today's key. Otherwise a stored 4
        // becomes 5, and 5 is returned.
        if (!l_2.a(today, cfg.getLaunchDate())) {
            cfg.setLaunchCount(1);
            cfg.setLaunchDate(today);
            return 1;
        }

        int next = cfg.getLaunchCount() + 1;
        cfg.setLaunchCount(next);
        return next;
    }
}
