package bd.ramazandavulu;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

/**
 * Started by AlarmBroadcastUyandir when the alarm goes off: wakes the user with the drum loop and
 * stops itself when the sound ends.
 */
public class RamazanServis extends Service {
	MediaPlayer mediaPlayer;

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		mediaPlayer = MediaPlayer.create(this, R.raw.ramazandavululoop1);
		mediaPlayer.start();
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				mp.release();
				stopSelf(startId);
			}
		});
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
