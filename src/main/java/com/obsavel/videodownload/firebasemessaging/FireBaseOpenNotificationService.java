/*
 * Started service that receives the notification click and dismiss intents. A message goes on to
 * PushClickHandler only when the intent is a click and its message data holds clickType,
 * clickValue and h5Url. Missing keys or an exception from the handler stop the service through the
 * received intent. Binding is not supported, because onBind returns null.
 */
package com.obsavel.videodownload.firebasemessaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import config.BuildFlags;

import push.PushClickHandler;

public class FireBaseOpenNotificationService extends Service {

    @Override
    public final void onCreate() {
        if (BuildFlags.debug) {
            Thread.currentThread().getName();
        }
        super.onCreate();
    }

    @Override
    public final IBinder onBind(Intent intent) {
        if (BuildFlags.debug) {
            Thread.currentThread().getName();
        }
        return null;
    }

    @Override
    public final void onStart(Intent intent, int startId) {
        if (BuildFlags.debug) {
            Thread.currentThread().getName();
        }
        super.onStart(intent, startId);
        // A restart with a null intent, a dismissal (uActionType 0), or an intent without the
        // uMessage extra, does nothing.
        if (intent == null) {
            return;
        }
        // A missing extra defaults to 0, so it is treated the same as a dismissal.
        if (intent.getIntExtra("uActionType", 0) != 1) {
            return;
        }
        RemoteMessage message = (RemoteMessage) intent.getParcelableExtra("uMessage");
        if (message == null) {
            return;
        }
        Map<String, String> data = message.getData();
        try {
            if (!data.containsKey("clickType")
                    || !data.containsKey("clickValue")
                    || !data.containsKey("h5Url")) {
                // The received intent names this service's own class, so stopService ends this
                // service.
                stopService(intent);
                return;
            }
            // pushType is optional, and data.get yields null when it is absent.
            PushClickHandler.handle(this, data.get("clickType"), data.get("clickValue"), data.get("h5Url"), data.get("pushType"));
        } catch (Exception e) {
            e.printStackTrace();
            stopService(intent);
        }
    }
}
