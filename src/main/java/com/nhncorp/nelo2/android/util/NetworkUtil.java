/*
 * Works out a readable label and a local IPv4 address for the device's active network from a
 * ConnectivityManager. getCurrentNetwork maps the active network's type to a label.
 * getCurrentNetworkIPAddress scans the device's interfaces and uses the two prefix arrays to pick
 * one that fits the active network's type name. Both return a default when no manager is passed.
 */
package com.nhncorp.nelo2.android.util;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class NetworkUtil {

	/**
	 * These are matched with startsWith against interface display names, so "rmnet" already covers
	 * names such as rmnet0 and rmnet_sdio0; "eth" appears in both arrays.
	 */
	public static final String[] mobileInterfacePrefixes = 
		new String[] {
			"rmnet", "ppp", "pdp", "pnp", "rmnet_sdio", "uwbr", "wimax", "vsnet",
			"usb", "ccmni","eth" };

	public static final String[] wifiInterfacePrefixes = 
		new String[] {
			"wlan", "eth", "tiwlan", "athwlan", "ra" };

	public static String getCurrentNetwork(ConnectivityManager connectivityManager) {
		// Stays "No Connection" when there is no manager, no active network, or a type that none
		// of the switches below names.
		String network = "No Connection";

		if (connectivityManager != null) {
			NetworkInfo info = connectivityManager.getActiveNetworkInfo();
			
			if (info != null) {
				int type = info.getType();

				// Each switch only overwrites the label for the types it names, and the SDK guards
				// keep newer type constants from being checked on older API levels.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
					switch (type) {
						case ConnectivityManager.TYPE_BLUETOOTH:
							network = "Bluetooth";
							break;
						case ConnectivityManager.TYPE_ETHERNET:
							network = "Ethernet";
							break;
					}
				}
					
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					switch (type) {
						case ConnectivityManager.TYPE_WIMAX:
							network = "WIMAX";
							break;
						case ConnectivityManager.TYPE_MOBILE_MMS:
						case ConnectivityManager.TYPE_MOBILE_SUPL:
						case ConnectivityManager.TYPE_MOBILE_DUN:
						case ConnectivityManager.TYPE_MOBILE_HIPRI:
							network = "Cellular";
							break;
					}
				}

				switch (type) {
					case ConnectivityManager.TYPE_MOBILE:
						network = "Cellular";
						break;
					case ConnectivityManager.TYPE_WIFI:
						network = "Wi-Fi";
						break;
				}
			}
		}
		return network;
	}


	public static String getCurrentNetworkIPAddress(ConnectivityManager connectivityManager) {
		if (connectivityManager == null) {
			return "localhost";
		}
		
		String ipAddress = "localhost";

		NetworkInfo info = connectivityManager.getActiveNetworkInfo();

		try {
			Enumeration<NetworkInterface> enumNetwork = NetworkInterface.getNetworkInterfaces();
			
			while (enumNetwork.hasMoreElements()) {
				NetworkInterface netInterface = 
					enumNetwork.nextElement();

				Enumeration<InetAddress> enumIpAddress = 
					netInterface.getInetAddresses();
				
				while (enumIpAddress.hasMoreElements()) {
					InetAddress inetAddress = enumIpAddress
						.nextElement();

					// IPv6 and loopback addresses are skipped, so only a non-loopback IPv4 address
					// can be returned.
					if (inetAddress instanceof Inet6Address) {
						// do nothing
					} else if (inetAddress.isLoopbackAddress()) {
						// do nothing
					} else {
						// The first address whose interface name starts with a prefix for the
						// active type name wins; for example, on Wi-Fi an address on wlan0 is
						// returned, while for any other type name nothing in this loop matches.
						if (null != info && info.getTypeName().equalsIgnoreCase("WIFI")) {
							for (String prefix : wifiInterfacePrefixes) {
								if (netInterface.getDisplayName().startsWith(prefix)) {
									return inetAddress.getHostAddress();
								}
							}
						} else if (null != info && info.getTypeName().equalsIgnoreCase("MOBILE")) {
							for (String prefix : mobileInterfacePrefixes) {
								if (netInterface.getDisplayName().startsWith(prefix)) {
									return inetAddress.getHostAddress();
								}
							}
						}
					}
				}
			}
		} catch (SocketException e) {
			e.printStackTrace();
		}

		// Reached when no interface matched or the scan threw; this gives the local host name
		// rather than an address, and keeps "localhost" if the lookup fails.
		try {
			ipAddress = InetAddress.getLocalHost().getHostName();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ipAddress;
	}
}
