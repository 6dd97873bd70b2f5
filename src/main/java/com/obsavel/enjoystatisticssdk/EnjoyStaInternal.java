package com.obsavel.enjoystatisticssdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.obsavel.enjoystatisticssdk.bean.FormatHistory;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The app's own statistics SDK, in the part the app calls: it keeps the device uuid and queues
 * the events. Its statistics server is not reachable from this build (a stand-in): a flush writes
 * the queued events to the log and clears the queue.
 */
public final class EnjoyStaInternal {
    public static final String TAG = "EnjoyStatistics";
    private static final EnjoyStaInternal INSTANCE = new EnjoyStaInternal();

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
    public SharedPreferences store;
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
        store = context.getApplicationContext().getSharedPreferences("enjoy_statistics" + mode, Context.MODE_PRIVATE);
        if (store.getString("uuid", "").isEmpty()) {
            store.edit().putString("uuid", UUID.randomUUID().toString()).apply();
        }
    }

    /**
     * "" until init has run.
     */
    public String getUuid(boolean create) {
        return store == null ? "" : store.getString("uuid", "");
    }

    public void eventRegisterDevice(Object extra) {
        queue("register_device", extra == null ? "" : String.valueOf(extra));
    }

    public void eventReportActiveDevice() {
        queue("active_device", "");
    }

    public void eventReportNormal(String eventId) {
        queue("normal", eventId);
    }

    public void eventReportPurchase(String orderId, String itemId, long price, String currency) {
        queue("purchase", orderId + "," + itemId + "," + price + "," + currency);
    }

    public void eventReportPurchase(String orderId, String productId, String purchaseToken, long purchaseTime, String extra) {
        queue("purchase", orderId + "," + productId + "," + purchaseToken + "," + purchaseTime + "," + extra);
    }

    public void eventReportPurchaseHistory(ArrayList<FormatHistory> history, String orderId, boolean restore) {
        for (FormatHistory item : history) {
            queue("purchase_history", item.orderId + "," + item.productId + "," + item.purchaseTime + "," + orderId + "," + restore);
        }
    }

    public synchronized void flushEventReport() {
        for (EventData event : events) {
            Log.i(TAG, event.name + " " + event.value + " " + event.time);
        }
        events.clear();
    }

    private synchronized void queue(String name, String value) {
        events.add(new EventData(name, value));
    }
}
