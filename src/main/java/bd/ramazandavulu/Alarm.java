/*
 * Lets the user pick an alarm time and saves it as zero-padded "HH:mm", with an on/off flag, in
 * the private "alarm_time" preferences. onCreate fills the picker from the saved time, or from the
 * current time if that fails to parse. ayarla saves the time and calls SetAlarm on
 * AlarmManagerBroadcastReceiver; iptal clears the flag and calls CancelAlarm. Both then close the
 * screen, while onStart and onStop report the screen to analytics.
 */
package bd.ramazandavulu;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TimePicker;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;

import java.util.Calendar;

public class Alarm extends Activity {
	private AlarmManagerBroadcastReceiver alarm;
	private TimePicker timePicker;
	int saat;
	int dakika;
// Alarm ekranýný oluþturuyor. Alarmla ilgili daha detaylý açýklama AlarmManagerBroadcastReceiver classýnda yapýlacaktýr.
	
	
	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.alarm);
	    
// Saat ayarlanýyor.	    
	    alarm = new AlarmManagerBroadcastReceiver();
		this.timePicker = (TimePicker)this.findViewById(R.id.timePicker1);
		// Only the display follows the device's 12/24-hour setting; getCurrentHour still returns 0
		// to 23, which is what gets stored.
		timePicker.setIs24HourView(DateFormat.is24HourFormat(this));	
		try{
			SharedPreferences app_preferences = this.getSharedPreferences("alarm_time", MODE_PRIVATE);
   			String alarm_time = app_preferences.getString("alarm_time","");
   			if(alarm_time!=null){
   				String[] _time = alarm_time.split(":");
   				int eski_saat = Integer.valueOf(_time[0]);
   				int eski_dakika = Integer.valueOf(_time[1]);
   				timePicker.setCurrentHour(eski_saat);
   				timePicker.setCurrentMinute(eski_dakika);
   			}
		}
		catch(NumberFormatException e){
			Calendar c = Calendar.getInstance(); 
			int hour = c.get(Calendar.HOUR_OF_DAY);
			int minute = c.get(Calendar.MINUTE);
			timePicker.setCurrentHour(hour);
			timePicker.setCurrentMinute(minute);
		}	
	 
}
	
	/**
	 * Gives two digits below 10, for example 7 becomes "07", so a saved time reads "07:05" and
	 * splits back into 7 and 5 in onCreate.
	 */
	private static String pad(int c) {
		if(c >= 10){
			return String.valueOf(c);
		}
		else{
			return "0" + c;
		}
	    
	}
	                      
    public void ayarla(View v){
    	SharedPreferences app_preferences = this.getSharedPreferences("alarm_time", MODE_PRIVATE);
    	SharedPreferences.Editor editor = app_preferences.edit();
    	editor.putString("alarm_time", pad(timePicker.getCurrentHour())  + ":" + pad(timePicker.getCurrentMinute()));
    	editor.putInt("alarm_status",1);
    	editor.commit();  	
    	
    	Context context = this.getApplicationContext();
    	if(alarm != null){
    		alarm.SetAlarm(context);
    		Toast.makeText(context, this.getResources().getString(R.string.alarm_ayarlandi), Toast.LENGTH_SHORT).show();
    	}else{
    		Toast.makeText(context, this.getResources().getString(R.string.alarm_ayarlanamadi), Toast.LENGTH_SHORT).show();
    	}
    	finish();
    }
    
    public void iptal(View v){
    	SharedPreferences app_preferences = this.getSharedPreferences("alarm_time", MODE_PRIVATE);
    	SharedPreferences.Editor editor = app_preferences.edit();
    	// Only the flag is reset; the saved time stays, so the picker shows it the next time this
    	// screen opens.
    	editor.putInt("alarm_status",0);
    	editor.commit();
    	
    	
    	Context context = this.getApplicationContext();
    	if(alarm != null){
    		Toast.makeText(context, this.getResources().getString(R.string.alarm_kapatildi), Toast.LENGTH_SHORT).show();
    		alarm.CancelAlarm(context);
    	}else{
    		Toast.makeText(context, this.getResources().getString(R.string.alarm_kapatilamadi), Toast.LENGTH_SHORT).show();
    	}
    	finish();
    	
    }
    
	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}
	  
	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}
    
}
