/*
 * Queues named events, each with a value and a timestamp, in one process-wide instance, and
 * mirrors the queue into KeyValueStore on every change. init must run first: it takes the package
 * name as the app key, creates the device uuid once and reloads the events saved before. Report
 * methods only queue. flushEventReport logs each event, records a sent registration and then
 * empties both the list and the store.
 */
package com.obsavel.enjoystatisticssdk;

import android.content.Context;
import android.util.Log;

import com.obsavel.enjoystatisticssdk.bean.FormatHistory;
import com.obsavel.enjoystatisticssdk.storage.KeyValueStore;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The app's own statistics SDK, in the part the app calls: it keeps the device uuid and queues
 * the events in its store (storage.KeyValueStore), so they outlive a restart. Its statistics server
 * is not reachable from this build (a stand-in): a flush writes the queued events to the log and
 * clears the queue.
 */
public final class EnjoyStaInternal {
    public static final String TAG = "EnjoyStatistics";
    private static final EnjoyStaInternal INSTANCE = new EnjoyStaInternal();

    /**
     * One queued event; its time is the epoch milliseconds at which the object was built.
     */
    public static final class EventData {
        public String name;
        public String value;
        public long time;

        public EventData(String name, String value) {
            this.name = name;
            this.value = value;
            this.time = System.currentTimeMillis();
        }
    }

    public boolean debug;
    public int mode;
    public String requestChannel = "";
    public String appKey;
    /**
     * The in-memory queue, changed by init, queue and flush while holding the instance lock.
     */
    public final List<EventData> events = new ArrayList<>();

    public static EnjoyStaInternal getInstance() {
        return INSTANCE;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setRequestChannel(String requestChannel) {
        this.requestChannel = requestChannel;
    }

    public void init(Context context, int mode) {
        this.mode = mode;
        appKey = context.getPackageName();
        KeyValueStore.init(context, mode);
        // The created flag keeps the uuid the same across launches; without it each init would
        // store a new one.
        if (!KeyValueStore.isUuidCreated()) {
            KeyValueStore.setDeviceUuidFor(appKey, UUID.randomUUID().toString());
            KeyValueStore.markUuidCreated();
        }
        // Replacing the contents rather than adding to them keeps a repeated init from doubling
        // the restored events.
        synchronized (this) {
            events.clear();
            events.addAll(KeyValueStore.getEventDatas());
        }
    }

    /**
     * "" until init has run.
     */
    public String getUuid(boolean create) {
        // Looks the uuid up under the app key that init set.
        return appKey == null ? "" : KeyValueStore.getDeviceUuidFor(appKey);
    }

    /**
     * Once per device: nothing is queued after a flush has sent the registration.
     */
    public void eventRegisterDevice(Object extra) {
        // Until a flush marks the device registered, each call queues one more register_device
        // entry.
        if (!KeyValueStore.isDeviceRegistered()) {
            queue("register_device", extra == null ? "" : String.valueOf(extra));
        }
    }

    public void eventReportActiveDevice() {
        queue("active_device", "");
    }

    public void eventReportNormal(String eventId) {
        queue("normal", eventId);
    }

    public void eventReportPurchase(String orderId, String itemId, long price, String currency) {
        // Example: order A1, item B2, price 199 and currency USD give the value "A1,B2,199,USD".
        queue("purchase", orderId + "," + itemId + "," + price + "," + currency);
    }

    public void eventReportPurchase(String orderId, String productId, String purchaseToken, long purchaseTime, String extra) {
        queue("purchase", orderId + "," + productId + "," + purchaseToken + "," + purchaseTime + "," + extra);
    }

    public void eventReportPurchaseHistory(ArrayList<FormatHistory> history, String orderId, boolean restore) {
        // One entry per purchase; an empty history queues nothing.
        for (FormatHistory item : history) {
            queue("purchase_history", item.orderId + "," + item.productId + "," + item.purchaseTime + "," + orderId + "," + restore);
        }
    }

    public synchronized void flushEventReport() {
        for (EventData event : events) {
            Log.i(TAG, event.name + " " + event.value + " " + event.time);
            if (event.name.equals("register_device")) {
                // The registration counts as done only once it has been flushed.
                KeyValueStore.markDeviceRegistered();
            }
        }
        events.clear();
        KeyValueStore.clearEventDatas();
    }

    private synchronized void queue(String name, String value) {
        events.add(new EventData(name, value));
        // The whole list is saved each time, so the store matches the list after each queue.
        KeyValueStore.saveEventDatas(events);
    }
}
