/*
 * Wraps HSPCore calls for the game. initialize must run first, because every other method goes
 * through HSPCore.getInstance(). The callbacks only log, except login's, which also pushes the
 * outcome to native code.
 */
package jp.quatenex.SJLGGOLF.hsp.core.login;

import android.app.Activity;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPCore.HSPLoginCB;
import com.ixrorio.hsp.HSPCore.HSPLogoutCB;
import com.ixrorio.hsp.HSPCore.HSPResetAccountCB;
import com.ixrorio.hsp.HSPCore.HSPSuspendCB;
import com.ixrorio.hsp.HSPCore.HSPWithdrawAccountCB;
import com.ixrorio.hsp.HSPResult;

import jp.quatenex.SJLGGOLF.HSP;
import jp.quatenex.SJLGGOLF.hsp.AbstractModule;

/**
 * The game's login module over HSPCore: creates the SDK instance, then logs in, suspends, logs out,
 * resets and withdraws the account. A finished login hands HSPCore's state to native code with
 * flag 5, as HSP.GetLoginInfo does.
 */
public class HSPLoginAPI extends AbstractModule
{
	/*@formatter:off*/
	public HSPLoginAPI()
	{
		// The module name is also the log tag used by log().
		super("HSPLogin");
	}

	/*@formatter:on*/

	public void initialize(Activity activity, int gameNo, String gameId, String gameVersion)
	{
		// A false result is only logged; later calls still go through getInstance().
		boolean created = HSPCore.createInstance(activity, gameNo, gameId, gameVersion);
		log("createInstance : " + created);
	}

	public void login(Activity activity, boolean manualLogin)
	{
		HSPCore.getInstance().login(activity, manualLogin, new HSPLoginCB()
		{
			@Override
			public void onLogin(HSPResult result, boolean isPlayable)
			{
				log("login : " + result + ", playable : " + isPlayable);
				// Called on every outcome, so native code also receives failure codes through
				// result.getCode(). The HSPCore instance is passed as its toString() text.
				HSP.nativeLoadLineData(HSPCore.getInstance().toString(), result.getCode(), 0, HSP.HSP_GET_LOGIN_INFO);
			}
		});
	}

	public void suspend()
	{
		HSPCore.getInstance().suspend(new HSPSuspendCB()
		{
			@Override
			public void onSuspend(HSPResult result)
			{
				log("suspend : " + result);
			}
		});
	}

	public void logout()
	{
		HSPCore.getInstance().logout(new HSPLogoutCB()
		{
			@Override
			public void onLogout(HSPResult result)
			{
				log("logout : " + result);
			}
		});
	}

	public void resetAccount()
	{
		HSPCore.getInstance().resetAccount(new HSPResetAccountCB()
		{
			@Override
			public void onAccountReset(HSPResult result)
			{
				log("resetAccount : " + result);
			}
		});
	}

	public void withdrawAccount()
	{
		HSPCore.getInstance().withdrawAccount(new HSPWithdrawAccountCB()
		{
			@Override
			public void onAccountWithdraw(HSPResult result)
			{
				log("withdrawAccount : " + result);
			}
		});
	}
}
