/*
 * Connects the OpenGL surface lifecycle to native game code and caps the frame rate. The
 * constructor stores the display size in portrait orientation. onSurfaceCreated waits for
 * GameGLSurfaceView to report the device size, then runs the native initialisation with that
 * stored size. Each frame renders natively, then sleeps away any time left in the frame budget.
 */
package jp.quatenex.SJLGGOLF;

import android.content.Context;
import android.util.Log;
import android.view.Display;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GameRenderer implements GLSurfaceView.Renderer {

	public static final int 	FPS = 30;
	public static final boolean LIMIT_FPS = true;
	public static final boolean SHOW_FPS = false;
	/**
	 * Integer division gives 33 ms per frame at 30 FPS.
	 */
	public static int FRAME_TIME = 1000 / FPS;

	public static Context mContext = null;
	
	public GameRenderer(Context context) {
		Log.i("GameLog", "GameRenderer");
		mContext = context;
		
        Display display = Game.m_sInstance.getWindowManager().getDefaultDisplay();
        m_iWidth = display.getWidth();
        m_iHeight = display.getHeight();
        // Swaps the values so width is the shorter side, e.g. a 1920x1080 display is stored as
        // width 1080, height 1920.
        if(m_iWidth > m_iHeight){
        	m_iWidth = display.getHeight();;
        	m_iHeight = display.getWidth();;
        }
	}

	public void onDrawFrame(GL10 gl) {
		long mtime = System.currentTimeMillis();

		nativeRender();

		long dtime;
		if (LIMIT_FPS) {
			// Time left in the budget, e.g. a 10 ms render gives a 23 ms sleep; a render of 33 ms
			// or more gives no sleep.
			dtime = FRAME_TIME - (System.currentTimeMillis() - mtime);
			if (dtime > 0 && dtime < FRAME_TIME) {
				try {
					Thread.sleep(dtime);
				} catch (Exception e) {
				}
			}
		}
	}

	public void onSurfaceChanged(GL10 gl, int width, int height) {
		Log.i("GameLog", "GameRenderer onSurfaceChanged");
        // Applies the same portrait swap as the constructor before resizing.
        if(width > height){
        	int temp = width;
        	width = height;
        	height = temp;
        }
		nativeResize(width, height);
	}

	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		Log.i("GameLog", "GameRenderer onSurfaceCreated");
		// Wait until the surface view knows the device size
		while (GameGLSurfaceView.mDevice_W == -1
				|| GameGLSurfaceView.mDevice_H == -1) {
			try {
				Thread.sleep(50);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		Game.GetPhoneInfo();
		Game.nativeInit();
		// Passes the constructor's stored size, not the surface size, and runs only after the
		// device-size wait above.
		nativeInit(Game.getManufacture(), m_iWidth, m_iHeight, Game.m_sVersion);
	}

	public void onSurfaceLost() {
	}

	private static native void nativeInit(int manufacture, int width,
			int height, String version);

	private static native void nativeResize(int width, int height);

	private static native void nativeRender();

	private static native void nativeDestroy();
	
	/**
	 * Static, so the size set by the last renderer built is the one seen here.
	 */
	public static int m_iWidth;		// for Game modul
	public static int m_iHeight;
}
