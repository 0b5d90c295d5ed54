package com.ixrorio.hsp.auth.login;

public enum LoginService$HSPAuthType{
	LOGIN,		// Login 진행
	/**
	 * Passed by appMapping; appLogin passes LOGIN.
	 */
	MAPPING
}
