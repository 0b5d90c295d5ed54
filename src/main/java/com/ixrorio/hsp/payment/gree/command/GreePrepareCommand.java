/*
 * Runs on a worker thread to prepare a purchase: it sends the stored consumer token and secret
 * with the current payment header, then branches on the result code. On code 0 with a nonzero txId
 * it stores the txId on the header, builds one PaymentItem from the returned JSON and opens the
 * Gree wallet Payment dialog on the UI thread. The dialog's success callback records the finish
 * status and submits GreeAddItemCommand with the payment id. Cancel, failure, agreement-required,
 * other codes and exceptions end in PaymentUtil.runPurchaseCallback. The header comes from
 * PaymentStateManager here and again in each dialog callback, so this flow relies on it being set
 * for the whole purchase.
 */
package com.ixrorio.hsp.payment.gree.command;

import android.app.Activity;

import com.ixrorio.hsp.auth.login.LoginService;
import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.manager.ServerRequestManager;
import com.ixrorio.hsp.payment.core.model.ClientStatusData;
import com.ixrorio.hsp.payment.core.model.HSPPaymentResult;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.gree.asdk.api.wallet.Payment;
import net.gree.asdk.api.wallet.PaymentItem;

import org.apache.http.HeaderIterator;
import org.json.JSONObject;

public class GreePrepareCommand implements Runnable {

	private final String TAG = "GreePrepareCommand";

	/**
	 * Used both to post the dialog with runOnUiThread and as the host activity for the wallet
	 * dialog and the later add-item command.
	 */
	final Activity mActivity;

	public GreePrepareCommand(Activity activity) {
		mActivity = activity;
	}

	public void run() {
		// The IdpData keys ConsumerToken and ConsumerTokenSecret are copied under lower-camel
		// names; a missing key puts null into the map.
		final LoginService.IdpData idpData = LoginService.getLoginService().getIdpData();

		Map map = new HashMap<String, String>();
		map.put("consumerToken", idpData.getIdpDataMap().get("ConsumerToken"));
		map.put("consumerTokenSecret", idpData.getIdpDataMap().get("ConsumerTokenSecret"));
		String request = PaymentUtil.makeJSONString(map);

		HSPPaymentResult result;
		// Every prepare-stage report below goes against this header, and it is the header that
		// receives the txId.
		PaymentHeader header = PaymentStateManager.getCurrentPaymentHeader();
		try {
			result = ServerRequestManager.requestPrepare(header, request);

			// 528389: network timeout
			if (result.getCode() == 528389) {
				Log.d(TAG, "prepare responded incorrectly");
				PaymentUtil.runPurchaseCallback(header, header.getProductId(), ClientStatus.CL200_PREPARE_PURCHASE,
						ClientStatusCode.NO_RESPONSE, 528384,
						"Server has responded incorrectly", ResourceUtil.getString("hsp.payment.err.msg.network.timeout"), null, null);
			} else if (result.getCode() == 0) {
				long txId = result.getTxId();
				// A zero code with txId 0 is still treated as a failure, in the else branch below.
				if (txId != 0) {
					// Storing the txId on the shared header lets the dialog callbacks, which fetch
					// the header again from PaymentStateManager, see it.
					header.setTxId(txId);
					Log.d(TAG, "Prepare success txId:" + txId);
                    PaymentUtil.updateClientStatus(mActivity.getApplicationContext(), header, ClientStatus.CL200_PREPARE_PURCHASE,
                            ClientStatusCode.SUCCESS, "Prepare success");

					final String returnUrl = result.getReturnUrl();
					String info = result.getJsonInfos();

					// The prodInfo field is itself a JSON string, hence the second parse. A
					// missing key throws JSONException and a non-numeric price throws
					// NumberFormatException; both reach the outer catch as LIBRARY_EXCEPTION.
					JSONObject data = new JSONObject(info);
					JSONObject prodInfo = new JSONObject(data.getString("prodInfo"));

                    // The product id comes from the result, not from the header.
                    final String productId = result.getProductId();
					String productName = data.getString("productName");

					String itemDesc = prodInfo.getString("productDesc");
					String itemThumbnails = prodInfo.getString("itemThumbnails");

					// The quantity is fixed at one, so a price of "1.5" yields a single item
					// costing 1.5.
					String count = "1";
					String priceStr = data.getString("price");

					double price = Double.parseDouble(priceStr);
					final ArrayList<PaymentItem> list = new ArrayList<PaymentItem>();
					PaymentItem item = new PaymentItem(productId, productName, price, Integer.parseInt(count));
					item.setDescription(itemDesc);
					item.setImageUrl(itemThumbnails);
					list.add(item);

					// The dialog is created and requested on the UI thread. This run() returns
					// right after posting it, and the dialog's outcome arrives only through the
					// listener.
					mActivity.runOnUiThread(new Runnable() {
						public void run() {

                            // The callback URL is set only when the server returned one.
                            Payment payment = new Payment("", list);
							if (returnUrl != null) {
								payment.setCallbackUrl(returnUrl);
							}

							payment.request(mActivity, new Payment.PaymentListener() {
								public void onCancel(int responseCode, HeaderIterator headers, String paymentId) {
									Log.d(TAG, "payment onCancelStatus code:" + responseCode + ", paymentId: " + paymentId);
									// Each callback fetches the current header again instead of
									// reusing the prepare-stage one.
									PaymentHeader header = PaymentStateManager.getCurrentPaymentHeader();
									PaymentUtil.runPurchaseCallback(header, header.getProductId(),
											ClientStatus.getClientStatus(header.getStatus()),
											ClientStatusCode.USER_CANCELED, 524296, "User cancel action",
											ResourceUtil.getString("hsp.payment.err.msg.item.purchase.canceled"), null, null);
									// Of the three callbacks, only the cancel path clears the
									// current header.
									PaymentStateManager.setCurrentPaymentHeader(null);
								}

								public void onFailure(int responseCode, HeaderIterator headers, String paymentId,
                                                      String message) {
									Log.d(TAG, "payment onFailure Status code:" + responseCode + ", body: " + message);
									PaymentHeader header = PaymentStateManager.getCurrentPaymentHeader();
									// Failure is reported at the CL400 stage, with the wallet's
									// responseCode and message folded into the log text.
									PaymentUtil.runPurchaseCallback(header, header.getProductId(), ClientStatus.CL400_PREPAY_PURCHASE,
											ClientStatusCode.RESPONSE_FAIL, 528387,
											"onError code : " + responseCode + ", msg:" + message,
											ResourceUtil.getString("hsp.payment.err.msg.exception"), null, null);
								}

								public void onSuccess(int responseCode, HeaderIterator headers, final String paymentId) {

									Log.d(TAG, "payment request onSuccess responseCode => " + responseCode + "paymentId => " + paymentId);
									final PaymentHeader header = PaymentStateManager.getCurrentPaymentHeader();
									// The finish status is recorded before add-item starts. The
									// server log write runs on the pool rather than on this
									// callback's thread.
									PaymentUtil.updateClientStatus(ResourceUtil.getContext(), header, ClientStatus.CL410_FINISH_PURCHASE,
											ClientStatusCode.SUCCESS, "Gree purchase success.");
									HSPThreadPoolManager.execute(new Runnable() {
										public void run() {
											ServerRequestManager.writeLog(new ClientStatusData(header, "Gree purchase success.", 0));
										}
									});

									// The add-item request carries the payment id and user id plus
									// the same tokens used for prepare.
									Map map = new HashMap<String, String>();

									LoginService.IdpData idpData = LoginService.getLoginService().getIdpData();
									map.put("paymentId", paymentId);
									map.put("greeUserid", LoginService.getLoginService().getUserId());
									map.put("consumerToken", idpData.getIdpDataMap().get("ConsumerToken"));
									map.put("consumerTokenSecret", idpData.getIdpDataMap().get("ConsumerTokenSecret"));
									String request = PaymentUtil.makeJSONString(map);
									GreeAddItemCommand addItem;
									try {
										// If building or submitting the command throws, the
										// purchase is reported at the CL500 add-item stage
										// together with the request text.
										PaymentUtil.showProgressDialog(mActivity, ResourceUtil.getString("hsp.payment.msg.processing"));
										addItem = new GreeAddItemCommand(mActivity, request);

										HSPThreadPoolManager.execute(addItem);
									} catch (Exception e) {
										Log.e(TAG, "payment exception", e);
										PaymentUtil.runPurchaseCallback(header, header.getProductId(), ClientStatus.CL500_ADD_ITEM,
												ClientStatusCode.LIBRARY_EXCEPTION, 528387,
												"Cannot start addItem", ResourceUtil.getString("hsp.payment.err.msg.give.item.fail"),
												request, e);
									}
								}
							});
						}
					});
				} else { // TxId == 0
					// The server returned success but no transaction id, so the purchase cannot
					// continue.
					PaymentUtil.runPurchaseCallback(header, header.getProductId(), ClientStatus.CL200_PREPARE_PURCHASE,
							ClientStatusCode.RESPONSE_FAIL, 524289, "prepareResponse txId is zero.",
							ResourceUtil.getString("hsp.payment.err.msg.exception"), null, null);
				}
			// 655618 / 655619: payment agreement required
			} else if (result.getCode() == 655618 || result.getCode() == 655619) {
				// When agreement is required, DISAGREEMENT is reported with the server's own code
				// before the returned URL is opened in a web view.
				String returnUrl = result.getReturnUrl();
				Log.d(TAG, "result.getReturnUrl() : " + result.getReturnUrl());
				PaymentUtil.runPurchaseCallback(header, header.getProductId(), ClientStatus.CL200_PREPARE_PURCHASE,
						ClientStatusCode.DISAGREEMENT, result.getCode(), "Needs Payment Agreement", null, "Needs Payment Agreement", null);

				PaymentUtil.showWebView(returnUrl);
			} else {
				// For any other code, the server's message is used as the log text and both user
				// texts.
				String message = result.getMessage();
				Log.d(TAG, message);
				PaymentUtil.runPurchaseCallback(header, header.getProductId(), ClientStatus.CL200_PREPARE_PURCHASE,
						ClientStatusCode.RESPONSE_FAIL, result.getCode(), message, message, message, null);
			}
		} catch (Exception e) {
			// This catches failures from the request, JSON parsing and number parsing before the
			// dialog is posted. Exceptions raised later inside the posted Runnable or the listener
			// are outside this block.
			PaymentUtil.runPurchaseCallback(header, header.getProductId(), ClientStatus.CL200_PREPARE_PURCHASE,
					ClientStatusCode.LIBRARY_EXCEPTION, 528387, "GreePrepare exception",
					ResourceUtil.getString("hsp.payment.err.msg.exception"), null, e);
		}
	}
}
