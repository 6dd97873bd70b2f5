package com.obsavel.ijkplayer_ui.event;

import android.os.Bundle;

/** A player event on the EventBus: 10001 query, 10002 reply, 10003 set a favourite, 10005–10009 player actions. */
public class PayerEvent {
    public final int tag;
    public final Bundle bundle;

    public PayerEvent(int tag, Bundle bundle) {
        this.tag = tag;
        this.bundle = bundle;
    }

    public int getTag() {
        return tag;
    }

    public Bundle getBundle() {
        return bundle;
    }
}
