/*
 * Receives T Store in-app purchase library events for the TStoreIAPActivity given at construction.
 * Cancel, dismiss and dialog-error events only finish that activity, which leaves the reporting of
 * those outcomes to the activity's onDestroy. A completed purchase records CL410_FINISH_PURCHASE,
 * sends a log on a pool thread and starts TStoreAddItemCommand to grant the item. An item query
 * completion sends a CL400_PREPAY_PURCHASE status that carries the MD5 digest. onError treats mode
 * 2003 with a negative value as a completed purchase and reports every other case as a failure.
 */
package com.ixrorio.hsp.payment.tstore.activity;

import com.feelingk.iap.IAPLib;
import com.feelingk.iap.net.ItemAuth;
import com.feelingk.iap.net.ItemAuthInfo;
import com.feelingk.iap.net.ItemUse;
import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.manager.ServerRequestManager;
import com.ixrorio.hsp.payment.core.model.ClientStatusData;
import com.ixrorio.hsp.payment.core.model.HSPPaymentResult;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.payment.tstore.command.TStoreAddItemCommand;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.SecurityUtil;

public class TStoreIAPOnClientListener implements IAPLib.OnClientListener {
	
	private static final String TAG = "TStoreIAPOnClientListener";
	// TStoreIAPActivity
	final TStoreIAPActivity mActivity;
	
	public TStoreIAPOnClientListener(TStoreIAPActivity activity) {
		// Kept so that callbacks can finish the activity and use it as the progress dialog owner
		// and the context for the add-item command.
		mActivity = activity;
		
	}
	
	@Override
	public void onDlgAutoPurchaseInfoCancel() {
		Log.d(TAG, "onDlgAutoPurchaseInfoCancel called.");
		mActivity.finish();
	}

	@Override
	public void onDlgError() {
		Log.d(TAG, "onDlgError called.");
		mActivity.finish();
	}

	@Override
	public void onDlgPurchaseCancel() {
		Log.d(TAG, "onDlgPurchaseCancel called.");
		// T Store 결제창이 닫혔을 경우 무조건 T Store Activity를 종료한다.
		mActivity.finish();
	}

	@Override
	public void onError(int mode, int value) {
		PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();
		try {
			Log.d(TAG, "onError value : " + mode + " code : " + value);
						
			// mode 2003에 음수 value가 오면 결제 완료로 처리한다.
			if(mode == 2003 && value < 0) {
				// Runs the whole completion path on the caller's thread, including starting the
				// add-item request.
				onItemPurchaseComplete();
			} else {
				// The message holds both mode and value. This path does not finish the activity,
				// unlike the cancel events.
				PaymentUtil.runPurchaseCallback(paymentHeader, paymentHeader.getProductId(), ClientStatus.CL400_PREPAY_PURCHASE, ClientStatusCode.RESPONSE_FAIL, 528387, "TStore onError value : " + mode + ", code : " + value, ResourceUtil.getString("hsp.payment.err.msg.exception"), null, null);
			}
		} catch (Exception e) {
			// Any exception here, including one caused by a null header, is only logged, and no
			// purchase callback is sent.
			Log.e(TAG, "onError Exception", e);
		}
	}

	@Override
	public void onItemAuthInfo(ItemAuthInfo itemAuthInfo) {
		Log.d(TAG, "onItemAuthInfo called.");
	}

	// T Store로부터 결제가 완료되었다는 Callback이 왔을때
	@Override
	public void onItemPurchaseComplete() {
		Log.d(TAG, "onItemPurchaseComplete called.");
		
		// Final so that the logging Runnable below keeps this header even if the shared one is
		// cleared later.
		final PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();
		// T Store결제 완료 로그를 남기기 위해 결제정보 전달
		PaymentUtil.updateClientStatus(ResourceUtil.getContext(), paymentHeader, ClientStatus.CL410_FINISH_PURCHASE, ClientStatusCode.SUCCESS, "TStore purchase success.");
		
		HSPThreadPoolManager.execute(new Runnable() {
			@Override
			public void run() {
				// The log result is ignored. This task runs separately from the add-item command
				// started below, and nothing orders the two.
				ServerRequestManager.writeLog(new ClientStatusData(paymentHeader, "TStore purchase success.", 0));
			}
		});
		
		try {
			// 결제 성공 후 AddItem으로 지급 요청
			PaymentUtil.showProgressDialog(mActivity, ResourceUtil.getString("hsp.payment.msg.processing"));
			// The item grant runs on the pool; this catch handles only a failure to start it.
			HSPThreadPoolManager.execute(new TStoreAddItemCommand(mActivity));
		} catch (Exception e) {
			// When the command cannot start, the digest is still built from member number, fixed
			// string and txId, and is passed to the failure callback before the activity is
			// finished.
			String memberNo = String.valueOf(paymentHeader.getMemberNo());
			String secretData = "SALT_PLACEHOLDER";
			long txId = paymentHeader.getTxId();
			// 평문
			String plainData = memberNo + secretData + txId;
			// Data MD5 해시
			String encryptedData = SecurityUtil.makeMD5(plainData);
			PaymentUtil.runPurchaseCallback(paymentHeader, paymentHeader.getProductId(), ClientStatus.CL500_ADD_ITEM, ClientStatusCode.LIBRARY_EXCEPTION, 528387, "Cannot start addItem", ResourceUtil.getString("hsp.payment.err.msg.give.item.fail"), encryptedData, e);
			PaymentUtil.finishActivity(mActivity);
		}
	}
	
	@Override
	public Boolean onItemQueryComplete() {
		Log.d(TAG, "onItemQueryComplete called.");
		// T Store결제 완료 로그를 남기기 위해 결제정보 전달
		HSPThreadPoolManager.execute(new Runnable() {
			@Override
			public void run() {
				try {
					PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();
					String memberNo = String.valueOf(paymentHeader.getMemberNo());
					String secretData = "SALT_PLACEHOLDER";
					long txId = paymentHeader.getTxId();
					// 평문
					String plainData = memberNo + secretData + txId;
					// Data MD5 해시
					String encryptedData = SecurityUtil.makeMD5(plainData);
					// The digest serves as the status message text and again as the log payload
					// below.
					PaymentUtil.updateClientStatus(mActivity.getApplicationContext(), paymentHeader, ClientStatus.CL400_PREPAY_PURCHASE, ClientStatusCode.SUCCESS, encryptedData);
					HSPPaymentResult logResult = ServerRequestManager.writeLog(new ClientStatusData(paymentHeader, encryptedData, 0));
					// A code of -1 is the only value counted as a failed log send. The result only
					// changes what is logged.
					if (logResult.getCode() == -1) {
						Log.d(TAG, "Finish to send the Purchase Log to the BI Log server. : fail");
					} else {
						Log.d(TAG, "Finish to send the Purchase Log to the BI Log server. : success");
					}
				} catch (Exception e) {
					Log.e(TAG, "onItemQueryComplete exception", e);
				}
			}
		});
		
		// Returns true at once, before the background status update and log send have run.
		return true;
	}

	@Override
	public void onItemUseQuery(ItemUse itemUse) {
		Log.d(TAG, "onItemUseQuery called.");
	}

	@Override
	public void onJoinDialogCancel() {
		Log.d(TAG, "onJoinDialogCancel called.");
		mActivity.finish();
	}

	@Override
	public void onPurchaseDismiss() {
		Log.d(TAG, "onPurchaseDismiss called.");
		mActivity.finish();
	}
	@Override
	public void onWholeQuery(ItemAuth[] itemAuth) {
		Log.d(TAG, "onWholeQuery called.");

	}

}
