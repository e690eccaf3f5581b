/*
 * Ties each work spec id to one alarm id stored in the database through RecordDao. scheduleAlarm
 * either reuses a stored id, cancelling its old alarm first, or allocates and stores a new id
 * before arming the alarm. cancelAlarmFor cancels the alarm and deletes the stored id. Each
 * PendingIntent wraps a service intent from CommandIntents.create and uses the alarm id as its
 * request code, so setting and cancelling must build the same pair to refer to one alarm.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.work.impl.WorkDatabase;

/**
 * Schedules and cancels exact alarms for work specs.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class AlarmScheduler {

    public static final String TAG = WorkLogger.createTag("Alarms");

    public static void cancelAlarmFor(@NonNull Context context,
                               @NonNull WorkManagerCore workManager,
                               @NonNull String workSpecId) {
        // If an alarm does exist, cancel it and remove its stored id.
        RecordDao recordDao = workManager.getWorkDatabase().systemIdInfoDao();
        // With no stored record there is no alarm id to match, so the call does nothing.
        SystemIdRecord systemIdInfo = recordDao.findByName(workSpecId);
        if (systemIdInfo != null) {
            cancelExistingAlarm(context, workSpecId, systemIdInfo.systemId);
            WorkLogger.get().log(TAG, String.format("Removing SystemIdInfo for workSpecId (%s)", workSpecId));
            // Deleted after cancelling, so a later scheduleAlarm allocates a fresh id instead of
            // reusing this one.
            recordDao.deleteByName(workSpecId);
        }
    }

    public static void cancelExistingAlarm(
            @NonNull Context context,
            @NonNull String workSpecId,
            int alarmId) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = CommandIntents.create(context, workSpecId);
        // FLAG_NO_CREATE returns null instead of creating a PendingIntent when none matches this
        // intent and request code, so cancelling never creates one.
        PendingIntent pendingIntent = PendingIntent.getService(
                context,
                alarmId,
                intent,
                PendingIntent.FLAG_NO_CREATE);
        if (pendingIntent != null && alarmManager != null) {
            WorkLogger.get().log(TAG, String.format(
                    "Cancelling existing alarm with (workSpecId, systemId) (%s, %s)",
                    workSpecId,
                    alarmId));
            alarmManager.cancel(pendingIntent);
        }
    }

    public static void scheduleAlarm(
            @NonNull Context context,
            @NonNull WorkManagerCore workManager,
            @NonNull String workSpecId,
            long triggerAt) {
        WorkDatabase workDatabase = workManager.getWorkDatabase();
        RecordDao recordDao = workDatabase.systemIdInfoDao();
        SystemIdRecord systemIdInfo = recordDao.findByName(workSpecId);
        // An existing id is reused, and its alarm is cancelled before it is re-armed with the new
        // trigger time.
        if (systemIdInfo != null) {
            cancelExistingAlarm(context, workSpecId, systemIdInfo.systemId);
            setAlarm(context, workSpecId, systemIdInfo.systemId, triggerAt);
        } else {
            int alarmId = new IdAllocator(workDatabase).nextId();
            // The id is stored before the alarm is set, so a later cancel can find it.
            recordDao.insert(new SystemIdRecord(workSpecId, alarmId));
            setAlarm(context, workSpecId, alarmId, triggerAt);
        }
    }

    public static void setAlarm(@NonNull Context context,
                         @NonNull String workSpecId,
                         int alarmId,
                         long triggerAt) {

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = CommandIntents.create(context, workSpecId);
        // FLAG_UPDATE_CURRENT keeps an existing matching PendingIntent but replaces its extras
        // with this intent's.
        PendingIntent pendingIntent =
                PendingIntent.getService(context, alarmId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        if (alarmManager != null) {
            // From KitKat onward set may deliver late, so setExact is used there; RTC_WAKEUP reads
            // triggerAt as wall-clock milliseconds since the epoch and wakes the device.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                alarmManager.setExact(
                        AlarmManager.RTC_WAKEUP,
                        triggerAt,
                        pendingIntent);
            } else {
                alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAt, pendingIntent);
            }
        }
    }
}
