package bd.ramazandavulu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmBroadcastUyandir extends BroadcastReceiver {

	// Alarmýn ilgilendiði ve veri akýþýný saðladýðý class. Alarmýn açýklamasý AlarmManagerBroadcastReceiver classýnda yapýlendirilecektir.
	@Override
	public void onReceive(Context context, Intent intent) {      
		// Each broadcast only starts RamazanServis, and the work happens there.
		Intent myIntent = new Intent(context, RamazanServis.class);
		context.startService(myIntent);	
	}
}
