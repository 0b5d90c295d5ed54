/*
 * Abstract base for login back ends, kept as one static instance that a subclass registers with
 * setLoginService and callers fetch with getLoginService. Subclasses must supply manual login,
 * appLogin by auth type and getUserId. appLogin and appMapping only forward with LOGIN or MAPPING.
 * The other operations return SERVICEDOMAIN code 4109 unless a subclass overrides them, and
 * getIdpData returns null.
 */
package com.ixrorio.hsp.auth.login;

import android.app.Activity;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.auth.OAuthData;
import com.ixrorio.hsp.core.HSPResHandler;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class LoginService {
	public static Object lock = new Object();
	private static LoginService loginService;	
	protected static OAuthData sOAuthData = null;
	
	public boolean isLoginProcessing = false;
	
	public static LoginService getLoginService()
	{
		// Null until a subclass has called setLoginService.
		return loginService;
	}
	
	public static OAuthData getOAuthData()
	{
		return sOAuthData;
	}	
	protected static void setLoginService(LoginService loginService)
	{
		LoginService.loginService = loginService;
	}
	
	public abstract HSPResult login(Activity activity, boolean manual);

	public void appLogin(final Activity activity, final HSPResHandler handler)
	{
		appLogin(activity, HSPAuthType.LOGIN, handler);
	}
	
	public void appMapping(final Activity activity, final HSPResHandler handler)
	{
		appLogin(activity, HSPAuthType.MAPPING, handler);
	}
	
	public abstract void appLogin(final Activity activity, final HSPAuthType authType, final HSPResHandler handler);
	
	public abstract String getUserId();
	
	public HSPResult logout()
	{
		return HSPResult.getResult("SERVICEDOMAIN", 4109);
	}

	public HSPResult login(final Activity activity,
			String oAuthProvider, OAuthData sOAuthData)
	{
		return HSPResult.getResult("SERVICEDOMAIN", 4109);
	}

	public HSPResult mappingToAccount()
	{
		return HSPResult.getResult("SERVICEDOMAIN", 4109);
	}
	
	public HSPResult resetAccount()
	{
		return HSPResult.getResult("SERVICEDOMAIN", 4109);
	}
	
	// IDProvider간 매핑정보를 얻습니다.
	public IdpData getIdpData()
	{
		return null;
	}
	
	public boolean isLoginProcessing()
	{
		return isLoginProcessing;
	}
	
	public void waitLoginResult(){
		
	}

	public enum HSPAuthType{
		LOGIN,		// Login 진행
		MAPPING
	}

	/**
	 * A non-static inner class, so it needs an enclosing LoginService instance in addition to the
	 * owner argument.
	 */
	public class IdpData {

		final LoginService owner;

		private Map<String, String> mIdpDataMap;

		private int mResultCode;
	
		public IdpData(LoginService service)
		{
			owner = service;
			// The result code stays -1 until setResultCode is called.
			mResultCode = -1;
			mIdpDataMap = new LinkedHashMap<String, String>(); // 입력 순서대로 꺼냄
		}

		public Map<String, String> getIdpDataMap() {
			return mIdpDataMap;
		}

		public int getResultCode() {
			return mResultCode;
		}

		public void putIdpDataMap(String idType, String oAuthUserID) {
			// A repeated idType replaces the user ID but keeps the key's first insertion position.
			mIdpDataMap.put(idType, oAuthUserID);
		}

		public void setResultCode(int resultCode) {
			mResultCode = resultCode;
		}
	}
}
