/*
 * Simulates a store purchase with a confirmation dialog and no real payment. Confirming records
 * the CL400 and CL410 success statuses on the current PaymentHeader, logs the success to the
 * server in the background, and queues TestStoreAddItemCommand to grant the item. Declining ends
 * the purchase as USER_CANCELED. The shown dialog itself records CL300.
 */
package com.ixrorio.hsp.payment.teststore;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.manager.ServerRequestManager;
import com.ixrorio.hsp.payment.core.model.ClientStatusData;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.payment.teststore.command.TestStoreAddItemCommand;
import com.ixrorio.hsp.ui.ResourceUtil;

/*
 * NOTE
 * 테스트스토어에서 필요한 부분
 */
public class TestStore {
	/**
	 * Safe to call from a worker thread, because every UI step is posted with runOnUiThread. The
	 * header is fetched before posting, so the dialog acts on the purchase that was current at
	 * call time.
	 */
	public static void purchase(final Activity activity){
		final PaymentHeader currentPaymentHeader = PaymentStateManager.getCurrentPaymentHeader();
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The dialog is built not cancelable, so the back key cannot close it and one of
				// the two buttons must decide the purchase.
				AlertDialog.Builder ab = new AlertDialog.Builder(activity)
						.setTitle(ResourceUtil.getString("hsp.payment.title.dialog.purchase"))
						.setMessage("This is a test purchase. This purchase is not related on real payment.\nDo you want to buy this product?")
						.setPositiveButton(ResourceUtil.getString("hsp.payment.btn.confirm"), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// 결제에 성공했으므로 구매 성공 상태로 갱신한다.
								try {
									// The two status updates run in order, CL400 and then CL410,
									// so the header moves through prepay before it is marked
									// finished.
									PaymentUtil.updateClientStatus(activity.getApplicationContext(), currentPaymentHeader, ClientStatus.CL400_PREPAY_PURCHASE, ClientStatusCode.SUCCESS, "");
                                    PaymentUtil.updateClientStatus(ResourceUtil.getContext(), currentPaymentHeader, ClientStatus.CL410_FINISH_PURCHASE, ClientStatusCode.SUCCESS, "TestStore purchase success.");

                                    HSPThreadPoolManager.execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            ServerRequestManager.writeLog(new ClientStatusData(currentPaymentHeader, "TestStore purchase success.", 0));
                                        }
                                    });

                                } catch (Exception e) {
									// A failure while updating status ends the purchase here and
									// returns before the processing dialog and the item command.
									PaymentUtil.runPurchaseCallback(currentPaymentHeader, currentPaymentHeader.getProductId(), ClientStatus.CL400_PREPAY_PURCHASE, ClientStatusCode.LIBRARY_EXCEPTION, 
											528387, "TestStore error", ResourceUtil.getString("hsp.payment.err.msg.exception"), null, e);
									return;
								}

                                // 다이얼로그를 닫고 처리 중 표시
                                dialog.dismiss();
                                PaymentUtil.showProgressDialog(activity, ResourceUtil.getString("hsp.payment.msg.processing"));

								// 아이템 정보 등록 실행.
								try {
									// The item grant runs on the thread pool after the processing
									// dialog is shown, so the click handler does not block the UI
									// thread.
									TestStoreAddItemCommand addItemCmd = new TestStoreAddItemCommand();
									HSPThreadPoolManager.execute(addItemCmd);
								} catch (Exception e) {
								}
							}
						})
						.setNegativeButton(ResourceUtil.getString("hsp.payment.btn.no"), new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Declining reports USER_CANCELED at CL400, which closes the
                                // purchase flow without any status update.
                                dialog.dismiss();

                                // 레이어 팝업에서 거절하기 버튼 클릭시 HSP결제창을 닫아라
                                PaymentUtil.runPurchaseCallback(currentPaymentHeader, currentPaymentHeader.getProductId(), ClientStatus.CL400_PREPAY_PURCHASE,
                                        ClientStatusCode.USER_CANCELED, 524296, "user canceled",
                                        ResourceUtil.getString("hsp.payment.err.msg.purchase.canceled"), null, null);
                            }
						})
						.setCancelable(false);
				
				// Any progress dialog is hidden before the confirmation appears, so the two do not
				// overlap.
				PaymentUtil.stopProgressDialog(activity);
				ab.show();
				// CL300 is recorded only once the dialog is on screen.
				PaymentUtil.updateClientStatus(activity.getApplicationContext(), currentPaymentHeader, ClientStatus.CL300_REQUEST_PURCHASE, ClientStatusCode.SUCCESS, "");
			}
		});
	}
}
