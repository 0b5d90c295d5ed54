package com.ixrorio.hsp.auth.login;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.core.HSPInternalState;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hspls.HandleResponse;

class CheckLoginStatusCommand implements Command
{
	final LoginExecutor executor;
	CheckLoginStatusCommand(LoginExecutor executor)
	{
		this.executor = executor;
	}
	
	public HSPResult execute()
	{
		Log.d("LoginExecutor", "CheckLoginStatusCommand");
		HandleResponse handleResponse = HSPSilosService.checkLoggedIn();

		if(handleResponse != null)
		{
			// Code 0 and -2130702317 both count as still logged in. Any other code, or no
			// response, queues a LoginCommand at the end of the list and returns null so that the
			// executor runs it.
			if(handleResponse.getResultCode() == 0 || handleResponse.getResultCode() == -2130702317) 
			{
				HSPInternalState.setCurrentStateWithUnlock(HSPInternalState.HSP_STATE_MASHUP_ONLINE);
				return HSPResult.getResult("LOGINSERVICE", handleResponse.getResultCode(), handleResponse.getResultString());
			} 
		} 
		executor.mCommandList.add(new LoginCommand(executor));
		return null;
	};
}
