/*
 * Fetches launching-server info, shows its notice, checks whether login is allowed, then runs the
 * Litmus detection, and reports back to the shared LoginExecutor. A null return tells the executor
 * to go on to the next queued command. Any non-null result stops the executor, except one carrying
 * detail code 24577, which the executor turns into its continue-without-UI flag. Each failure path
 * sets executor.mServiceUnavailable, so the executor marks the state unavailable rather than
 * invalid.
 */
package com.ixrorio.hsp.auth.login;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPServiceProperties.HSPLaunchingState;
import com.ixrorio.hsp.auth.lnc.HSPLaunchingService;
import com.ixrorio.hsp.core.HSPInternalState;
import com.ixrorio.hsp.debug.ProfilingManager;
import com.ixrorio.hsp.litmus.LitmusService;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;

class GetLncInfoCommand implements Command
{
	final LoginExecutor executor;

	GetLncInfoCommand(LoginExecutor executor) {
		this.executor = executor;
	}

	public HSPResult execute() {

		Log.d("LoginExecutor", "GetLncInfoCommand");

		HSPResult result = null;
		ProfilingManager.startTimeMeasure("Get LNC in Login");
		boolean isSuccess = HSPLaunchingService.getLaunchingInfoMap(false);
		ProfilingManager.endTimeMeasure("Get LNC in Login");
		// A false return ends the login with code 4097, and the executor runs no further commands.
		if (!isSuccess) 
		{
			Log.e("LoginExecutor", "Get Launching Server Info failed");
			executor.mServiceUnavailable = true;
			result = HSPResult.getResult("LOGINSERVICE",	4097);
		} 
		else 
		{
			HSPLaunchingService.showLaunchingNotice(executor.mActivity);

			// Only a loginable launching state reaches the Litmus check; otherwise the launching
			// state's own result code becomes the login result.
			if (HSPLaunchingService.checkLanuchingState(executor.mActivity)) 
			{
				ProfilingManager.startTimeMeasure("Litmus in Login");
				result = LitmusService.detect(executor.mActivity);
				ProfilingManager.endTimeMeasure("Litmus in Login");

				int detailCode = result.getDetailCode();
				// Detail code 24577 counts as passing, so the state still moves to LNC online, but
				// the result is kept so the executor can see that code.
				if (result.isSuccess()
						|| detailCode == 24577) 
				{
					HSPInternalState.setCurrentState(HSPInternalState.HSP_STATE_LNC_ONLINE);
					if (detailCode != 24577) 
					{
						// Clearing the result on plain success lets the executor run the next
						// queued command.
						result = null;
					}
				} else {
					Log.e("LoginExecutor", "Litmus detects Cheating/Rooting/Bluestack/Integrity");
					executor.mServiceUnavailable = true;
				}
			} 
			else 
			{
				Log.e("LoginExecutor", "Launching Server is not Loginable");
				executor.mServiceUnavailable = true;
				HSPLaunchingState launchingState = HSPCore.getInstance().getServiceProperties().getLaunchingState();

				if (launchingState == HSPLaunchingState.HSP_LAUNCHINGSTATE_IXRORIO_INSPECTION
						|| launchingState == HSPLaunchingState.HSP_LAUNCHINGSTATE_GAME_INSPECTION
						|| launchingState == HSPLaunchingState.HSP_LAUNCHINGSTATE_PLATFORM_INSPECTION) 
				{
					// The stored flag is read and then removed, so it shapes only one inspection
					// result; "false" maps to detail 8205, "true" to 8206, and a missing or other
					// value gives no detail code.
					SharedPreferences prefs = ResourceUtil.getContext().getSharedPreferences("inspection.pref" , Context.MODE_PRIVATE);
					String saveText = prefs.getString("inspection.pref", null);//저장된 데이터를 String형태로 읽어옴

					prefs.edit().remove("inspection.pref").commit();

					if ("false".equals(saveText))
					{
						result = HSPResult.getResult("LOGINSERVICE",
										launchingState.getResultCode(),
										8205);  
					}
					else if ("true".equals(saveText))
					{
						result = HSPResult.getResult("LOGINSERVICE",
										launchingState.getResultCode(),
										8206);  
					}
					else
					{
						result = HSPResult.getResult("LOGINSERVICE", launchingState.getResultCode());
					}					
				} 
				else
				{
					result = HSPResult.getResult("LOGINSERVICE", launchingState.getResultCode());
				}
			}

		}
		return result;
	}
}
