/*
 * Initializes the silos and mashup services, then logs in with the stored OAuth data or by the
 * manual flag. On success it moves the state to mashup online and starts the heartbeat. It then
 * returns null so that the LoginExecutor reports its own success result; on failure it returns the
 * failing result. Except for line games, start and outcome events go to the Nelo log. The finally
 * block reports the outcome on every exit, including early returns and exceptions.
 */
package com.ixrorio.hsp.auth.login;

import com.ixrorio.hsp.HSPBip;
import com.ixrorio.hsp.HSPBip.HSPNeloLogLevel;
import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.core.HSPInternalState;
import com.ixrorio.hsp.core.HSPServiceDomain;
import com.ixrorio.hsp.debug.ProfilingManager;
import com.ixrorio.hsp.mashup.HSPMashupService;
import com.ixrorio.hsp.util.Log;

class LoginCommand implements Command
{
	final LoginExecutor executor;
	
	LoginCommand(LoginExecutor executor)
	{
		this.executor = executor;
	}
	public HSPResult execute()
	{
		HSPResult result = null;
		Log.d("LoginExecutor", "LoginNeoCommand");
		
		ProfilingManager.startTimeMeasure("LoginNeoCommand");
		
		if(!HSPServiceDomain.isLineGame()){
			HSPBip.reportNeloLog(HSPNeloLogLevel.HSP_NELOLOGLEVEL_INFO,
				"HSP_STAIND_LOGIN_START", "LOGIN", "", "LoginExecutor.LoginCommand");
		}
		try
		{  
			HSPSilosService.initialize();			
			HSPResult initResult = HSPMashupService.initialize(executor.mActivity.getApplicationContext());	
			
            Log.d("LoginExecutor", "Mashup Init : " + initResult);
            
			// A failed mashup init returns before login while result is still null, so the finally
			// block reports a failed login.
			if(!initResult.isSuccess()) {
				return initResult;
			}
					
			// The OAuth overload is used only when both provider and data are set; otherwise the
			// manual-login flag chooses the flow.
			if(executor.mOAuthProvider != null && executor.mAuthData != null)
			{					
				result = HSPSilosService.login(executor.mActivity, executor.mOAuthProvider, executor.mAuthData);
			}
			else
			{
				result = HSPSilosService.login(executor.mActivity, executor.mManualLogin);
			}	
			
			if(result.isSuccess())
			{
				HSPInternalState.setCurrentStateWithUnlock(HSPInternalState.HSP_STATE_MASHUP_ONLINE);
				HSPMashupService.startHeartBeatTask();
				if(HSPCore.getInstance().getConfiguration().isShowUiWelcomeMessage())
				{
					BridgeToast.showToast(executor.mActivity);
				}
				// null lets the executor finish with its own success result
				return null;
			}
			
			// 제재회원의 경우
			if(result.getCode() == -2130706321 || result.getCode() == 1310831)
			{
				// Codes -2130706321 and 1310831 show a punishment alert before the failure result
				// is returned.
				HSPSilosService.showPunishAlert(executor.mActivity);
			}
			return result;
		}
		catch(Exception e)
		{
			Log.e("LoginExecutor", e.toString(), e);
			// Any exception becomes code 61446 with its message, so it never reaches the
			// executor's catch block.
			return HSPResult.getResult("LOGINSERVICE", 61446,
					e.getLocalizedMessage());
		}
		finally
		{
			if(!HSPServiceDomain.isLineGame()){
				boolean issuccess = false;
				// result still holds the login result after the success path returned null, so a
				// successful login is reported as complete; null here means login never ran.
				if(result == null)
				{
					issuccess = false;
				}
				else
				{
					issuccess = result.isSuccess();
				}
				if(issuccess)
				{
					HSPBip.reportNeloLog(HSPNeloLogLevel.HSP_NELOLOGLEVEL_INFO, "HSP_STAIND_LOGIN_COMPLETE",
							"LOGIN", String.valueOf(HSPResult.CODE_SUCCESS), "LoginExecutor.LoginCommand");
				}
				else
				{						
					HSPBip.reportNeloLog(HSPNeloLogLevel.HSP_NELOLOGLEVEL_ERROR, "HSP_STAIND_LOGIN_FAILED", 
							"LOGIN", String.valueOf(16385), "LoginExecutor.LoginCommand");							
				}
			}
			
			ProfilingManager.endTimeMeasure("LoginNeoCommand");
		}
	}
}
