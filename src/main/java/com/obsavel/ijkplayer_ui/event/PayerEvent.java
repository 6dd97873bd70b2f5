package com.obsavel.ijkplayer_ui.event;

import android.os.Bundle;

/**
 * A player event on the EventBus: 10001 favourite query, 10002 its reply, 10003 favourite change,
 * and the player's other tags; bundle may be null.
 */
public class PayerEvent {
    public final int tag;
    public final Bundle bundle;

    public PayerEvent(int tag, Bundle bundle) {
        this.tag = tag;
        this.bundle = bundle;
    }

}
