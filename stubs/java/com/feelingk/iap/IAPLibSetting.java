/*
 * Stand-in for the T store in-app purchase library's settings (com.feelingk.iap), which can't be
 * had: the fields TStoreIAPActivity sets.
 */
package com.feelingk.iap;

public class IAPLibSetting {
	public String AppID;
	public String BP_IP;
	public int BP_Port;
	public IAPLib.OnClientListener ClientListener;
}
