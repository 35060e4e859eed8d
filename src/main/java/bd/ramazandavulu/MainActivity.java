package bd.ramazandavulu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends Activity  implements SensorEventListener, DialogInterface.OnClickListener {
	private SensorManager sensorManager;	
	private float last_x = 0;
	private float last_y;
	private float last_z = 0;
	private float mAccel;
	private float sensorEventCount = 0;
	private float loopPlaying = 0;	
	private AdView adView;
	private InterstitialAd interstitialAd;
	CountDownTimer saat;
	MediaPlayer mediaPlayer;
	MediaPlayer mediaPlayer2;
	CountDownTimer saat2;
	int xx, yy;
	ImageView imageView1;
	ImageView imageView2;
	int k = 0;
/* Davul ekran ve dokunma/titreþim olaylarýný kontrol eden ana sýnýf. Ayrýntýlý açýklamalar kodlar içinde */	

@SuppressLint("CutPasteId")
 @Override
 protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_main);
    	
	// Titreþim tespit etmek için controller nesnesi oluþturuluyor..
	sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
	// Every accelerometer event goes to onSensorChanged, which uses only every third one.
	sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
			SensorManager.SENSOR_DELAY_NORMAL);
	
	//imageView'lere isim veriliyor, daha sonra ekrana basýlmak için.
	imageView1 = (ImageView) findViewById(R.id.imageView1);
	imageView2 = (ImageView) findViewById(R.id.imageView2);
 	//Media Player nesnesi atanýyor.
    mediaPlayer2 = MediaPlayer.create(this,R.raw.ramazandavuludum);
	//Admob reklamý ekrana aktarýlýyor.
    interstitialAd = new InterstitialAd(this);
    interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
    AdRequest adRequest2 = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
    interstitialAd.loadAd(adRequest2);
    // The interstitial is shown as soon as it finishes loading, which is right after the screen
    // opens.
    interstitialAd.setAdListener(new AdListener() { // reklam dinleyici, açýlýþta reklamý görüntülüyor..
		public void onAdLoaded() {
		if (interstitialAd.isLoaded()) {
			interstitialAd.show();
			}
		}

	});
    //eklenen admob banner reklama isim veriliyor.
    this.adView = new AdView(this);
    this.adView.setAdSize(AdSize.SMART_BANNER);
    this.adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
    LinearLayout layout = (LinearLayout)this.findViewById(R.id.reklam);
    layout.addView(adView);
   AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
    this.adView.loadAd(adRequest);
	// reklam görünüm dinleyici, reklam yüklendikten ve kapatýldktan sonra ilgili iþlemler yapýlýyor..
        this.adView.setAdListener(new AdListener() {
      public void onAdClosed() {
    MainActivity.this.findViewById(R.id.reklam).setVisibility(View.GONE);
    	  }
        public void onAdLoaded() {
    MainActivity.this.findViewById(R.id.reklam).setVisibility(View.VISIBLE);
         	}
        	});

//###############################//
        // dokunma iþlemlerini yönetmek için dokundurma dinleyici..
    View touchView = findViewById(R.id.imageView1);
 	touchView.setOnTouchListener( new View.OnTouchListener() {
 		 // The screen size is read once, when the listener is created, and every tap is measured
 		 // against it.
 		 Display mdisp = getWindowManager().getDefaultDisplay();      
	     int maxX = mdisp.getWidth();
	     int maxY = mdisp.getHeight(); // ekranýn boyutlarýna göre dinlemek için
		public boolean onTouch(View v, MotionEvent event) 
		 { 
			 int action = event.getAction(); 	    
			 switch(action) 	    
			 { 	      
			 case MotionEvent.ACTION_DOWN:
			 // These locals hide the xx and yy fields, which keep their defaults.
			 int xx = (int)event.getX();
			 int yy = (int)event.getY();
			 // Rim band. For a 720x1280 screen this is 340 < y < 462 (320+20 and 320+142) and x <
			 // 540. Below it, 0 < x < 480 plays tokmak and anything else plays cubuk.
			 if ( (yy>maxY/4+maxY/64) && yy<maxY/4+maxY/9 && (xx<maxX/2+maxX/4) )
			 { // eðer boyutlara göre istediðimiz bölgeyse kasnak çaldýrýyoruz
			cal_kasnak(); 
			 } 
			 else if ( xx>0 && xx<(maxX*2/3) ) // tokmak için en düþük seviye..
				 {
				 cal_tokmak();
				 } 
				 else // hepsi için en düþük seviye..
				 {
					 cal_cubuk();
				 }	 
			 }
		 // Returning true keeps the gesture on this view. Only ACTION_DOWN plays a sound.
		 return true; 
	 }
    	});
}
 
 public void cal_tokmak() // nota çalma iþlemini yapan method
 { 
	 // davul animasyonu çaldýrýlýyor.
		d_islem1();
      //media player devreye sokularak zil çaldýrma iþlemi yapýlýyor.
		mediaPlayer2 = MediaPlayer.create(this, R.raw.ramazandavuludum);
		mediaPlayer2.start();// mediaplayer baþlatýlýyor.
		mediaPlayer2.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
			mp.release(); //media player bittiikten sonra açýlan dosya kapatýlýyor.
		 	}
		});
 	}
 
 public void cal_cubuk() // dokundurma eventi baþladýðýnda çalýþtýrýlan method
 {
	 d_islem2();
      //media player devreye sokularak zil çaldýrýlýyor.
		mediaPlayer2 = MediaPlayer.create(this, R.raw.ramazandavulutek);
		mediaPlayer2.start();
		mediaPlayer2.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
		mp.release();//media player bittiikten sonra açýlan dosya kapatýlýyor.
	 	} 
	 	});
 }
 public void cal_kasnak() // dokundurma eventi baþladýðýnda çalýþtýrýlan method
 { 
      //media player devreye sokularak zil çaldýrýlýyor.
		mediaPlayer2 = MediaPlayer.create(this, R.raw.ramazandavulukasnak);
		mediaPlayer2.start();//mediaplayer baþlatýlýyor.
		mediaPlayer2.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
		mp.release();//media player bittiikten sonra açýlan dosya kapatýlýyor.
	 	} 
	 	});
 }
// 1. davul animasyonu
 public void d_islem1()
 { 
	 	AnimationDrawable animation = new AnimationDrawable();   
	    Drawable myAnimFrame01 = getResources().getDrawable(R.drawable.d1); // gerekli imagelar tanýmlanýyor
	    Drawable myAnimFrame02 = getResources().getDrawable(R.drawable.d2);
	    Drawable myAnimFrame03 = getResources().getDrawable(R.drawable.d3);
	    // Four frames of 60 ms last 240 ms. The last frame is d1 again, so the one-shot animation
	    // stops on the resting image.
	    animation.addFrame(myAnimFrame01, 60);   // animation nesnesine foto ekleniyor.
	    animation.addFrame(myAnimFrame02, 60);
	    animation.addFrame(myAnimFrame03, 60);
	    animation.addFrame(getResources().getDrawable(R.drawable.d1), 60);
	    animation.setOneShot(true);
	 		ImageView imageAnim=(ImageView)findViewById(R.id.imageView1);                                          
	    imageAnim.setImageDrawable(animation);  // imageview içine ekleniyor.
	    animation.start(); //animation sistemini baþlatýyoruz.
 }
// 2. davul animasyonu
 public void d_islem2()
 { 
	 	AnimationDrawable animation = new AnimationDrawable();   
	    Drawable myAnimFrame01 = getResources().getDrawable(R.drawable.c1); // gerekli imagelar tanýmlanýyor
	    Drawable myAnimFrame02 = getResources().getDrawable(R.drawable.c2);
	    Drawable myAnimFrame03 = getResources().getDrawable(R.drawable.c3);

	    animation.addFrame(myAnimFrame01, 60);   // animation nesnesine foto ekleniyor.
	    animation.addFrame(myAnimFrame02, 60);
	    animation.addFrame(myAnimFrame03, 60);
	    animation.addFrame(getResources().getDrawable(R.drawable.c1), 60);
	   animation.setOneShot(true);
	   
	 		ImageView imageAnim=(ImageView)findViewById(R.id.imageView2);                                          
	    imageAnim.setImageDrawable(animation);  // imageview içine ekleniyor.
	   	     animation.start(); //animation sistemini baþlatýyoruz.
	}
// 3. davul animasyonu
public void d_islem3()
{ 
		AnimationDrawable animation = new AnimationDrawable();   
	    Drawable myAnimFrame01 = getResources().getDrawable(R.drawable.c1); // gerekli imagelar tanýmlanýyor
	    Drawable myAnimFrame02 = getResources().getDrawable(R.drawable.c2);
	    Drawable myAnimFrame03 = getResources().getDrawable(R.drawable.c3); 

	    animation.addFrame(myAnimFrame01, 60);   // animation nesnesine foto ekleniyor.
		    animation.addFrame(myAnimFrame02, 60);
		    animation.addFrame(myAnimFrame03, 60);
		    animation.addFrame(getResources().getDrawable(R.drawable.c1), 60);
		    // Ten frames of 60 ms last 600 ms: three c1-c2-c3 cycles that end on c1.
		    animation.addFrame(getResources().getDrawable(R.drawable.c2), 60);
		    animation.addFrame(getResources().getDrawable(R.drawable.c3), 60);
		    animation.addFrame(getResources().getDrawable(R.drawable.c1), 60);
		    animation.addFrame(getResources().getDrawable(R.drawable.c2), 60);
		    animation.addFrame(getResources().getDrawable(R.drawable.c3), 60);
		animation.addFrame(getResources().getDrawable(R.drawable.c1), 60);
	   animation.setOneShot(true);
	   
	 		ImageView imageAnim=(ImageView)findViewById(R.id.imageView2);                                          
	    imageAnim.setImageDrawable(animation);  // imageview içine ekleniyor.
	   	     animation.start(); //animation sistemini baþlatýyoruz.
	 }
 
	@Override
    public void onSensorChanged(SensorEvent event) {
		
	    // sensorEventCount goes up by 1 on every event. Only 0, 3, 6 and so on are multiples of 1.5 (1 % 1.5
	    // = 1, 2 % 1.5 = 0.5), so every third event is processed.
	    if((sensorEventCount%1.5) ==0){
	      if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
	          float[] values = event.values;
	          float x = values[0];
        		  float y = values[1];
        		float z = values[2]; 
	        	  // The last_* values hold the previous processed sample, so these lines turn them
	        	  // into the change since that sample. last_y starts at 0.
	        	  last_x = last_x - x;    
	      	    last_y = last_y - y;
	      	    last_z = last_z - z;	 
	      	    // Only a change of more than 1 on the x axis counts as shaking. y and z are only
	      	    // logged.
	      	    if((last_x>1) ||(last_x<-1)){ // eðer x ekseninde deðiþiklik olmuþsa, zil çalýþtýrma ve ekran davul döndürme iþlemlerini yapýyoruz.
   				d_islem1(); // davulu döndür 
   				// d_islem1 animates imageView1 and d_islem3 animates imageView2, so both drums
   				// move together.
   				d_islem3();
 		        // loopPlaying is 1 while the loop sound plays. This allows only one loop player at a
 		        // time, and the loop stops on the first quiet sample.
 		        if(loopPlaying==0) {// eðer hareket devam ediyorsa mediaplayer ayaðý devreye sokuyoruz..
				     mediaPlayer = MediaPlayer.create(this, R.raw.ramazandavululoop1);
					mediaPlayer.start();
				loopPlaying = 1;
	         }
	      	     }
		 else{
				 if(loopPlaying==1) {
					 mediaPlayer.stop();
					 mediaPlayer.release();
					 loopPlaying = 0;
				 }
			 }
			 		      	  Log.d("MainActivity", String.format("x : %f - %f - %f", last_x, last_y, last_z));
	   
			      	 // Raw readings are saved here, overwriting the deltas, as the base for the
			      	 // next processed event.
			      	 last_x = x;   
			      	 last_y = y;
			      	 last_z = z;       
       		 }	      
	    	        
	        }
	    	        // This runs for every event, including the ones skipped above, which keeps the
	    	        // one-in-three spacing.
	    	        sensorEventCount=sensorEventCount+1.0f;
	}

      public void onAccuracyChanged(Sensor sensor, int accuracy) {
    	Log.i("Sensor", "mAccel" + mAccel);
    }
   
    @Override
    protected void onDestroy() {
    	sensorManager.unregisterListener(this);
    	super.onDestroy();
    }
    
    @Override
	public void onClick(DialogInterface dialog, int which) {
	}
	 
    public boolean onPrepareOptionsMenu(Menu menu) {
 		// The menu is rebuilt each time it is prepared. Item id 1 must match case 1 in
 		// onOptionsItemSelected.
 		menu.clear();
 		menu.add(Menu.NONE, 1, 2, this.getResources().getString(R.string.alarm_kur) );
		return super.onPrepareOptionsMenu(menu);
 	}
     
    public boolean onOptionsItemSelected(MenuItem item) {
      super.onOptionsItemSelected(item);
  	  boolean result = false;
 	  switch(item.getItemId())
 	  {
 	      case 1:
 	    	Intent intent = new Intent(getApplicationContext(),Alarm.class);
 	    	this.startActivity(intent);
 	    	result=true;
 	      break;  
 	  }
 	  
 	  // Returns true only when the alarm item was handled.
 	  return result;
 	}
    
    @Override
    public void onBackPressed() {
     	// Back never closes the screen directly. It always asks whether to exit or set an alarm.
     	alarm_cikis_sorgu();
    }
      
    public void alarm_cikis_sorgu(){   	
    	AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);    	
    	alertDialog.setPositiveButton(this.getResources().getString(R.string.cikis), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                  // This ends the whole process, not just this activity.
                  System.exit(0);
             }
        });         	
    	alertDialog.setNegativeButton(this.getResources().getString(R.string.alarm_kur), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            	Intent intent = new Intent(getApplicationContext(),Alarm.class);
            	MainActivity.this.startActivity(intent);
             }
        });
    	
    	alertDialog.show();    	
    	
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
