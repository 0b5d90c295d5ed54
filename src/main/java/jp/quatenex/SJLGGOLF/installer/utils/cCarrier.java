/*
 * Holds a carrier name and a Wi-Fi-only flag; a new instance starts with an empty name and the
 * flag true.
 */
package jp.quatenex.SJLGGOLF.installer.utils;

class cCarrier {
	private String	name;
	private boolean wifi_only;
	
	public  cCarrier(){
		wifi_only = true;
		name = "";
	}
	
	public 	String getName() 		{ return name; }
	public	boolean isWifiOnly() 	{ return wifi_only; }
	public	void setName(String a_name) { name = a_name; };
	public	void setWifiOnly(boolean a_wifi) { wifi_only = a_wifi;};
	
}
