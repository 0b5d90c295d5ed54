package jp.quatenex.SJLGGOLF.hsp;

import android.util.Log;

/**
 * Base of the sample modules: a module name and its log.
 */
public abstract class AbstractModule {

	private final String mModuleName;

	public AbstractModule(String moduleName) {
		mModuleName = moduleName;
	}

	protected void log(String message) {
		Log.d(mModuleName, message);
	}
}
