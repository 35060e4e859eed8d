/*
 * Drives the alarm screen, the alarm schedule and the wake-up service end to end under
 * Robolectric, through the same preference file ("alarm_time") and the shadowed AlarmManager. Each
 * test builds a fresh Alarm activity, sets the picker and presses a button found by its text. It
 * then checks the stored "alarm_time" string and "alarm_status" flag, the scheduled alarm, the
 * toast and that the screen finishes. The last test fires the scheduled broadcast and follows it
 * into RamazanServis, until the drum sound ends and the service stops itself.
 */
package bd.ramazandavulu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TimePicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class AlarmTest {
	private Application app;
	private SharedPreferences preferences;
	private AlarmManager alarmManager;

	@Before
	public void start() {
		app = RuntimeEnvironment.getApplication();
		preferences = app.getSharedPreferences("alarm_time", Context.MODE_PRIVATE);
		alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		// Every sound reports a 300 ms duration with no preparation delay, so the service's loop
		// completes well inside the one-second idle in alarmWakesTheUserWithTheDrum.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
	}

	private static int minuteOfDay(Calendar c) {
		return c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
	}

	private static int minuteOfDay(TimePicker picker) {
		return picker.getCurrentHour() * 60 + picker.getCurrentMinute();
	}

	/**
	 * Finds views by the resource string's text and clicks the first match, so the button's label
	 * must be unique on the screen.
	 */
	private static void press(Alarm alarm, int text) {
		ArrayList<View> buttons = new ArrayList<>();
		alarm.getWindow().getDecorView().findViewsWithText(buttons, alarm.getString(text), View.FIND_VIEWS_WITH_TEXT);
		buttons.get(0).performClick();
	}

	/** Opens the alarm screen, picks the given minute of the day and presses the set button. */
	private Alarm set(int minuteOfDay) {
		Alarm alarm = Robolectric.buildActivity(Alarm.class).setup().get();
		TimePicker picker = alarm.findViewById(R.id.timePicker1);
		picker.setCurrentHour(minuteOfDay / 60);
		picker.setCurrentMinute(minuteOfDay % 60);
		press(alarm, R.string.ayarla);
		return alarm;
	}

	@Test
	public void opensAtTheStoredTimeElseNow() {
		// The clock is read before and after the screen opens, so crossing a minute boundary
		// during setup still passes.
		int before = minuteOfDay(Calendar.getInstance());
		TimePicker picker = Robolectric.buildActivity(Alarm.class).setup().get().findViewById(R.id.timePicker1);
		int shown = minuteOfDay(picker);
		assertTrue(shown == before || shown == minuteOfDay(Calendar.getInstance()));

		// commit() writes synchronously, so the next screen built reads "07:05", i.e. minute 425.
		preferences.edit().putString("alarm_time", "07:05").commit();
		picker = Robolectric.buildActivity(Alarm.class).setup().get().findViewById(R.id.timePicker1);
		assertEquals(7 * 60 + 5, minuteOfDay(picker));
	}

	@Test
	public void setSchedulesADailyAlarmAtTheNextSuchTime() {
		// A minute ago rings tomorrow, a minute ahead today: both within the next day.
		for (int offset : new int[] {-1, 1}) {
			long now = System.currentTimeMillis();
			Calendar chosen = Calendar.getInstance();
			chosen.add(Calendar.MINUTE, offset);
			Alarm alarm = set(minuteOfDay(chosen));

			// The stored time is zero-padded "HH:mm": picking 7:05 must store "07:05", the same
			// format SetAlarm splits on ':'.
			assertEquals(String.format("%02d:%02d", chosen.get(Calendar.HOUR_OF_DAY), chosen.get(Calendar.MINUTE)),
					preferences.getString("alarm_time", null));
			assertEquals(1, preferences.getInt("alarm_status", -1));
			// Exactly one alarm after each pass shows that setting again replaces the earlier
			// alarm rather than adding a second.
			assertEquals(1, shadowOf(alarmManager).getScheduledAlarms().size());
			ScheduledAlarm scheduled = shadowOf(alarmManager).getNextScheduledAlarm();
			assertEquals(AlarmManager.RTC_WAKEUP, scheduled.type);
			assertEquals(AlarmManager.INTERVAL_DAY, scheduled.interval);
			// A trigger strictly after now and at most a day later holds for both offsets, since a
			// passed time is moved to tomorrow.
			assertTrue(scheduled.triggerAtTime > now && scheduled.triggerAtTime <= now + AlarmManager.INTERVAL_DAY);
			Calendar trigger = Calendar.getInstance();
			trigger.setTimeInMillis(scheduled.triggerAtTime);
			assertEquals(minuteOfDay(chosen), minuteOfDay(trigger));
			assertEquals(0, trigger.get(Calendar.SECOND));
			// The alarm's operation must target AlarmBroadcastUyandir, the same broadcast
			// CancelAlarm builds, or cancelling would miss it.
			assertEquals(AlarmBroadcastUyandir.class.getName(),
					shadowOf(scheduled.operation).getSavedIntent().getComponent().getClassName());
			assertEquals(app.getString(R.string.alarm_ayarlandi), ShadowToast.getTextOfLatestToast());
			assertTrue(alarm.isFinishing());
		}
	}

	@Test
	public void cancelRemovesTheAlarmAndKeepsTheTime() {
		set(7 * 60 + 5);
		Alarm alarm = Robolectric.buildActivity(Alarm.class).setup().get();
		press(alarm, R.string.iptal);

		assertEquals(0, preferences.getInt("alarm_status", -1));
		assertEquals("07:05", preferences.getString("alarm_time", null));
		assertTrue(shadowOf(alarmManager).getScheduledAlarms().isEmpty());
		assertEquals(app.getString(R.string.alarm_kapatildi), ShadowToast.getTextOfLatestToast());
		assertTrue(alarm.isFinishing());
	}

	@Test
	public void alarmWakesTheUserWithTheDrum() throws Exception {
		set(7 * 60 + 5);
		// Sending the scheduled PendingIntent delivers the broadcast; the main looper must then be
		// idled so the receiver runs and starts the service.
		shadowOf(alarmManager).getNextScheduledAlarm().operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(RamazanServis.class.getName(), started.getComponent().getClassName());

		// startId 1 is passed so the completion listener's stopSelf(startId) matches the only
		// start and actually stops the service.
		RamazanServis service = Robolectric.buildService(RamazanServis.class, started).create().startCommand(0, 1).get();
		assertEquals(MainActivityTest.sound(R.raw.ramazandavululoop1), shadowOf(service.mediaPlayer).getDataSource());
		assertTrue(service.mediaPlayer.isPlaying());
		// One second exceeds the 300 ms sound length, so playback completes, the player is
		// released and stopSelf runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(shadowOf(service).isStoppedBySelf());
	}
}
