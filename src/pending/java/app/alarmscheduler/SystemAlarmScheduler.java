/*
 * Turns scheduler calls into service starts. schedule sends one intent for each WorkSpec, built by
 * CommandHandler.f, and cancel sends one built by CommandHandler.g. Both are started on the
 * application context.
 */
package app.alarmscheduler;

import android.content.Context;
import android.content.Intent;

import androidx.work.impl.background.systemalarm.CommandHandler;

import workcore.Logger;

import workimpl.Scheduler;

import workmodel.WorkSpec;

public class SystemAlarmScheduler implements Scheduler {

    public static final String TAG = Logger.createTag("SystemAlarmScheduler");

    public final Context context;

    public SystemAlarmScheduler(Context context) {
        // Keeping only the application context stops the scheduler from holding on to an Activity
        // passed in.
        this.context = context.getApplicationContext();
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    public final void scheduleWork(WorkSpec workSpec) {
        Logger.get().debug(TAG, String.format("Scheduling work with workSpecId %s",
                workSpec.id));
        Intent scheduleIntent = CommandHandler.f(context, workSpec.id);
        context.startService(scheduleIntent);
    }

    @Override
    public void cancel(String workSpecId) {
        Intent cancelIntent = CommandHandler.g(context, workSpecId);
        context.startService(cancelIntent);
    }

    /**
     * Schedules WorkSpecs specified in the array.
     */
    @Override
    public void schedule(WorkSpec... workSpecs) {
        // Each spec is sent as its own service start, so an empty array sends nothing.
        for (WorkSpec workSpec : workSpecs) {
            scheduleWork(workSpec);
        }
    }
}
