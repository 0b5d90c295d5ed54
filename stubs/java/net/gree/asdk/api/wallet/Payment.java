/*
 * Stand-in for the GREE SDK's wallet payment (net.gree.asdk.api.wallet), which can't be had. Only
 * the members GreePrepareCommand calls. It answers unpaid: every request is answered as
 * cancelled. Only a test may put another wallet in Payment.wallet.
 */
package net.gree.asdk.api.wallet;

import android.app.Activity;

import java.util.List;

import org.apache.http.HeaderIterator;

public class Payment {
	public interface PaymentListener {
		void onCancel(int responseCode, HeaderIterator headers, String paymentId);
		void onFailure(int responseCode, HeaderIterator headers, String paymentId, String response);
		void onSuccess(int responseCode, HeaderIterator headers, String paymentId);
	}

	/** How the wallet answers a payment request. */
	public interface Wallet {
		void request(Activity activity, PaymentListener listener);
	}

	/** The wallet a request reaches. */
	public static Wallet wallet = new Wallet() {
		public void request(Activity activity, PaymentListener listener) {
			listener.onCancel(0, null, null);
		}
	};

	private String message;
	private List<PaymentItem> items;
	private String callbackUrl;

	public Payment(String message, List<PaymentItem> items) {
		this.message = message;
		this.items = items;
	}

	public void setCallbackUrl(String callbackUrl) {
		this.callbackUrl = callbackUrl;
	}

	public void request(Activity activity, PaymentListener listener) {
		wallet.request(activity, listener);
	}
}
