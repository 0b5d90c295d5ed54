/*
 * Starts a store purchase on the UI thread. purchase posts a task that reads the current payment
 * header, shows a processing dialog and hands an OllehPrepareCommand to the shared thread pool. If
 * submitting the command throws, the purchase callback reports a prepare-stage library exception.
 * One lazily created instance is shared, and releaseInstance drops it.
 */
package com.ixrorio.hsp.payment.olleh;

import android.app.Activity;

import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.payment.core.StoreAction;
import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.payment.olleh.command.OllehPrepareCommand;
import com.ixrorio.hsp.ui.ResourceUtil;

public class OllehPurchase implements StoreAction{
	
	private static OllehPurchase instance = null;
	
	/**
	 * Synchronized so that two threads calling at once cannot both see null and create separate
	 * instances.
	 */
	public static synchronized OllehPurchase getInstance(){
		if( instance == null ){
			instance = new OllehPurchase();
		}
		return instance;
	}

	/**
	 * Only clears the shared reference, so the next getInstance builds a new object; callers still
	 * holding the old one keep using it.
	 */
	public static void releaseInstance(){
		instance = null;		
	}

	private OllehPurchase() {
	}

	@Override
	public boolean closePaymentService() {
		return true;
	}
	
	@Override
	public boolean purchase(final Activity activity) {
		// True only means the task was posted to the UI thread, not that the purchase went
		// through; a null activity returns false and nothing runs.
		boolean result = false;
	    if(activity != null){
	    	activity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					// Read inside run, so it is the header current when the posted task executes.
					PaymentHeader header = PaymentStateManager.getCurrentPaymentHeader();
			    	PaymentUtil.showProgressDialog(activity, ResourceUtil.getString("hsp.payment.msg.processing"));
					try {
						HSPThreadPoolManager.execute(new OllehPrepareCommand(activity));
					} catch (Exception e) {
						PaymentUtil.runPurchaseCallback(
								header,
								header.getProductId(),
								ClientStatus.CL200_PREPARE_PURCHASE,
								ClientStatusCode.LIBRARY_EXCEPTION,
								528387,
								"Fail to start Olleh View.",
								ResourceUtil.getString("hsp.payment.err.msg.exception"),
								null,
								e);
					}
					
				}
			});
	    	
	    	result = true;
		}
	    
		return result;
	}

}
