package bd.ramazandavulu;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

/**
 * Schedules the daily wake-up alarm at the time Alarm stores under "alarm_time" ("HH:mm"). When it
 * goes off, the broadcast reaches AlarmBroadcastUyandir, which starts RamazanServis.
 */
public class AlarmManagerBroadcastReceiver {

	public void SetAlarm(Context context) {
		String[] _time = context.getSharedPreferences("alarm_time", Context.MODE_PRIVATE).getString("alarm_time", "").split(":");
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, Integer.valueOf(_time[0]));
		c.set(Calendar.MINUTE, Integer.valueOf(_time[1]));
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		// A time that has already passed today rings first tomorrow.
		if (c.getTimeInMillis() <= System.currentTimeMillis()) {
			c.add(Calendar.DAY_OF_MONTH, 1);
		}
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		am.setRepeating(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), AlarmManager.INTERVAL_DAY, uyandir(context));
	}

	public void CancelAlarm(Context context) {
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		am.cancel(uyandir(context));
	}

	// The same broadcast for SetAlarm and CancelAlarm, so that cancel finds the alarm that was set.
	private static PendingIntent uyandir(Context context) {
		return PendingIntent.getBroadcast(context, 0, new Intent(context, AlarmBroadcastUyandir.class), 0);
	}
}
