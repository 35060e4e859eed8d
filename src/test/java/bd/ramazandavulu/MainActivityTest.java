/*
 * Exercises MainActivity under Robolectric with a shadowed accelerometer and media players whose
 * every sound lasts 300 ms. Setup registers the sensor before the activity is built, so the
 * activity can find and listen to it. Tests then tap regions of the drum image, push accelerometer
 * events, open the options menu and press back. They check which raw sound each player holds,
 * whether it plays, and which frames the drum and stick animations use. The static sound and
 * frames helpers are shared with AlarmTest.
 */
package bd.ramazandavulu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.Display;
import android.view.Menu;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorBuilder;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private SensorManager sensorManager;
	private Sensor accelerometer;
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void start() {
		// Host set-up: the device's accelerometer and the length of every sound.
		sensorManager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		// Added to the shadow SensorManager before the activity is built below, so registration
		// during setup sees it and hasListener can pass.
		accelerometer = SensorBuilder.newBuilder().setType(Sensor.TYPE_ACCELEROMETER).build();
		shadowOf(sensorManager).addSensor(accelerometer);
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	/**
	 * Builds the android.resource URI from the package and raw id, the form compared against a
	 * player's recorded data source.
	 */
	static DataSource sound(int id) {
		return DataSource.toDataSource("android.resource://bd.ramazandavulu/" + id);
	}

	/**
	 * Collects the resource id each frame was created from; a drawable that is not an
	 * AnimationDrawable throws ClassCastException here.
	 */
	static List<Integer> frames(Drawable drawable) {
		List<Integer> ids = new ArrayList<>();
		AnimationDrawable animation = (AnimationDrawable) drawable;
		for (int i = 0; i < animation.getNumberOfFrames(); i++) {
			ids.add(shadowOf(animation.getFrame(i)).getCreatedFromResId());
		}
		return ids;
	}

	@Test
	public void startsWithItsLayout() {
		ImageView drum = activity.findViewById(R.id.imageView1);
		ImageView sticks = activity.findViewById(R.id.imageView2);
		assertEquals(R.drawable.d1, shadowOf(drum.getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.c1, shadowOf(sticks.getDrawable()).getCreatedFromResId());
		assertTrue(((LinearLayout) activity.findViewById(R.id.reklam)).getChildAt(0) instanceof AdView);
		assertTrue(shadowOf(sensorManager).hasListener(activity, accelerometer));
	}

	private void tap(int x, int y) {
		// Sends only an ACTION_DOWN at view-local coordinates, with zero times and meta state,
		// straight to the drum image.
		activity.findViewById(R.id.imageView1).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	/**
	 * Checks both source and state: the right file on a stopped player, or a playing wrong file,
	 * fails.
	 */
	private void assertPlays(MediaPlayer player, int id) {
		assertEquals(sound(id), shadowOf(player).getDataSource());
		assertTrue(player.isPlaying());
	}

	@Test
	public void tapsPlayTheRimTheDrumAndTheSticks() {
		Display display = activity.getWindowManager().getDefaultDisplay();
		int maxX = display.getWidth();
		int maxY = display.getHeight();
		// A quarter down the screen plus the midpoint of maxY/64 and maxY/9; for maxY 800 that is
		// 200 + (12 + 88) / 2 = 250.
		int rimY = maxY / 4 + (maxY / 64 + maxY / 9) / 2;
		ImageView drum = activity.findViewById(R.id.imageView1);
		ImageView sticks = activity.findViewById(R.id.imageView2);

		tap(maxX / 4, rimY);
		assertPlays(activity.mediaPlayer2, R.raw.ramazandavulukasnak);
		// The rim sound alone leaves the drum image static, while a body tap below replaces it
		// with a d1, d2, d3, d1 animation.
		assertFalse(drum.getDrawable() instanceof AnimationDrawable);

		tap(maxX / 3, maxY / 2);
		assertPlays(activity.mediaPlayer2, R.raw.ramazandavuludum);
		assertEquals(Arrays.asList(R.drawable.d1, R.drawable.d2, R.drawable.d3, R.drawable.d1), frames(drum.getDrawable()));
		assertFalse(sticks.getDrawable() instanceof AnimationDrawable);

		// Right of the rim band's end, at its height: the sticks.
		tap(maxX * 7 / 8, rimY);
		assertPlays(activity.mediaPlayer2, R.raw.ramazandavulutek);
		assertEquals(Arrays.asList(R.drawable.c1, R.drawable.c2, R.drawable.c3, R.drawable.c1), frames(sticks.getDrawable()));
	}

	private void shake(float x) {
		// Only the x value varies; y and z stay 0, so successive calls differ only by the sign and
		// size of x.
		shadowOf(sensorManager).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[] {x, 0, 0}).build());
	}

	@Test
	public void shakingDrumsUntilAQuietSample() {
		shake(5);
		MediaPlayer loop = activity.mediaPlayer;
		assertPlays(loop, R.raw.ramazandavululoop1);
		// The drum animation has 4 frames and the sticks 10 while the loop plays.
		assertEquals(4, ((AnimationDrawable) ((ImageView) activity.findViewById(R.id.imageView1)).getDrawable()).getNumberOfFrames());
		assertEquals(10, ((AnimationDrawable) ((ImageView) activity.findViewById(R.id.imageView2)).getDrawable()).getNumberOfFrames());

		// The next two events are skipped; the third moved again, and the loop already plays.
		shake(5);
		shake(5);
		assertTrue(loop.isPlaying());
		shake(-5);
		assertSame(loop, activity.mediaPlayer);
		assertTrue(loop.isPlaying());

		// Three more events with x unchanged at -5 leave the same player stopped and in state END,
		// i.e. released.
		shake(-5);
		shake(-5);
		shake(-5);
		assertFalse(loop.isPlaying());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(loop).getState());

		// A closed screen no longer hears the shaking.
		controller.destroy();
		assertFalse(shadowOf(sensorManager).hasListener(activity, accelerometer));
	}

	@Test
	public void menuOpensTheAlarm() {
		// The menu is rebuilt and the looper idled so the shadow records the menu the activity
		// created.
		activity.invalidateOptionsMenu();
		shadowOf(Looper.getMainLooper()).idle();
		Menu menu = shadowOf(activity).getOptionsMenu();
		assertEquals(1, menu.size());
		assertEquals(activity.getString(R.string.alarm_kur), menu.getItem(0).getTitle().toString());

		// performIdentifierAction returns true only if the item's action was handled; the started
		// intent must then target Alarm.
		assertTrue(menu.performIdentifierAction(menu.getItem(0).getItemId(), 0));
		assertEquals(Alarm.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void backAsksToExitOrSetTheAlarm() {
		// Back shows a dialog instead of finishing; its positive button is labelled cikis and its
		// negative alarm_kur.
		activity.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertFalse(activity.isFinishing());
		assertEquals(activity.getString(R.string.cikis), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		assertEquals(activity.getString(R.string.alarm_kur), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());

		// The click posts its handling, so the main looper is idled before checking that Alarm was
		// started.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Alarm.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
