/*
 * Keeps AlarmManager alarms in step with stored rows that map each work id to an integer system
 * id. setAlarm reuses a stored id, cancelling its old alarm first, or generates and inserts a new
 * one. scheduleAlarm then registers an exact wakeup alarm whose PendingIntent wraps the intent
 * from CommandHandler.b. cancelAndRemove looks up the id, cancels through cancelAlarm and deletes
 * the row. The system id is also the PendingIntent request code, so cancelling must use the same
 * work id and system id that scheduling used.
 */
package app.alarmscheduler;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.background.systemalarm.CommandHandler;

import workcore.Logger;

import workimpl.WorkManagerImpl;

import workmodel.SystemIdInfo;
import workmodel.SystemIdInfoDao;

import workutils.IdGenerator;

public class AlarmHelper {
    public static final String TAG = Logger.createTag("Alarms");

    /**
     * 取消闹钟，并从数据库中删除与工作请求相关的数据
     * @param context 上下文环境
     * @param workManager 工作管理器
     * @param workSpecId 工作规范ID
     */
    public static void cancelAndRemove(Context context, WorkManagerImpl workManager,
                                String workSpecId) {
        // 获取系统ID信息的数据访问对象
        SystemIdInfoDao systemIdInfoDao = workManager.getWorkDatabase().K();
        // 根据工作规范ID获取系统ID信息
        SystemIdInfo systemIdInfo = systemIdInfoDao.getSystemIdInfo(workSpecId);

        // 如果找到了系统ID信息
        if (systemIdInfo != null) {
            // 从AlarmManager中取消闹钟
            cancelAlarm(context, workSpecId, systemIdInfo.systemId);
            // 记录日志，表示正在删除SystemIdInfo
            Logger.get().debug(TAG, String.format("Removing SystemIdInfo for workSpecId (%s)", workSpecId));
            // 从数据库中删除系统ID信息
            systemIdInfoDao.removeSystemIdInfo(workSpecId);
        }
    }

    /**
     * 取消AlarmManager中对应工作ID和系统ID的闹钟
     * @param context 上下文，用于获取AlarmManager和PendingIntent
     * @param workSpecId 工作规范ID，用于生成唯一的PendingIntent
     * @param systemId 系统ID，用于生成唯一的PendingIntent
     */
    public static void cancelAlarm(Context context, String workSpecId,
                                    int systemId) {
        // 获取AlarmManager系统服务
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // 获取已存在的PendingIntent，用于在AlarmManager中取消闹钟
        PendingIntent pendingIntent = PendingIntent.getService(context, systemId,
                CommandHandler.b(context, workSpecId), Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        ? PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE
                        : PendingIntent.FLAG_NO_CREATE);
        // 检查PendingIntent和AlarmManager是否为空，如果都不为空，则取消闹钟
        if (pendingIntent != null && alarmManager != null) {
            // FLAG_NO_CREATE makes getService return null rather than create a new intent. This
            // branch therefore runs only while a matching PendingIntent for this request code
            // still exists.
            Logger.get().debug(TAG, String.format("Cancelling existing alarm with (workSpecId, systemId) (%s, %s)", workSpecId, systemId));
            // AlarmManager.cancel removes every alarm whose PendingIntent matches this one.
            alarmManager.cancel(pendingIntent);
        }
    }

    /**
     * 为工作规格设置闹钟
     *
     * @param context      应用程序上下文，用于获取系统服务
     * @param workManager  工作管理器实例，用于管理工作
     * @param workSpecId   工作规格ID，用于标识要设置闹钟的工作
     * @param triggerAt    闹钟触发时间（毫秒）
     */
    public static void setAlarm(Context context, WorkManagerImpl workManager,
                         String workSpecId, long triggerAt) {

        WorkDatabase workDatabase = workManager.getWorkDatabase();
        SystemIdInfoDao systemIdInfoDao = workDatabase.K();
        // Looking up before inserting keeps one row per work id. A second setAlarm for the same id
        // moves the alarm rather than adding another.
        SystemIdInfo info = systemIdInfoDao.getSystemIdInfo(workSpecId);
        if (info != null) {
            // 如果已经存在关联的系统ID表项，则修改现有的闹钟
            int alarmId = info.systemId;
            // Cancelling first ensures no alarm with the old trigger time stays registered under
            // this id.
            cancelAlarm(context, workSpecId, alarmId);
            scheduleAlarm(context, workSpecId, alarmId, triggerAt);
        } else {
            // 如果没有存在的表项，则创建新的表项
            // IdGenerator负责生成唯一的alarmId
            IdGenerator idGenerator = new IdGenerator(workDatabase);
            // The row is inserted before the alarm is scheduled, so cancelAndRemove can find the
            // id once the alarm exists.
            int alarmId = idGenerator.nextAlarmId();
            SystemIdInfo newSystemIdInfo = new SystemIdInfo(workSpecId, alarmId);
            systemIdInfoDao.insertSystemIdInfo(newSystemIdInfo);
            scheduleAlarm(context, workSpecId, alarmId, triggerAt);
        }
    }

    /**
     * 为指定的工作ID和触发时间安排一个闹钟
     * 根据设备的Android版本，选择不同的AlarmManager方法来设置闹钟
     *
     * @param context     上下文，用于获取AlarmManager服务
     * @param workSpecId  工作ID，用于标识闹钟的唯一性
     * @param alarmId     闹钟的ID，用于区分不同的闹钟
     * @param triggerAt   闹钟触发的时间，以毫秒为单位
     */
    public static void scheduleAlarm(Context context, String workSpecId,
                                      int alarmId, long triggerAt) {
        // 获取AlarmManager服务
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // FLAG_UPDATE_CURRENT reuses the PendingIntent for this request code and refreshes its
        // extras. FLAG_IMMUTABLE is added from API 23 on, matching the version split in
        // cancelAlarm.
        int flags =
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                        : PendingIntent.FLAG_UPDATE_CURRENT;
        // 创建PendingIntent，用于当闹钟触发时执行的操作
        PendingIntent pendingIntent = PendingIntent.getService(context, alarmId,
                CommandHandler.b(context, workSpecId), flags);
        // 如果AlarmManager服务可用，则设置闹钟
        if (alarmManager != null) {
            // From API 19 on, set may be deferred and batched, so setExact is used. With
            // RTC_WAKEUP, triggerAt is wall-clock milliseconds since the epoch and the alarm wakes
            // the device.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerAt, pendingIntent);
            } else {
                alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAt, pendingIntent);
            }
        }
    }
}
