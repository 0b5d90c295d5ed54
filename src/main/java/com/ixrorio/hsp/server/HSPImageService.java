/*
 * Sends HTTP calls to servers named in the launch info. getServerUrl turns a server name into a
 * base URL, and the photo methods append /photo/{memberNo}/{type}. request runs the call on the
 * HSPThreadPoolManager pool and reports through HandlerDelegator. Downloads ask for a Bitmap body;
 * uploads and deletes ask for text. HSPBIPService uses the same request and getServerUrl for its
 * GET calls.
 */
package com.ixrorio.hsp.server;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ixrorio.hsp.HSPConfiguration;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.core.HSPHttpResHandler;
import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.core.HandlerDelegator;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;

/**
 * 이미지 서버(런칭 정보의 IMAGE, IMAGE_RESIZE, PHOTO) HTTP 클라이언트.
 * 회원 사진은 {서버}/photo/{memberNo}/{type} 에 있고, PHOTO 서버에 POST(이미지 PNG)로 올리고 DELETE 로 지운다.
 * 올리기 응답은 {"downUrl": ...} JSON 문자열이다.
 */
public final class HSPImageService {
    private static final String TAG = "HSPImageService";

    private HSPImageService() {
    }

    /**
     * 런칭 정보의 서버 주소("host:port" 또는 URL)를 http URL 로. 없으면 null.
     */
    static String getServerUrl(String serverName) {
        Object address = LncInfoManager.getServerInfoMap().get(serverName);
        if (address == null) {
            return null;
        }
        String url = address.toString();
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    public static String getUserPhotoUrl(long memberNo, int type, boolean thumbnail) {
        // Thumbnails come from the IMAGE_RESIZE server, full images from IMAGE; the result is null
        // when that server is missing from the launch info.
        String server = getServerUrl(thumbnail ? "IMAGE_RESIZE" : "IMAGE");
        return server == null ? null : server + "/photo/" + memberNo + "/" + type;
    }

    public static void downloadImage(String url, HSPHttpResHandler handler) {
        request("GET", url, null, "PHOTOSERVICE", true, handler);
    }

    public static void downloadIcon(String url, HSPHttpResHandler handler) {
        request("GET", url, null, "ICONSERVICE", true, handler);
    }

    public static void uploadUserPhoto(long memberNo, int type, Bitmap bitmap, HSPHttpResHandler handler) {
        byte[] body = null;
        if (bitmap != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // PNG is lossless, so the quality 100 has no effect; a null bitmap sends the POST with
            // no body.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            body = out.toByteArray();
        }
        request("POST", getServerUrl("PHOTO") + "/photo/" + memberNo + "/" + type, body, "PHOTOSERVICE", false, handler);
    }

    public static void deleteUserPhoto(long memberNo, int type, HSPHttpResHandler handler) {
        request("DELETE", getServerUrl("PHOTO") + "/photo/" + memberNo + "/" + type, null, "PHOTOSERVICE", false, handler);
    }

    /**
     * 스레드 풀에서 HTTP 요청을 보내고 handler 에 (결과, 상태 코드, 본문)을 준다.
     * 200 이면 성공이고 본문은 asBitmap 이면 Bitmap, 아니면 문자열. 다른 상태 코드는 그 코드의 결과,
     * 시간 초과는 4098, 그 밖의 실패는 4097.
     */
    public static void request(final String method, final String url, final byte[] body, final String domain,
            final boolean asBitmap, final HSPHttpResHandler handler) {
        HSPThreadPoolManager.execute(new Runnable() {
            public void run() {
                HSPResult result;
                int statusCode = 0;
                Object data = null;
                HttpURLConnection connection = null;
                try {
                    // The configured HTTP timeout is read as seconds: 10 gives 10000 ms, used for
                    // both connect and read.
                    int timeout = (int) HSPConfiguration.getInstance(ResourceUtil.getContext()).getTimeoutHTTP() * 1000;
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(timeout);
                    connection.setReadTimeout(timeout);
                    connection.setRequestMethod(method);
                    // Only uploads carry a body, hence the fixed image/png type; writing opens the
                    // request, so the method and timeouts must be set before this.
                    if (body != null) {
                        connection.setDoOutput(true);
                        connection.setRequestProperty("Content-Type", "image/png");
                        OutputStream out = connection.getOutputStream();
                        out.write(body);
                        out.close();
                    }
                    statusCode = connection.getResponseCode();
                    // Only 200 counts as success; 201 or 204 go to getResult with that code and no
                    // data.
                    if (statusCode == HttpURLConnection.HTTP_OK) {
                        InputStream in = connection.getInputStream();
                        if (asBitmap) {
                            // decodeStream returns null for a body that is not an image, and the
                            // result still stays a success.
                            data = BitmapFactory.decodeStream(in);
                        } else {
                            ByteArrayOutputStream text = new ByteArrayOutputStream();
                            byte[] buffer = new byte[4096];
                            // Reads 4096-byte chunks until read returns -1; the bytes are decoded
                            // as UTF-8 only at the end, so multibyte characters split across
                            // chunks stay whole.
                            for (int n; (n = in.read(buffer)) > 0;) {
                                text.write(buffer, 0, n);
                            }
                            data = text.toString("UTF-8");
                        }
                        in.close();
                        result = HSPResult.getSuccessResult(domain);
                    } else {
                        result = HSPResult.getResult(domain, statusCode);
                    }
                } catch (SocketTimeoutException e) {
                    Log.e(TAG, method + " " + url + " timed out");
                    result = HSPResult.getResult(domain, 4098);
                } catch (Exception e) {
                    Log.e(TAG, method + " " + url + " failed", e);
                    result = HSPResult.getResult(domain, 4097);
                } finally {
                    // Runs on every path, so the connection is released even when reading fails.
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                // Called once per request, after disconnect, with the request URL alongside
                // result, code and body.
                HandlerDelegator.delegateEventHolder(handler, url, result, statusCode, data);
            }
        });
    }
}
