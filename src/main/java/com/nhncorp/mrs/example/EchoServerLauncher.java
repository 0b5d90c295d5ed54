/*
 * Starts the echo server from an Android activity. It turns Wi-Fi on if needed and enables the
 * first configured network. It then registers one server socket address in a new MRSConfig, hands
 * that to EchoServer.setConfig, and calls EchoServer.main with area 0 and both ids set to 1234.
 */
package com.nhncorp.mrs.example;

import android.app.Activity;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.util.Log;

import com.nhncorp.mrs.IllegalMRSObjectException;
import com.nhncorp.mrs.config.MRSConfig;

import java.net.InetSocketAddress;
import java.util.List;

public class EchoServerLauncher extends Activity {
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.nhncorp.mrs.R$layout.DEFAULT_LAYOUT);
		
		WifiManager manager = (WifiManager)getSystemService(WIFI_SERVICE);
		
		if(!manager.isWifiEnabled()){
			manager.setWifiEnabled(true);
		}
		
		List<WifiConfiguration> list = manager.getConfiguredNetworks();
		// getConfiguredNetworks may return null, so both a null list and an empty list lead to the
		// warning.
		if(list != null && list.size() > 0) {
			int id = list.get(0).networkId;
			Log.i("MRS", "Network ID : " + id);
			// Passing true disables the other configured networks, so the device tries to connect
			// to this one.
			manager.enableNetwork(id, true);
		} else{
			Log.w("MRS", "No WIFI available");	
		}
		
		String[] args = {"0", "1234", "1234"};
		MRSConfig configuration = new MRSConfig();
		configuration.addAddress((new InetSocketAddress("10.64.50.210", 1010)));
		// Must come before EchoServer.main, whose constructor call reads the static configuration.
		EchoServer.setConfig(configuration);
		try {
			EchoServer.main(args);
		} catch (IllegalMRSObjectException e) {
			e.printStackTrace();
		}
	}
}
