/*
 * Hosts a native game library in a full-screen GL surface view, forwarding key presses and
 * accelerometer and orientation readings to native methods. Static fields hold the single running
 * instance, device identity strings and probed hardware info, so static helpers can reach them
 * without an instance. onCreate builds the view, screen receiver, phone-state listener and wake
 * lock. onStart registers sensors and launches the installer activity once. onResume registers a
 * battery and screen receiver and takes the wake lock; onPause waits until the native side reports
 * it can be interrupted before undoing both. ScreenReceiver turns screen and battery broadcasts
 * into native pause and resume calls.
 */
package jp.quatenex.SJLGGOLF;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.SensorListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.opengl.GLES10;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.os.StatFs;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.gameloft.glot.PortingJNI;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.util.Locale;

import jp.quatenex.SJLGGOLF.GLUtils.SUtils;
import jp.quatenex.SJLGGOLF.PushNotification.C2DMAndroidUtils;
import jp.quatenex.SJLGGOLF.iab.InAppBilling;
import jp.quatenex.SJLGGOLF.installer.GameInstaller;
import jp.quatenex.SJLGGOLF.utils.GoogleAnalyticsTracker;

/**
 * Uses the older SensorListener interface, where sensors are identified by int constants and
 * registered together as a bitmask in onStart.
 */
public class Game extends Activity implements SensorListener {
	
	//Sensor
	private SensorManager mSensorManager;
	/**
	 * Static so Exit and ScreenReceiver can reach it; created in onCreate and cleared by Exit.
	 */
	static GLSurfaceView mGLView;
	
	/**
	 * Fetched lazily in onResume, and only outside an off-hook call. Cleared in onStop and
	 * CleanUp, so enableWifi does nothing until the next qualifying onResume.
	 */
	private static WifiManager mWifiManager;
	
	/**
	 * Returns 1 when the lowercased model contains any of the four substrings, otherwise 0.
	 * m_sModel is only filled in onCreate, so an earlier call sees "" and returns 0.
	 */
	public static int DisablePlaylist() 
	{
		return (m_sModel.indexOf("sgh-t959") != -1 || m_sModel.indexOf("gt-i9000") != -1 
					|| m_sModel.indexOf("sc-02b") != -1 || m_sModel.indexOf("shw-m110s") != -1) ? 1 : 0;
	}
	
	public static int mLastGlliveLanguage = 0;
	/**
	 * Written by launchIGP, which clamps negative values to 0.
	 */
	public static int mLastIGPLanguage = 0;

	/**
	 * Order matters: CleanUp is called on m_sInstance, so this needs a live instance, and the
	 * process kill comes last, after listeners are detached.
	 */
	public static void Exit()
	{
		mGLView = null;
		Game.sendAppToBackground();
		m_sInstance.CleanUp();
		m_TelephonyManager = null;
		m_sInstance = null;			
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}
	/**
	 * Detaches sensor callbacks and stops phone-state delivery with LISTEN_NONE. Telephony
	 * exceptions are swallowed so cleanup continues.
	 */
	public void CleanUp()
	{
		//
        // Unregister all sensors listeners
        //
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
            mSensorManager = null;
        }
        mWifiManager = null;
		
		try
    	{
			if(m_TelephonyManager!= null)
				m_TelephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
    	} 
    	catch(Exception e){}
		
	}
	
	public static long GetCurrentTime()
	{
		return System.currentTimeMillis();
	}
	
	public static void PrintDebug(String debugStr)
	{
	}
	
	/**
	 * Polled by onPause in a loop; 0 keeps the activity waiting.
	 */
	private static native int nativeCanInterrupt();

	public static native void nativeInit();
	public static native void nativeGetInfo(String sManufacturer, String sModel, String sCPU, String sGPU);

	private static native void nativeOnKeyDown(int iKeyCode);
	                             
	private static native void nativeOnKeyUp(int iKeyCode);
	
	private static native void nativeOrientation(float x, float y, float z);    

	private static native void nativeAccelerator(float x, float y, float z);
	
	/**
	 * Runs when the class is first loaded, before any native method here can be called.
	 */
	static 
	{
        System.loadLibrary("LetGolfLine");
	}
	
	// -------------------------------------------------------------------------

    public static Game m_sInstance = null;
    public static String m_sManufacture = "";
    public static String m_sVerString = "";
    public static String m_sModel = "";
    public static String m_sProduct = "";
    public static String m_sVersion = "";
	/**
	 * Set when onCreate finishes a duplicate launcher launch instead of starting the game.
	 */
	public static boolean hasFinishedFromUnRootTask = false;
	/**
	 * ScreenReceiver compares screen-off time against this; a screen-off within 6000 ms of it
	 * flags isNeedResumeGame.
	 */
	public static long timeCreateGame = 0;
	public static boolean isNeedTestResume = true;
	public static boolean isNeedResumeGame = false;

	public static boolean checkFileExist(String strFile)
	{
		File file = new File(strFile);
		return file.exists();
	}

	/**
	 * Null or empty URLs are ignored. Failures such as no matching activity are printed rather
	 * than thrown. Starts through GameRenderer.mContext, not this activity.
	 */
	public static void openBrowser(String strURL)
	{
		try
		{	
			if (strURL != null && strURL.length() > 0)
			{
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(strURL));
				GameRenderer.mContext.startActivity(intent);
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * When getManufacture() returns 5, this launches the home screen instead of moving the task
	 * back; either way the activity stays alive.
	 */
	public static void sendAppToBackground()
	{
		if(getManufacture() == 5)
		{
	         Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
	         GameRenderer.mContext.startActivity(intent);
		}
		else
		{
			m_sInstance.moveTaskToBack(true);
		}
	}
	
	/**
	 * Only brings up the home screen; the activity is not finished, so the normal onPause and
	 * onStop follow.
	 */
	public static void Pause()
	{
         Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);		
         GameRenderer.mContext.startActivity(intent);
		
	}

	/**
	 * Affects only the music stream, the one set as the volume-control stream in onCreate. onKeyUp
	 * unmutes it when a volume key is released.
	 */
	public static void muteSound(boolean bMute)
	{
		AudioManager audioManager = (AudioManager)m_sInstance.getSystemService(Context.AUDIO_SERVICE);
		audioManager.setStreamMute(AudioManager.STREAM_MUSIC, bMute);
	}

	public void onBackPressed()
	{
		finish();
	}

	public static Game getActivityContext()
	{
		return m_sInstance;
	}

	/**
	 * Returns the package's versionName, or null when the package lookup fails.
	 */
	public static String getVersionName(Context context, Class cls)
	{
		try
		{
			final ComponentName comp = new ComponentName(context, cls);
			final PackageInfo pinfo = context.getPackageManager().getPackageInfo(comp.getPackageName(), 0);
			final int iVersionCode = pinfo.versionCode;
			return pinfo.versionName;
		} catch (final PackageManager.NameNotFoundException e)
		{
			return null;
		}
	}

	public static String getVersionString()
	{
		return m_sVerString;
	}

	/**
	 * When versionCode is above 1, appends one letter computed as versionCode + 'c'. For example,
	 * code 2 gives 'e', so "1.0" becomes "1.0e". Returns the plain versionName otherwise and null
	 * on lookup failure.
	 */
	public static String getVersionString(Context context, Class cls)
	{
		try
		{
			ComponentName comp = new ComponentName(context, cls);
			PackageInfo pinfo = context.getPackageManager().getPackageInfo(comp.getPackageName(), 0);

			if (pinfo.versionCode > 1)
			{
				char code = (char) (pinfo.versionCode + 'c');

				return pinfo.versionName + Character.toString(code);
			}
			else
			{
				return pinfo.versionName;
			}
		} catch (PackageManager.NameNotFoundException e)
		{
			return null;
		}
	}


	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);		
		// A non-root launcher MAIN launch is a second copy over an existing task. Finishing it
		// before any static is assigned keeps the running instance's state intact.
		if(this.isTaskRoot() == false)
		{
			final Intent intent = getIntent();
	        final String action = intent.getAction();
	        if (intent.hasCategory(android.content.Intent.CATEGORY_LAUNCHER) && action != null && action.equals(Intent.ACTION_MAIN)) 
	        {
	          hasFinishedFromUnRootTask = true;
	          finish();  
	          return;
	        }
		}
		
		// Lowercased so the model checks elsewhere can match against lowercase literals.
		m_sManufacture = Build.MANUFACTURER.toLowerCase();
		m_sModel = Build.MODEL.toLowerCase();
		m_sProduct = Build.PRODUCT.toLowerCase();
		
		// Window flags and the no-title feature must be set before setContentView adds content.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);		
		
		// Assigned before the version lookups and the rest of setup, since static helpers read
		// m_sInstance.
		m_sInstance = this;
		m_sVersion = getVersionName(this, getClass());
		m_sVerString = getVersionString(m_sInstance, getClass());		
      
    	mGLView = new GameGLSurfaceView(this);
        
        int iWidth = GetWindowWidth();
        int iHeight = GetWindowHeight();
        
        // This receiver is stored in mScreenReceiver so onDestroy can unregister it. If
        // registration throws, the field stays null and onDestroy skips it.
        try
        {
        	IntentFilter  filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        	filter.addAction(Intent.ACTION_SCREEN_OFF);
        	BroadcastReceiver receiver = new ScreenReceiver();
        	this.registerReceiver(receiver, filter);
        	mScreenReceiver = receiver;
        }catch(Exception e)
        {}
        
        setContentView(mGLView);
        
		String country = Locale.getDefault().getCountry();
		// The listener keeps m_callState current; onResume reads it to skip Wi-Fi setup during an
		// off-hook call.
		m_TelephonyManager = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);
		m_TelephonyManager.listen(mPhoneStateListener,PhoneStateListener.LISTEN_CALL_STATE);
		
		String deviceId = m_TelephonyManager.getDeviceId();
		String device = android.os.Build.MANUFACTURER + "_" + android.os.Build.MODEL;
		String osv = android.os.Build.VERSION.RELEASE;
		
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
    	
		PowerManager pm = (PowerManager)m_sInstance.getSystemService(Context.POWER_SERVICE); 
		// Created but not acquired here; keepScreenOn acquires it in onResume and releases it in
		// onPause. ON_AFTER_RELEASE keeps the screen lit briefly after release.
		fullWakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "Game");
		
		
		// HSP and CoinSys each sit in their own try block, so a failure in one does not stop the
		// other or the rest of onCreate.
		try {
		    m_HSP = new HSP();
            m_HSP.init();
            m_HSP.nativeInit();
	    }catch(Exception e)
	    {}
		
		try {
		    
            m_CoinSys = new CoinSys();
            m_CoinSys.init();
            m_CoinSys.nativeInit();
            
	    }catch(Exception e)
	    {}
		InAppBilling.init(this);
		C2DMAndroidUtils.Init(this);

        // Model-specific tweaks: one model skips the non-linear check, another gets a 50 ms
        // GameRenderer frame time.
        if (m_sModel.indexOf("mediapad") != -1) 
        {
        	skipNonLinearCheck = true;
        }
        
        if (m_sModel.indexOf("pc36100") != -1) 
        {
        	GameRenderer.FRAME_TIME = 50; 
        }
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
	}
	
	public static boolean isNeedGcOnFrame() 
	{
		return false;
	}
	
	@Override
    protected void onStart() {
        super.onStart();
        mSensorManager = (SensorManager)getSystemService(Context.SENSOR_SERVICE);
        // Both sensors are registered in one call by OR-ing their bitmask constants.
        mSensorManager.registerListener(this, SensorManager.SENSOR_ACCELEROMETER | SensorManager.SENSOR_ORIENTATION);
        GoogleAnalyticsTracker.activityStart(this);
        GoogleAnalyticsTracker.Init(getApplicationContext());
        // Runs on every start, but startInstallerIfNeeded does nothing once
        // GameInstaller.sbStarted is set.
        startInstallerIfNeeded();
    }
	
	@Override
    protected void onStop() {
		if(mSensorManager != null)
        {
	        // Unregistered on each stop and re-registered in the next onStart, so no sensor
	        // callbacks arrive while the activity is hidden.
	        mSensorManager.unregisterListener(Game.this);
	        mSensorManager = null;
        }
	    mWifiManager = null;
	    super.onStop();
	    GoogleAnalyticsTracker.activityStop(this);
    }
	@Override
	public boolean onSearchRequested()
	{
		return false;
	}

	@Override
	protected void onDestroy()
	{
		// Only the receiver registered in onCreate is removed here; mIntentReceiver is paired with
		// onResume and onPause instead.
		if(mScreenReceiver != null)
		{
			unregisterReceiver(mScreenReceiver);
			mScreenReceiver = null;
		}
		try
		{
			if(m_TelephonyManager != null)
				m_TelephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
		}
		catch(Exception e){}
    	mPhoneStateListener=null;
	  
        super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Volume and camera keys are left to the system
		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_CAMERA)
			return false;
		
		// Tracking Menu and Search presses routes their long presses to onKeyLongPress, which
		// consumes them.
		if (keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_SEARCH)
			event.startTracking();
		
		// Every other key is consumed and passed to native code, including Back, so onBackPressed
		// is not reached through this path.
		nativeOnKeyDown(keyCode);
		return true;
	}

	@Override
	public boolean onKeyLongPress(int keyCode, KeyEvent event)
	{
		// Consumes every long press so the system default action does not run.
		return true;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		// Releasing a volume key undoes any earlier muteSound(true) before the key is handed back
		// to the system.
		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
			muteSound(false);
		
		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_CAMERA)
			return false;
		
		nativeOnKeyUp(keyCode);
		return true;
	}

	/**
	 * Shared by both sensors: any accuracy report from either one changes forwarding for both.
	 */
	private boolean sensorOk = false;

	public void onAccuracyChanged(int sensor, int accuracy)
	{
		// Only high or medium accuracy enables forwarding; low or unreliable readings stop it
		// until a better report arrives.
		if (accuracy == SensorManager.SENSOR_STATUS_ACCURACY_HIGH || accuracy == SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM)
			sensorOk = true;
		else
			sensorOk = false;		
	}

	public void onSensorChanged(int sensor, float[] values)
	{
		// Locks on the activity; only the first three values of each reading reach native code.
		synchronized (this)
		{
			if (sensor == SensorManager.SENSOR_ACCELEROMETER && sensorOk)
				nativeAccelerator(values[0],values[1],values[2]);
			else if (sensor == SensorManager.SENSOR_ORIENTATION && sensorOk)
				nativeOrientation(values[0],values[1],values[2]);			
		}
	}
	
	/**
	 * Static, so PortingJNI.Init runs at most once per process, even across activity recreation.
	 */
	private static boolean m_bGlotTrackingInitialized = false;
	
	@Override
	protected void onPause()
	{
		// Unregisters the receiver that onResume registers. The two calls must stay paired, since
		// unregistering a receiver that is not registered throws IllegalArgumentException.
		if(mIntentReceiver != null)
			unregisterReceiver(mIntentReceiver);
		
		// Wait until the native side can be interrupted
		while(nativeCanInterrupt() == 0 )
		{
			try 
			{
				// Blocks the UI thread in 20 ms steps until native code allows the pause, so a
				// native side that never returns nonzero stalls onPause.
				Thread.sleep(20);
			} catch (Exception e) { }
		}
		
		// The wake lock is released before super.onPause, matching its acquisition in onResume.
		keepScreenOn(false);
		
		super.onPause();
		mGLView.onPause();
		m_HSP.supend();
	}
	/**
	 * One instance for the activity's life, registered in each onResume and unregistered in each
	 * onPause.
	 */
	private BroadcastReceiver mIntentReceiver = new ScreenReceiver();
	private BroadcastReceiver mScreenReceiver = null;

	@Override
    protected void onRestart() {       
        super.onRestart();      
    }
	
	public static void enableWifi(int iValue) 
    {
        try 
        {
            if (mWifiManager != null) 
            {
                // Any nonzero value enables Wi-Fi; zero disables it. Failures are ignored.
                if (iValue != 0) 
                    mWifiManager.setWifiEnabled(true);
                else 
                    mWifiManager.setWifiEnabled(false);
            }
        } catch (Exception e) {}
    }
    
    public static int isWifiEnabled() 
    {
        int iWifiEnable = 0;
        // Needs mWifiManager to be set, which happens only in onResume outside an off-hook call.
        boolean isEnable =  mWifiManager.isWifiEnabled();
        if(isEnable)
            return iWifiEnable = 1;
        return iWifiEnable;
    }
	
	@Override
	protected void onResume()
	{
		super.onResume();
	     
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_LOW);
        filter.addAction(Intent.ACTION_BATTERY_OKAY);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        // Reuses the same receiver instance that onPause unregisters.
        registerReceiver(mIntentReceiver, filter);
		
		if (!m_bGlotTrackingInitialized) {
          PortingJNI.Init(this);
          m_bGlotTrackingInitialized = true;
      	}
		
		keepScreenOn(true);
		
		mGLView.onResume();
		// Login is attempted only once HSP reports it is initialized.
		if(HSP.mHSPInitialized)HSP.login(false);
		// During an off-hook call, both the Wi-Fi manager fetch and the explicit GC are skipped.
		if(m_callState != TelephonyManager.CALL_STATE_OFFHOOK)
		{
			if(mWifiManager == null)
			{
				mWifiManager = (WifiManager)getSystemService(Context.WIFI_SERVICE);
			}
			
			System.gc();
		}
	}
	
	/**
	 * Starts at 0, the value of CALL_STATE_IDLE; updated only by mPhoneStateListener.
	 */
	static int m_callState = 0;

		private PhoneStateListener mPhoneStateListener = new PhoneStateListener()
		{

			@Override
			public void onCallStateChanged(int state, String incomingNumber)
			{
				String info = null;
				switch (state)
				{
				case TelephonyManager.CALL_STATE_RINGING:
					info = "Ringing (" + incomingNumber + ")";	
					break;
				}
				
				// Records every state change, not just ringing, for onResume to check.
				m_callState = state;
				super.onCallStateChanged(state, incomingNumber);
			}
		};

		// device information
		public static int iTextureFormat = 0;
		/**
		 * The fields from here to fTotalMEM are filled by GetPhoneInfo and keep their defaults
		 * until it runs.
		 */
		public static String sManufacturer = "";
		public static String sModel = "";
		public static String sCPU = "";
		public static float fBogoMIPS = 0;	// cpu
		
		public static float fCPUFreq = 0; 	// kHz max CPU freq

		public static String sGPU = "";
		public static float fTotalMEM = 0;//(MB)
		
		public static String GetPhoneCPUName()
		{
			return sCPU;
		}
		
		public static float GetPhoneCPUFreq()
		{
			return fCPUFreq;
		}
		
		public static String GetPhoneGPUName()
		{
			return sGPU;
		}
		
		public static boolean wasScreenOn = true;
		public static boolean screenOnByWindowFocusChanged = false;
		public static boolean keepScreenOn(boolean on)
		{
			// Acquires only when not held and releases only when held, so the wake lock never
			// stacks. Returns true only when its state changed; a second keepScreenOn(true)
			// returns false.
			if (on && !fullWakeLock.isHeld())
			{
				if (fullWakeLock != null)
				{
					fullWakeLock.acquire();
					return true;
				}
			}
			else if (!on && fullWakeLock.isHeld() && fullWakeLock != null)
			{
				fullWakeLock.release();
				return true;
			}
			return false;
		}

		static HSP m_HSP = null;
		static CoinSys m_CoinSys = null;
		public static TelephonyManager m_TelephonyManager = null;
		static PowerManager.WakeLock fullWakeLock = null; 
		
		/**
		 * Needs a current GL context on the calling thread, because glGetString returns the
		 * extension and renderer strings only from one.
		 */
		public static void GetPhoneInfo()
		{
			try
			{
				// Check Texture format
				String extensions = GLES10.glGetString(GLES10.GL_EXTENSIONS);
				// Checked in priority order, so the first extension found wins. If none is listed,
				// iTextureFormat stays 0.
				if(extensions.indexOf("GL_IMG_texture_compression_pvrtc", 0)>=0)
					iTextureFormat = 1;
				else if(extensions.indexOf("GL_AMD_compressed_ATC_texture", 0)>=0)
					iTextureFormat = 2;
				else if(extensions.indexOf("GL_EXT_texture_compression_dxt1", 0)>=0)
					iTextureFormat = 3;
				else if(extensions.indexOf("GL_OES_compressed_ETC1_RGB8_texture", 0)>=0)
					iTextureFormat = 4;
			}
			catch(Exception e)
			{
			}
			
			// Manufacturer
			sManufacturer = android.os.Build.MANUFACTURER;
			
			// Model
			sModel = android.os.Build.MODEL;
			
			// GPU
			sGPU = GLES10.glGetString(GLES10.GL_RENDERER);	
			
			try 
			{
				FileReader fileReader = new FileReader(new File("/proc/cpuinfo"));
				LineNumberReader lineReader = new LineNumberReader(fileReader);
				
				String sCPULine;
				// Reads the value after the first colon of lines that start with "Processor" or
				// "BogoMIPS". A later matching line overwrites an earlier one.
				while ((sCPULine = lineReader.readLine()) != null)
				{
					// CPU model
					if (sCPULine.indexOf("Processor") == 0)
					{
						sCPU = sCPULine.substring(sCPULine.indexOf(":") + 1).trim();
					}
					// BogoMIPS
					else if (sCPULine.indexOf("BogoMIPS") == 0)
					{
						fBogoMIPS = Float.valueOf(sCPULine.substring(sCPULine.indexOf(":") + 1).trim()).floatValue();
					}
				}			
				
				lineReader.close();
				fileReader.close();
			}
			catch (IOException e)
			{
			}
			
			// CPU current freq
			try 
			{
				FileReader fileReader = new FileReader(new File("/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq"));
				LineNumberReader lineReader = new LineNumberReader(fileReader);
				
				lineReader.close();
				fileReader.close();
			}
			catch (IOException e)
			{
			}
			
			// CPU min freq
			try
			{
				FileReader fileReader = new FileReader(new File("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq"));
				LineNumberReader lineReader = new LineNumberReader(fileReader);
				
				lineReader.close();
				fileReader.close();
			}
			catch (IOException e)
			{
			}
			
			// Final CPU freq
			try
			{
				FileReader fileReader = new FileReader(new File("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"));
				LineNumberReader lineReader = new LineNumberReader(fileReader);
				// The first line is taken as the maximum frequency in kHz.
				String sCPUFreqLine = lineReader.readLine();
				// max CPU freq in kHz
				fCPUFreq = Float.valueOf(sCPUFreqLine.trim()).floatValue();
				lineReader.close();
				fileReader.close();
			}
			catch (IOException e)
			{
			}
			
			// Total mem
			try 
			{
				FileReader fileReader = new FileReader(new File("/proc/meminfo"));
				LineNumberReader lineReader = new LineNumberReader(fileReader);
				
				String sTotalMemLine;
				while ((sTotalMemLine = lineReader.readLine()) != null)
				{
					// For "MemTotal:  524288 kB", the text between the colon and the space before
					// "kB" is 524288, which divides by 1024 to 512 MB.
					if (sTotalMemLine.indexOf("MemTotal: ") == 0)
					{
						int indexKb = sTotalMemLine.indexOf("kB");
						float fMEM = Float.valueOf(sTotalMemLine.substring(sTotalMemLine.indexOf(":") + 1,indexKb - 1).trim()).floatValue();
						fTotalMEM = fMEM/1024;
					}
				}
				
				lineReader.close();
				fileReader.close();
			}
			catch (IOException e)
			{
			}
		}
		
		public static String getSDFolder()
    	{
    		// When the stored preference is empty, the fixed default path is returned instead.
    		String sSdFolder=  SUtils.getPreferenceString("SDFolder", GameInstaller.mPreferencesName);
    		if("".equals(sSdFolder))
    			sSdFolder="/sdcard/gameloft/games/GloftLNHM";
    		return sSdFolder;
    	}

		public static int GetTextureFormat()
		{
			return iTextureFormat;
		}

		public static int GetPhoneLanguage()
		{
			int lang = 0;
			String language = Locale.getDefault().getISO3Language();
			// Maps the ISO 639-2 language code to an index. Both "zho" and "chi" give 6; any
			// unlisted language falls back to 0.
			if (language.equals("eng"))
				lang = 0;
			else if (language.equals("spa"))
				lang = 2;
			else if (language.equals("kor"))
				lang = 3;
			else if (language.equals("jpn"))
				lang = 1;
			else if (language.equals("tha"))
				lang = 4;
			else if (language.equals("vie"))
				lang = 5;
			else if (language.equals("zho") || language.equals("chi"))
				lang = 6;
			else if (language.equals("tai"))
				lang = 7;
			else if (language.equals("ind"))
				lang = 8;
			
			if (lang >= 9)
				lang = 0;

			return lang;
		}

		public static String GetPhoneManufacturer()
		{
			return sManufacturer;
		}

		public static String GetPhoneModel()
		{
			return sModel;
		}
		
		public static float GetPhoneMemory()
		{
			return fTotalMEM;
		}
		
		public static String GetDiskSpaceAvailable()
    	{
    		String sDir = Game.getSDFolder();
    		String sRet = "";
    		try 
    		{
    			StatFs stat = new StatFs(sDir);
    			long lBlockSize = stat.getBlockSize(); 
    			int iAvailable = stat.getAvailableBlocks();
    			
    			// Bytes free = available blocks × block size, computed as a long because
    			// lBlockSize is long. For example, 1000 blocks × 4096 gives "4096000". Returns ""
    			// if StatFs fails.
    			sRet = "" + (iAvailable * lBlockSize);
    		}
    		catch (Exception e) 
    		{
    		}
    		return sRet;
    	}
		
		// -------------------------------------------------------------------------
		
		public int GetWindowHeight()
	    {
	    	Display display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
	    	return display.getHeight();

	    }

	    public int GetWindowWidth()
	    {
	    	Display display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
	    	return display.getWidth();
	    }
	    
	    // Returns 0 when external storage is mounted, 1 otherwise
	    public int hasSDCard()
	    {
	    	Environment.getExternalStorageDirectory();
	    	String sd_state = Environment.getExternalStorageState(); 
	    	// A read-only mount also counts as present.
	    	if(sd_state.equals(Environment.MEDIA_MOUNTED) || sd_state.equals(Environment.MEDIA_MOUNTED_READ_ONLY))
	    	{
	    			return 0;
	    	}
	    	else
    		{
	    		return 1;
    		}
  
	    }
	    
	    // -------------------------------------------------------------------------
	    
	    public static void ShowToast (final String msg)
	    {
	    	// Calls within 1500 ms of the last shown toast are dropped, not queued.
	    	if (System.currentTimeMillis() - startShow < 1500)
	    		return;
	    	
	    	startShow = System.currentTimeMillis();
	    	m_sInstance.runOnUiThread(new Runnable() {
	    		 public void run() {
	    	            // Cancelling the previous toast makes the new message replace it
	    	            // immediately; both run on the UI thread.
	    	            if (mToast != null) {
	    	                mToast.cancel();
	    	            }
	    	            mToast = Toast.makeText(m_sInstance, msg, Toast.LENGTH_SHORT);
	    	            mToast.show();
	    	         }
	    	    });
	    }
	    
	    public static boolean isNeedInvertTouchZone()
	    {
		    if(m_sModel.indexOf("droid2") != -1 || m_sModel.indexOf("milestone2")!= -1 || m_sModel.indexOf("motoa953") != -1)
		    	return true;
		    return false;
	    }
	    public static boolean isNeedUsedTouchZone()
	    {
	    	// True for every model that isNeedInvertTouchZone accepts, plus one more model
	    	// substring.
	    	if (isNeedInvertTouchZone()) 
	    		return true;
	    	
	    	if(m_sModel.indexOf("mb525") != -1) 
	    		return true;
	    	
	    	return false;
	    }

		static Toast mToast;
		static long startShow = 0;
		/**
		 * Maps the lowercased manufacturer, and for some makers the model or product, to an int
		 * code. Inside the first branch later checks override earlier ones, so a model passing
		 * isNeedInvertTouchZone gets 7 even after 8 was set.
		 */
		public static int getManufacture() 
		{
			int manufacture = 0;
			
			if(m_sManufacture.indexOf("motorola") != -1)
			{
				manufacture = 1;
				if(m_sModel.indexOf("mb525") != -1) 
					manufacture = 8;
				if(isNeedInvertTouchZone())
					manufacture = 7;
			}
			else if (m_sManufacture.indexOf("samsung") != -1)
			{
				manufacture = 2;
			}
			else if(m_sManufacture.indexOf("htc") != -1)
			{
				manufacture = 3;
				if(m_sModel.indexOf("t-mobile g2") != -1 && m_sProduct.indexOf("htc_vision") != -1)
	        		manufacture = 6;				
			}
			else if(m_sManufacture.indexOf("sony") != -1)
				manufacture = 4;
			else if(m_sManufacture.indexOf("sharp") != -1)
				manufacture = 5;
			else
			{
				manufacture = 0;
			}
			return manufacture;
		}
		
		public static String getObbFolder() 
	    {
	    	// Built from the external storage root plus a fixed package folder; callers pass names
	    	// through getObbFileName unchanged.
	    	String sd = Environment.getExternalStorageDirectory()+ "/Android/obb/" + "jp.quatenex.SJLGGOLF" ;
	    	return sd.trim();
	    }
		
		public static String getObbFileName(String file) 
		{
			return file;
		}
		
	    /**
	     * Starts the installer activity by class name with request code 100 unless
	     * GameInstaller.sbStarted is set. Returns true only when the launch did not throw.
	     */
	    private boolean startInstallerIfNeeded()
	    {
	        if (!GameInstaller.sbStarted)
	        {
	            try
	            {
	                Intent intent = new Intent();
	                intent.setClassName(getPackageName(), getPackageName() + ".installer.GameInstaller");
	                startActivityForResult(intent, 100);
	                return true;
	            } catch (Exception e){
	            }
	        }
	        return false;
	    }
	    
	    protected void onActivityResult(int requestCode, int resultCode, Intent data)
	    {
	        if(requestCode== 100)
	        {
	            // Any installer result other than RESULT_FIRST_USER ends the process through Exit.
	            if(resultCode != Activity.RESULT_FIRST_USER)
	            {
	                Exit();
	            }
	        }
	    }

	    public static void launchIGP(int language) {
	  		mLastIGPLanguage = (language < 0 ) ? 0 : language ;
	  		}
	    
	    public void splashScreenFunc(String func)
	    {
	    }
	    
		public static boolean skipNonLinearCheck = false;
		public static boolean hasInitMediaPlayer = false;

	/**
	 * Used both for the onCreate registration and for mIntentReceiver, so screen events can arrive
	 * twice while resumed.
	 */
	public class ScreenReceiver extends BroadcastReceiver {

	    @Override
	    public void onReceive(Context context, Intent intent)
	    {
	       Log.i("tester", "onReceive");
	    	
	        if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF))
	        {
	        	GameGLSurfaceView.callNativePause();
	        	
	        	// A screen-off within 6000 ms of timeCreateGame flags a forced native resume on
	        	// the next screen-on.
	        	if (Game.isNeedTestResume && ((System.currentTimeMillis() - Game.timeCreateGame) < 6000))
					Game.isNeedResumeGame = true;
	        	Game.wasScreenOn = false;
	        	Game.screenOnByWindowFocusChanged = false;
	        } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON))
	        {
	     		// Resumes native code unless focus handling already did, or when the forced-resume
	     		// flag is set; the flag is cleared afterwards either way.
	     		if(!Game.screenOnByWindowFocusChanged || Game.isNeedResumeGame)
	  				GameGLSurfaceView.callNativeResume();
	     		
	     		Game.isNeedResumeGame = false;
	     		Game.wasScreenOn = true;
	        }
	        else if (intent.getAction().equals(Intent.ACTION_BATTERY_LOW)) {
	        	if(Game.mGLView != null)
	        		GameGLSurfaceView.callNativePause();
	        }
	        else if(intent.getAction().equals(Intent.ACTION_BATTERY_OKAY)) {
	        	// Defaults to 0 when no status extra is present, so only a reported full battery
	        	// triggers the native pause.
	        	int  batteryStatus = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0) ;
	    	    if(batteryStatus == BatteryManager.BATTERY_STATUS_FULL) {
	        		if(Game.mGLView != null)
	            		GameGLSurfaceView.callNativePause();
	        	}
	        }
	    }
	}
}
