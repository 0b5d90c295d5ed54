package com.ixrorio.hsp.auth.login;

import java.util.LinkedHashMap;
import java.util.Map;

public class LoginService$IdpData {

	final LoginService owner;

	private Map<String, String> mIdpDataMap;

	private int mResultCode;
	
	public LoginService$IdpData(LoginService service)
	{
		owner = service;
		// Stays -1 until setResultCode is called.
		mResultCode = -1;
		mIdpDataMap = new LinkedHashMap<String, String>(); // 입력 순서대로 꺼냄
	}

	public Map<String, String> getIdpDataMap() {
		// Returns the live map, so changes made by the caller affect this object.
		return mIdpDataMap;
	}

	public int getResultCode() {
		return mResultCode;
	}

	public void putIdpDataMap(String idType, String oAuthUserID) {
		// A repeated idType replaces the earlier user ID but keeps its first position.
		mIdpDataMap.put(idType, oAuthUserID);
	}

	public void setResultCode(int resultCode) {
		mResultCode = resultCode;
	}
}
