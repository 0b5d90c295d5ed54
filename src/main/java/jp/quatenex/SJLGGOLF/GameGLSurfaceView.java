package jp.quatenex.SJLGGOLF;

import android.content.Context;
import android.util.Log;

/**
 * The game's surface: it creates the renderer, makes the device size known to it, and forwards
 * pause and resume to the engine.
 */
public class GameGLSurfaceView extends GLSurfaceView {

	public static int mDevice_W = -1;
	public static int mDevice_H = -1;

	private static native void nativePause();
	private static native void nativeResume();

	public GameGLSurfaceView(Context context) {
		super(context);
		setRenderer(new GameRenderer(context));
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		mDevice_W = w;
		mDevice_H = h;
	}

	public static void callNativePause() {
		Log.i("GameLog", "GameGLSurfaceView callNativePause");
		nativePause();
	}

	public static void callNativeResume() {
		Log.i("GameLog", "GameGLSurfaceView callNativeResume");
		nativeResume();
	}
}
