/*
 * Refreshes the login status of an offline mashup session. On success it moves the state to mashup
 * online, starts the heartbeat and returns null, so the executor reports success.
 */
package com.ixrorio.hsp.auth.login;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.core.HSPInternalState;
import com.ixrorio.hsp.mashup.HSPMashupService;
import com.ixrorio.hsp.util.Log;

class ResumeCommand implements Command
{	
	final LoginExecutor executor;
	ResumeCommand(LoginExecutor executor) 
	{
		this.executor = executor;
	}
	
	public HSPResult execute()
	{
		Log.d("LoginExecutor", "ResumeCommand");
		HSPResult result = HSPSilosService.updateLoginStatus(); 
		Log.d("LoginExecutor", "HSPSilosService.updateLoginStatus : " + result);

		// On failure the status result is returned unchanged, which ends the executor's loop.
		if (result.isSuccess()) 
		{
			HSPInternalState.setCurrentStateWithUnlock(HSPInternalState.HSP_STATE_MASHUP_ONLINE);				
			HSPMashupService.startHeartBeatTask();
			// login already done..
			result  = null;
		} 

		return result;
	}
}
