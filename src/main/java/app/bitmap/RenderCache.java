/*
 * Pools effect surfaces per integer type, each entry tied to a timeline time range. Entries handed
 * out for the current pass are active; moveToIdle moves them into an idle pool. findOrCreateEntry
 * first reuses an active entry whose range does not overlap the request, then the oldest idle
 * entry, and only then makes a new one. Type 50 holds DynalSubtitleFx surfaces and type 4 holds
 * SecondarySurface ones, both sized from the shared texture size. clearAll calls onStart on every
 * surface and empties both maps, while releaseDeferred queues onStop for one type's idle pool on
 * the renderer. All map access outside acquireEntry, findOrCreateEntry and getTextureSize takes
 * lock.
 */
package app.bitmap;

import hl.productor.aveditor.TimelineRender;

import java.util.ArrayList;
import java.util.HashMap;

import app.editor.EditorView;
import app.effect.EffectBase;
import app.filter.DynalSubtitleFx;
import app.filter.SecondarySurface;
import app.loader.EffectLoader;

public class RenderCache {
    public HashMap<Integer, ArrayList<RangeEntry>> activeEntries = new HashMap<>();
    public HashMap<Integer, ArrayList<RangeEntry>> idleEntries = new HashMap<>();

    public TimelineRender renderer;
    public Object lock = new Object();

    /**
     * One pooled surface and the time span it currently covers; the surface stays null until a
     * getter creates it.
     */
    public static class RangeEntry {
        public EffectBase surface;
        public float start;
        public float end;

        public RangeEntry(EffectBase surface, float start, float end) {
            this.surface = surface;
            this.start = start;
            this.end = end;
        }

        /**
         * Ranges count as disjoint when they only touch: [0,2] against [2,3] gives 0 >= 3 false
         * and 2 >= 2 true, so no overlap.
         */
        public boolean overlaps(float start, float end) {
            return !(this.start >= end || start >= this.end);
        }

        public void reset(float start, float end) {
            this.start = start;
            this.end = end;
        }

        /**
         * Widens the range to cover both spans; [0,2] extended by (5,6) becomes [0,6], so later
         * requests inside 2..5 now overlap it.
         */
        public void extend(float start, float end) {
            this.start = Math.min(start, this.start);
            this.end = Math.max(end, this.end);
        }
    }
    
    public RenderCache(TimelineRender renderer) {
      this.renderer = renderer;
    }

    /**
     * Stores an empty list on a miss, so later lookups of the same type never return null.
     */
    public final ArrayList<RangeEntry> getOrCreateList(HashMap<Integer, ArrayList<RangeEntry>> map, int type) {
        ArrayList<RangeEntry> list = map.get(type);
        if (list == null) {
            list = new ArrayList<>();
            map.put(type, list);
        }
        return list;
    }

    // 将当前所有激活的特效，转存到空闲的特效中
    public void moveToIdle(int type) {
        synchronized (lock) {
            ArrayList<RangeEntry> entries = getOrCreateList(activeEntries, type);
            ArrayList<RangeEntry>  idle = getOrCreateList(idleEntries, type);

            // Idle entries keep their surfaces; the active list is emptied but stays in the map.
            for (RangeEntry entry : entries) {
                idle.add(entry);
            }

            entries.clear();
        }
    }

    /**
     * Not locked itself; it is only called from findOrCreateEntry, whose callers hold lock. A null
     * result tells the caller to try the next source or create an entry.
     */
    public final RangeEntry acquireEntry(int type, boolean overlapCheck, float start, float end) {
        if (overlapCheck == true) {
            ArrayList<RangeEntry> entries = getOrCreateList(activeEntries, type);
            for (RangeEntry entry : entries) {
                // The first active entry clear of the requested range is widened and shared, so
                // one surface serves several disjoint time spans.
                if (!entry.overlaps(start, end)) {
                    entry.extend(start, end);
                    return entry;
                }
            }
            return null; // 没有空闲的，重新创建
        } else {
            ArrayList<RangeEntry> entries = getOrCreateList(idleEntries, type);
            if (entries.isEmpty()) {
                return null;
            } else {
                // Takes the oldest idle entry and moves its range to the new request, keeping its
                // surface.
                RangeEntry entry = entries.remove(0);
                entry.reset(start, end);
                return entry;
            }
        }
    }

    public EffectBase getPrimarySurface(float startTimeInTimeline, float endTimeInTimeline) {
        synchronized (lock) {
            RangeEntry entry = findOrCreateEntry(50, startTimeInTimeline, endTimeInTimeline);
            // New entries start with a null surface, so the surface is built here only once;
            // reused entries keep theirs.
            if (entry.surface == null) {
              entry.surface = new DynalSubtitleFx(getTextureSize(true), getTextureSize(false));
            }
            return entry.surface;
        }
    }

    public EffectBase getSecondarySurface(float startTimeInTimeline, float endTimeInTimeline) {
        synchronized (lock) {
            RangeEntry entry = findOrCreateEntry(4, startTimeInTimeline, endTimeInTimeline);
            if (entry.surface == null) {
              entry.surface = new SecondarySurface(getTextureSize(true), getTextureSize(false));
            }
            return entry.surface;
        }
    }

    /**
     * An active hit is returned as is; an idle or new entry is appended to the active list for
     * this type.
     */
    public final RangeEntry findOrCreateEntry(int type, float start, float end) {
        RangeEntry entry = acquireEntry(type, true, start, end);
        if (entry != null) {
            return entry; // 找到了
        }
        entry = acquireEntry(type, false, start, end);
        if (entry == null) {
            // 没有则创建一个
            entry = new RangeEntry(null, start, end);
        }
        getOrCreateList(activeEntries, type).add(entry);
        return entry;
    }

    /**
     * When either EffectLoader dimension is below 1, both are overwritten with the editor output
     * size, so the fallback also changes the shared static values.
     */
    public final int getTextureSize(boolean width) {
      if (EffectLoader.textureWidth < 1 || EffectLoader.textureHeight < 1) {
          EffectLoader.textureWidth = EditorView.outputWidth;
          EffectLoader.textureHeight = EditorView.outputHeight;
      }

      return width?EffectLoader.textureWidth:EffectLoader.textureHeight;
    }

    public void clearAll() {
        synchronized (lock) {
            for (Integer key : activeEntries.keySet()) {
                ArrayList<RangeEntry>  entries = getOrCreateList(activeEntries, key);
                if (entries != null && entries.size() > 0) {
                    
                    for(RangeEntry entry : entries){
                      if (entry.surface != null) {
                        // Every surface, active or idle, gets onStart before both maps are
                        // dropped.
                        entry.surface.onStart();
                      }
                    }
                }
            }
            
            for (Integer key : idleEntries.keySet()) {
                ArrayList<RangeEntry>  entries = getOrCreateList(idleEntries, key);
                if (entries != null && entries.size() > 0) {
                    
                    for(RangeEntry entry : entries){
                      if (entry.surface != null) {
                        entry.surface.onStart();
                      }
                    }
                }
            }
            
            activeEntries.clear();
            idleEntries.clear();
        }
    }

    /**
     * onStop runs later on the renderer's queue and takes lock there, so entries moved to idle
     * between this call and that run are stopped too.
     */
    public void releaseDeferred(final int type) {
        renderer.queueEvent(new Runnable() {
          @Override
          public void run() {
            synchronized (lock) {
              ArrayList<RangeEntry> entries = getOrCreateList(idleEntries, type);
              for(RangeEntry entry : entries){
                 if (entry.surface != null) {
                   entry.surface.onStop();
                    }
              }

              entries.clear();
            }
          }
        });
    }
}
