package jp.quatenex.SJLGGOLF.installer;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * Stand-in for the game's data installer, whose download server can't be had. It marks itself
 * started, keeps the data folder in its preferences (key "SDFolder"), and returns RESULT_FIRST_USER,
 * the result with which the game goes on. It downloads nothing.
 */
public class GameInstaller extends Activity {

	public static boolean sbStarted = false;
	public static String mPreferencesName = "SDFolder";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sbStarted = true;
		getSharedPreferences(mPreferencesName, Context.MODE_PRIVATE).edit()
				.putString("SDFolder", getFilesDir().getAbsolutePath()).commit();
		setResult(RESULT_FIRST_USER);
		finish();
	}
}
