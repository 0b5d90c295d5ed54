/*
 * Prepares a 360 payment for the purchase held in PaymentStateManager, opens the 360 payment
 * screen, and handles the result that screen returns. run() asks the server to prepare the payment
 * and stores the returned transaction id on the shared current PaymentHeader. It then builds the
 * payment Intent in getPayIntent and hands it, together with mPayCallback, to
 * Matrix.invokeActivity. The callback reads that same header later, so run() must have set its
 * txId before the 360 screen reports back. On success the callback queues QihooAddItemCommand to
 * confirm the item grant; on any other result it ends the purchase through
 * PaymentUtil.runPurchaseCallback.
 */
package com.ixrorio.hsp.payment.qihoo.command;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.auth.login.HSPLoginService;
import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager.PurchaseResult;
import com.ixrorio.hsp.payment.core.manager.ServerRequestManager;
import com.ixrorio.hsp.payment.core.model.ClientStatusData;
import com.ixrorio.hsp.payment.core.model.HSPPaymentResult;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.AppUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.SimpleJsonParser;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoopay.insdk.activity.ContainerActivity;
import com.qihoopay.insdk.matrix.Matrix;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class QihooPrepareCommand implements Runnable {
	private final static String TAG = "qihooPrepareCommand";
	private final Activity mActivity;
	/**
	 * Receives the JSON result from the 360 payment screen. It is created once in the constructor
	 * and passed to Matrix.invokeActivity for each launch.
	 */
	private IDispatcherCallback mPayCallback;
	
	public QihooPrepareCommand(final Activity activity) {
		mPayCallback = new IDispatcherCallback() {
			public void onFinished(String data) {
				Log.d(TAG, "mPayCallback, data is " + data);
				try {
					// Both error_code and error_msg are read with getInt/getString, which throw
					// JSONException if either key is missing. That case only prints the stack
					// trace, and no purchase callback is run for it.
					JSONObject jsonRet = new JSONObject(data);
					int errorCode = jsonRet.getInt("error_code");
					String errorMsg = jsonRet.getString("error_msg");
					// The header is read when the result arrives, not captured at launch, so it is
					// the object whose txId run() set before opening the payment screen.
					final PaymentHeader currentPaymentHeader = PaymentStateManager.getCurrentPaymentHeader();

					// error_code 0 is the only success path. It records CL410, logs the status to
					// the server off the calling thread, shows a processing dialog, and then
					// checks item delivery instead of finishing the purchase here.
					if (errorCode == 0) {
						PaymentUtil.updateClientStatus(ResourceUtil.getContext(), currentPaymentHeader, ClientStatus.CL410_FINISH_PURCHASE, ClientStatusCode.SUCCESS, "360 purchase success.");
						HSPThreadPoolManager.execute(new Runnable() {
							@Override
							public void run() {
								ServerRequestManager.writeLog(new ClientStatusData(currentPaymentHeader, "360 purchase success.", 0));
							}
						});
						PaymentUtil.showProgressDialog(ResourceUtil.getActivity(), ResourceUtil.getString("hsp.payment.msg.processing"));

						// 서버에서 통지가 오기 때문에 아이템 지급을 확인하기 위한 커맨드 실행
						Map<String, Object> receiptData = new HashMap<String, Object>();
						receiptData.put("product_id", currentPaymentHeader.getProductId());
						receiptData.put("app_user_id", String.valueOf(HSPCore.getInstance().getMemberNo()));
						receiptData.put("order_id", String.valueOf(currentPaymentHeader.getTxId()));
						String receipt = PaymentUtil.makeJSONString(receiptData);
						QihooAddItemCommand command = new QihooAddItemCommand(ResourceUtil.getActivity(), receipt);
						// The add-item command runs on the shared thread pool, so the callback
						// returns without waiting for the delivery check.
						HSPThreadPoolManager.execute(command);
						
					} else if (errorCode == 1) {
						// Codes 1 and -2 both end the purchase at CL400 as RESPONSE_FAIL, and
						// 360's own error_msg is the text shown to the user.
						PaymentUtil.runPurchaseCallback(currentPaymentHeader, currentPaymentHeader.getProductId(), ClientStatus.CL400_PREPAY_PURCHASE, ClientStatusCode.RESPONSE_FAIL, 
								528387, "360 Error code : " + errorCode + ", msg : " + errorMsg, errorMsg, null, null);
					}
					else if (errorCode == -1) {	//사용자가 360 결제 창을 닫는 경우이므로 HSP 결제창을 닫는다
						// Unlike the other failures, the cancel case reports the header's current
						// status rather than a fixed CL400. It also records PurchaseResult.CANCEL
						// in the shared state.
						PaymentUtil.runPurchaseCallback(currentPaymentHeader, currentPaymentHeader.getProductId(), ClientStatus.getClientStatus(currentPaymentHeader.getStatus())
								, ClientStatusCode.USER_CANCELED, 524296, "360 User cancel action",
								ResourceUtil.getString("hsp.payment.err.msg.purchase.canceled"), null, null);
						PaymentStateManager.setPurchaseResult(PurchaseResult.CANCEL);
						
					} else if (errorCode == -2 ) {
						PaymentUtil.runPurchaseCallback(currentPaymentHeader, currentPaymentHeader.getProductId(), ClientStatus.CL400_PREPAY_PURCHASE, ClientStatusCode.RESPONSE_FAIL, 
								528387, "360 Being processed Error code : " + errorCode + ", msg : " + errorMsg, errorMsg, null, null);
					} else{
						// Codes not handled above show the generic exception string rather than
						// 360's message, but the raw code and message still go into the log text.
						PaymentUtil.runPurchaseCallback(currentPaymentHeader, currentPaymentHeader.getProductId(), ClientStatus.CL400_PREPAY_PURCHASE, ClientStatusCode.RESPONSE_FAIL, 
								528387, "360 Unknown Error code : " + errorCode + ", msg : " + errorMsg,
								ResourceUtil.getString("hsp.payment.err.msg.exception"), null, null);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		mActivity = activity;
	}

	/**
	 * 360 결제에 필요한 정보를 Intent로 생성
	 * @param pInfo 랩 서버에서 생성된 pInfo정보
	 * @return 결제 요청할 Intent
	 */
	private Intent getPayIntent(HSPPaymentResult pInfo) {
		// Reads the prepare response's JSON fields and the login data into one Bundle. It throws
		// IllegalArgumentException when no 360 token is available, and run() reports that as
		// LIBRARY_EXCEPTION.
		Bundle bundle = new Bundle();

		// 결제화면을 가로모드로 보여줄 경우의 파라미터, 가로모드 : true or 세로모드 : false
		bundle.putBoolean("screen_orientation",	mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);

		// JSON형태로 넘어오는 pInfo를 MAP으로 변경
		Map<String, ?> productItemInfo = SimpleJsonParser.json2Map(pInfo.getJsonInfos());
		// The map is only read below. The unmodifiable view blocks any accidental writes to it.
		productItemInfo = Collections.unmodifiableMap(productItemInfo);
		
		// The OAuth token is expected to be a JSON object with one entry per provider, and only
		// its "360" entry is used. For example, {"360":"abc"} gives "abc".
		String ACCESS_TOKEN = HSPLoginService.getOAuthAccessToken(); 
		Log.d(TAG, "ACCESS_TOKEN, is empty: " + TextUtils.isEmpty(ACCESS_TOKEN));

		String access_token360=null;
		
		// An empty token, text that is not JSON, or a missing "360" key all leave access_token360
		// null and reach the throw below.
		if(!TextUtils.isEmpty(ACCESS_TOKEN)){
		    JSONObject jObj_temp;
			try {
				jObj_temp = new JSONObject(ACCESS_TOKEN);
				access_token360 = jObj_temp.getString("360");
			} catch (JSONException e) {
				Log.d(TAG, "JSONException " + e.getLocalizedMessage());
				access_token360 = null;
			}
		}
		
		if(access_token360==null){
			throw new IllegalArgumentException("360 accessToken is null");
		} 
		
		Log.d(TAG, "data, data is " + productItemInfo);
		Log.d(TAG, "getMemberNo, data is " + HSPLoginService.getMemberNo());
		Log.d(TAG, "getMemberIDPUserID, data is " + HSPLoginService.getMemberIDPUserID());
		Log.d(TAG, "getMemberNickname, data is " + HSPLoginService.getMemberNickname());
	
		// 360 access token, 필수 입력
		bundle.putString("access_token", access_token360);

		// 360사용자 정보, 필수 입력
		bundle.putString("qihoo_user_id", HSPLoginService.getMemberIDPUserID());

		// 결제금액 입력, 필수 입력
		// 단위:360币 (분)，1599表示1599币，15.99元,		
		
		int amount = (int) Math.round(Double.valueOf((String) productItemInfo.get("price")) * 100);
		// amount scales the price before rounding: price "15.99" becomes 1599.
		// A missing price makes Double.valueOf throw, which run() catches.
		bundle.putString("amount", String.valueOf(amount));
		
		// 비율, 360被와 결제 통화 비율, 360폐 만일 쓸 수 없는 경우, 앱 개발자가 매개변수 전달할 필요가 없습니다.
		bundle.putString("rate", "1");

		// 아이템 이름, 필수 입력
		bundle.putString("product_name", (String) productItemInfo.get("productName"));

		// 아이템 id/item id, 필수 입력
		bundle.putString("product_id", pInfo.getProductId());

		// 결제 결과 알림, Callback, 필수 입력
		bundle.putString("notify_uri", pInfo.getReturnUrl());

		// 앱 이름, 필수 입력
		bundle.putString("app_name", AppUtil.getDefaultAppName(mActivity));

		// 앱 사용자 이름, 필수 입력
		bundle.putString("app_user_name", HSPLoginService.getMemberNickname());

		// 회원번호, 필수 입력
		bundle.putString("app_user_id", String.valueOf(HSPCore.getInstance().getMemberNo()));

		// orderID, 필수 입력
		bundle.putString("app_order_id", String.valueOf(pInfo.getTxId()));

		// 이 필드는 고정값입니다， 1：결제위젯，2:결제수단 고르는 위젯
		// 1: 결제 주문 화면창 직접 돌입
		// 2: 결제수단서택 점프화면으로 직접 돌입
		bundle.putInt("function_code", 2);

		// The Intent targets 360's ContainerActivity. run() launches it through
		// Matrix.invokeActivity so that mPayCallback receives the result.
		Intent intent = new Intent(mActivity, ContainerActivity.class);
		intent.putExtras(bundle);
		return intent;
	}
	
	@Override
	public void run() {
		// All branches below report failures against this one header, including the catch block.
		final PaymentHeader currentPaymentHeader = PaymentStateManager.getCurrentPaymentHeader();
		try {
			HSPPaymentResult prepareResponse = ServerRequestManager.requestPrepare(currentPaymentHeader, "");

			// This response code is reported upward as a different code, 528384, with NO_RESPONSE
			// and the network timeout message.
			if (prepareResponse.getCode() == 528389) { // 비정상 응답, timeout
				PaymentUtil.runPurchaseCallback(currentPaymentHeader, currentPaymentHeader.getProductId(), ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.NO_RESPONSE, 
						528384, "Server has responded incorrectly", ResourceUtil.getString("hsp.payment.err.msg.network.timeout"), null, null);

			} else if (prepareResponse.getCode() == 0) { // 에러코드 정상이면
				// 아이템 정보추출(jsonInfos) 0일경우 넘어가지 않는다.
				long txId = prepareResponse.getTxId();

				// 아이템 정보 세팅
				String productId = currentPaymentHeader.getProductId();
				// A txId of 0 ends the purchase before the header is changed or the 360 screen is
				// opened.
				if( txId == 0 ){
					String errorMessage = "prepareResponse txId is zero.";
					PaymentUtil.runPurchaseCallback(currentPaymentHeader, 
							productId, ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.RESPONSE_FAIL, 524289,
							errorMessage , ResourceUtil.getString("hsp.payment.err.msg.exception"), null, null);
					
				} else {
					// Storing txId on the shared header is what lets mPayCallback build order_id
					// from it later.
					currentPaymentHeader.setTxId(txId);
					
					Log.d(TAG, "Prepare success txId:" + txId);
					
					PaymentUtil.updateClientStatus(mActivity.getApplicationContext(), currentPaymentHeader, ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.SUCCESS, "Prepare success");
					
					// 서버에서 받는 결제 파라미터들의 set
					Log.d(TAG, "Prepare success jsonInfos:" + prepareResponse.getJsonInfos());
					
					// ProgressDialog 제거
					PaymentUtil.stopProgressDialog(mActivity);
					
					// Without jsonInfos there is no price or product name to build the pay Intent,
					// so the purchase ends as LIBRARY_EXCEPTION.
					if (prepareResponse.getJsonInfos() != null) {
						// 결제 ui 출력
						Matrix.invokeActivity(mActivity, getPayIntent(prepareResponse), mPayCallback);
						
					} else {
						PaymentUtil.runPurchaseCallback(currentPaymentHeader, 
								productId, ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.LIBRARY_EXCEPTION, 528387,
								"qihooPrepareCommand exception pInfo is null" , ResourceUtil.getString("hsp.payment.err.msg.exception"), null, null);
					}
				} 
			} else {
				// Any other server code is passed through unchanged, and the server's message
				// fills every message field of the callback.
				String errorMessage = prepareResponse.getMessage();
				PaymentUtil.runPurchaseCallback(currentPaymentHeader, currentPaymentHeader.getProductId(), ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.RESPONSE_FAIL, 
						prepareResponse.getCode(), errorMessage, errorMessage, errorMessage, null);
			}
		} catch (Exception e) {
			// This also catches exceptions thrown from getPayIntent, such as a missing 360 token
			// or a missing or non-numeric price, and attaches the exception to the callback.
			PaymentUtil.runPurchaseCallback(currentPaymentHeader, currentPaymentHeader.getProductId(), ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.LIBRARY_EXCEPTION, 
					528387, "qihooPrepareCommand exception", ResourceUtil.getString("hsp.payment.err.msg.exception"), null, e);
		}
	}
}
