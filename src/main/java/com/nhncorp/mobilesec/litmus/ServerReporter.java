/*
 * Sends a description of the running app to a remote server and returns whether the server flags
 * it. reportToServer gets its body from buildPayload, which fills an AppInfo, serializes it with
 * buildRequestJson, URL-encodes it, runs it through PayloadEncoder and Base64-encodes the result.
 * The body is POSTed, the reply is read in full, and parseResponse looks for an entry whose flag
 * is 1. A match is reported through DetectionReporter with code 8. The URL is a static field set
 * by the constructor.
 */
package com.nhncorp.mobilesec.litmus;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final public class ServerReporter {
	/**
	 * Overwritten by each constructor call and read by reportToServer when it opens the
	 * connection.
	 */
	private static String SERVER_URL = null;
	
	public ServerReporter() {
		SERVER_URL = LitmusUtil.getString(86);
	}
	
	// 서버로 전송할 JSON message 생성 (request)
	private static String buildRequestJson(AppInfo appInfo) {
		
		String jsonMessage = null;
		try {
			JSONObject jsonObject = new JSONObject();
			JSONObject jsonSubObject = null;
			
			// Both header fields are fixed at 1, and the apps array always holds exactly this one
			// app.
			jsonObject.put(LitmusUtil.getString(6), 1);
			jsonObject.put(LitmusUtil.getString(9), 1);
    		
    		JSONArray jsonApps = new JSONArray();
    		jsonSubObject = new JSONObject();
    		
    		jsonSubObject.put(LitmusUtil.getString(10), appInfo.getAppName());
    		jsonSubObject.put(LitmusUtil.getString(11), appInfo.getPackageName());
    		jsonSubObject.put(LitmusUtil.getString(12), appInfo.getVersionCode());
    		jsonSubObject.put(LitmusUtil.getString(13), appInfo.getApkPath());
    		jsonSubObject.put(LitmusUtil.getString(14), appInfo.getApkHash());
    		jsonSubObject.put(LitmusUtil.getString(15), appInfo.getSignatures());
    		
    		jsonApps.put(jsonSubObject);
    		jsonObject.put(LitmusUtil.getString(16), jsonApps);
    		
    		jsonMessage = jsonObject.toString();
    		
		} catch (JSONException e) {
			return null;
		}
		return jsonMessage;
	}
	
	// server 응답 parsing
	private static boolean parseResponse(String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);
		
			boolean matched = false;
			
			Integer count = (Integer) jsonObject.get(LitmusUtil.getString(6));
				
			// Entries are inspected only for a positive count, and the loop stops at the first
			// flag equal to 1, so a list with flags 0 then 1 yields true.
			if (count > 0) {
				JSONArray jsonArray = jsonObject.getJSONArray(LitmusUtil.getString(7));
				
				for (int i=0; i < jsonArray.length(); i++) { 
	        	
 					JSONObject entry = jsonArray.getJSONObject(i);
 					Integer flag = (Integer) entry.get(LitmusUtil.getString(8));
        	
 					if (flag == 1) {
 						matched = true;
 						break;
 					}
 				}
			}
			
			return matched;

		} catch (JSONException e) {
			// Malformed JSON or a missing key ends here and yields false.
			e.printStackTrace();
		}
		
		return false;
	}
	
	private String buildPayload (Context context) {
		String payload = null;
		
		AppInfo appInfo = new AppInfo(this);
		
		ApplicationInfo applicationInfo = context.getApplicationInfo();
		PackageInfo packageInfo = null;
		String appName = null;
		try {
			// appName is read in the same try, so a missing package leaves both it and packageInfo
			// null, and the check below returns no payload.
			packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			appName = applicationInfo.loadLabel(context.getPackageManager()).toString();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		if ( (applicationInfo == null) || (packageInfo == null) || (appName == null) ) {
			return null;
		}

		appInfo.setAppName(appName);
		appInfo.setPackageName(applicationInfo.packageName);
		appInfo.setVersionCode(String.valueOf(packageInfo.versionCode));
		// The path sent is converted by LitmusUtil.convertPath, while the hash is taken from the
		// raw sourceDir file.
		appInfo.setApkPath(LitmusUtil.convertPath(applicationInfo.sourceDir));
		appInfo.setApkHash(FileHasher.hash(applicationInfo.sourceDir));
		appInfo.setSignatures(LitmusUtil.getSignatures(context, packageInfo.packageName));
		
		String jsonRequest = buildRequestJson(appInfo);
		String programId = null;
		String programIdHash = null;
		String programIdBase64 = null;
		
		try {
			// Order matters: URL-encode the JSON as UTF-8, encode those bytes with PayloadEncoder,
			// then Base64 with flag 0 (DEFAULT, which inserts line breaks). A null jsonRequest
			// throws NullPointerException here, which is caught, so the payload stays null.
			programIdHash = URLEncoder.encode(jsonRequest, "UTF-8");
			
			byte[] encoded = PayloadEncoder.encode(programIdHash.getBytes());
			programIdBase64 = Base64.encodeToString(encoded, 0);
		} catch (UnsupportedEncodingException e) {
			
		} catch (NullPointerException e) {
			
		}
		
		programId = programIdBase64;
		
		if (programId != null)
			payload = programId;
		
		return payload;
		
	}
	
	/**
	 * Report app info to server.
	 * @param context - Application's context object.
	 * @return Return true when the server response marks an entry. Otherwise
	 * return false.
	 */
	public boolean reportToServer(Context context) {
		boolean bReturn = false;
		
		HttpURLConnection conn = null;
		OutputStream os = null;
		InputStream is = null;
		
		String payload = buildPayload(context);
		
		// request
		try {
			URL url = new URL(SERVER_URL);
			conn = (HttpURLConnection) url.openConnection();
			
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			// Connecting and reading each wait at most 5000 ms.
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(5000);
			
			// Sends the exact UTF-8 byte count as Content-Length without buffering the body; a
			// null payload throws here, and the catch below leaves the result false.
			conn.setFixedLengthStreamingMode(payload.getBytes("UTF-8").length);
			
			os = conn.getOutputStream();
			
			os.write(payload.getBytes("UTF-8"));
			
			int nResponseCode = conn.getResponseCode();
			
			// Other status codes fall through, and for error statuses getInputStream throws,
			// ending in the catch with false.
			if (nResponseCode != HttpURLConnection.HTTP_OK) {
			}
			
			// response
			is = conn.getInputStream();
			
			final ByteArrayOutputStream bos = new ByteArrayOutputStream();
			final byte[] buffer = new byte[1024];
			
			// Reads in 1024-byte chunks until the end of the stream; bos.toString decodes with the
			// platform default charset.
			while (true) {
				final int l = is.read(buffer);
				if (l < 0) break;
				bos.write(buffer, 0, l);
			}
			
			bReturn = parseResponse(bos.toString());
			
			
		} catch (SocketTimeoutException e) { }
		catch (Exception e) { }
		finally {
			if (is != null) {
				try { is.close(); } catch (IOException e) { }
			}
			if (os != null) {
				try { os.close(); } catch (IOException e) { }
			}
			if (conn != null) {
				conn.disconnect();
			}
		}

		// Only a server match is reported, with code 8, distinct from the code 1 that
		// DetectionMonitor uses.
		if (bReturn == true)
			DetectionReporter.report(context, 8); 
		
		return bReturn;
		
	}
}
