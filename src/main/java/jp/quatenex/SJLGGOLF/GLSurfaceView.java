package jp.quatenex.SJLGGOLF;

import android.content.Context;

/**
 * The surface view type the game names, over android.opengl.GLSurfaceView.
 */
public class GLSurfaceView extends android.opengl.GLSurfaceView {

	public GLSurfaceView(Context context) {
		super(context);
	}

	public interface Renderer extends android.opengl.GLSurfaceView.Renderer {
	}
}
