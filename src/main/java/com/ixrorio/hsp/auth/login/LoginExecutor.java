/*
 * Runs a login as a queue of commands on the thread that calls run, chosen by the current internal
 * state, and delivers one final HSPResult to the handler. The commands share this object: they
 * read the activity, the login mode and the OAuth data, may set mServiceUnavailable, and may
 * append more commands to mCommandList. The loop stops at the first non-null result or when the
 * queue is empty.
 */
package com.ixrorio.hsp.auth.login;

import android.app.Activity;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.auth.OAuthData;
import com.ixrorio.hsp.core.HSPInternalState;
import com.ixrorio.hsp.core.HSPResHandler;
import com.ixrorio.hsp.core.HandlerDelegator;
import com.ixrorio.hsp.util.Log;

import java.util.ArrayList;
import java.util.List;

final class LoginExecutor implements Runnable
{
	private static final String TAG = "LoginExecutor";
	/**
	 * Mutable queue taken from the front; CheckLoginStatusCommand appends a LoginCommand to it
	 * while the loop is running.
	 */
	final List<Command> mCommandList = new ArrayList<Command>();
	final Activity mActivity;
	final boolean mManualLogin;
	/**
	 * Set by GetLncInfoCommand on a launching or Litmus failure, and decides between the
	 * unavailable and invalid states after a failed run.
	 */
	boolean mServiceUnavailable;
	
	String mOAuthProvider;
	OAuthData mAuthData;
	
	private final HSPResHandler mHandler;
	
	public LoginExecutor(Activity activity, String oAuthProvider, OAuthData sOAuthData, HSPResHandler handler)
	{
		mActivity  = activity;
		mManualLogin = false;
		mHandler   = handler;
		mServiceUnavailable = false;
		
		mOAuthProvider = oAuthProvider;
		mAuthData = sOAuthData;
	}
	
	public LoginExecutor(Activity activity, boolean manual, HSPResHandler handler)
	{
		mActivity  = activity;
		mManualLogin = manual;
		mHandler   = handler;
		mServiceUnavailable = false;
		
		mOAuthProvider = null;
		mAuthData = null;
	}	
	
	public final void run() {
		
		HSPResult result = null;
		
		HSPInternalState currentState = HSPInternalState.getCurrentState();		
		Log.d(TAG, "LoginExecutor: state = " + currentState + " manual login: " + mManualLogin);
		
		// With LNC already online, launching info is skipped and only login runs. Otherwise
		// launching info comes first, then a resume when mashup is offline, a status check when it
		// is online, or a full login.
		if(currentState == HSPInternalState.HSP_STATE_LNC_ONLINE)
		{
			mCommandList.add(new LoginCommand(this));
		}
		else
		{
			mCommandList.add(new GetLncInfoCommand(this));
			
			if(currentState == HSPInternalState.HSP_STATE_MASHUP_OFFLINE)
			{
				mCommandList.add(new ResumeCommand(this));
			}
			else if(currentState == HSPInternalState.HSP_STATE_MASHUP_ONLINE)
			{
				mCommandList.add(new CheckLoginStatusCommand(this));
			}
			else
			{
				mCommandList.add(new LoginCommand(this));
			}
		}
		
		boolean continueWithoutUI = false;
		while(!mCommandList.isEmpty() && (result == null))
		{
			try {
				Command command = mCommandList.remove(0);
				result = command.execute();
				// Detail code 24577 does not stop the run; the flag is recorded and the loop goes
				// on with the next command.
				if((result != null) && (result.getDetailCode() == 24577)) {
					continueWithoutUI = true;
					result = null;
				}
			}
			catch (Throwable e)
			{
				Log.e(TAG, e.toString(), e);
				String errMessage = e.getLocalizedMessage();
				// With no message, the stack trace frames are joined without a separator to form
				// one.
				if(errMessage==null)
				{
					 errMessage = ""; 
					 final StackTraceElement[] trace = e.getStackTrace();
		             for(int i=0, N = trace.length; i < N; ++i)
		            	 errMessage += trace[i].toString();
				}
				
				result = HSPResult.getResult("LOGINSERVICE", 61441, errMessage);
			}
		}

		// The flag wins over any later result. If GetLncInfoCommand returned 24577 and
		// LoginCommand then failed, the handler still gets code 4107 with detail 24577 and the
		// state is left unchanged.
		if(continueWithoutUI)
		{
			result = HSPResult.getResult("LOGINSERVICE", 4107
					, 24577);
		}
		else if(result == null)
		{
			// An empty queue with no result means every command passed.
			result = HSPResult.getSuccessResult("LOGINSERVICE");
		}
		else if(!result.isSuccess())
		{
			if(mServiceUnavailable)
			{
				HSPInternalState.setCurrentStateWithUnlock(HSPInternalState.HSP_STATE_UNAVAILABLE);
			}
			else
			{
				HSPInternalState.setCurrentStateWithUnlock(HSPInternalState.HSP_STATE_INVALID);
			}
		}			
		
		HandlerDelegator.delegateEventHolder(mHandler, null, result);
	}
}
