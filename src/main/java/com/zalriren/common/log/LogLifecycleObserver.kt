/*
 * Lifecycle observer that logs each lifecycle event by name through Logger. Subclasses can
 * override any hook to add behaviour. Because onAny is bound to ON_ANY, every event produces two
 * log lines: the specific one and "onAny()".
 */
package com.zalriren.common.log

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import log.Logger

open class LogLifecycleObserver : LifecycleObserver {

    /**
     * ON_ANY matches every event, so this runs in addition to the specific handler below on each
     * transition.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    open fun onAny() {
        Logger.info("onAny()")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    open fun onCreate() {
        Logger.info("onCreate()")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    open fun onStart() {
        Logger.info("onStart()")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    open fun onResume() {
        Logger.info("onResume()")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    open fun onStop() {
        Logger.info("onStop()")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    open fun onPause() {
        Logger.info("onPause()")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    open fun onDestroy() {
        Logger.info("onDestroy()")
    }
}
