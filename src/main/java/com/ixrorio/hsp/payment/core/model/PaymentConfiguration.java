/*
 * Holds the payment settings exactly as given to the constructor; with no setters, a configuration
 * never changes after it is built. PurchaseCommand reads the maintenance flag and reason to refuse
 * a purchase, and reads the timeout to start the purchase timer when the store is Google Play.
 */
package com.ixrorio.hsp.payment.core.model;

/**
 * Payment settings from the launching info: server addresses, the Google Play purchase timeout
 * and the maintenance state of this game's store.
 */
public class PaymentConfiguration {
	private String shopServerUrl;
	private String paymentServerUrl;
	private String storeGatewayServerUrl;
	private String biLogServerUrl;
	private long googleCheckoutPurchaseTimeout;
	private boolean maintenance;
	private String maintenanceReason;

	/**
	 * billingServerUrl is stored as paymentServerUrl and storeGatewayUrl as storeGatewayServerUrl.
	 */
	public PaymentConfiguration(String shopServerUrl, String billingServerUrl, String storeGatewayUrl, String biLogServerUrl,
			long googleCheckoutPurchaseTimeout, boolean maintenance, String maintenanceReason) {
		this.shopServerUrl = shopServerUrl;
		this.paymentServerUrl = billingServerUrl;
		this.storeGatewayServerUrl = storeGatewayUrl;
		this.biLogServerUrl = biLogServerUrl;
		this.googleCheckoutPurchaseTimeout = googleCheckoutPurchaseTimeout;
		this.maintenance = maintenance;
		this.maintenanceReason = maintenanceReason;
	}

	public String getShopServerUrl() { return shopServerUrl; }
	public String getPaymentServerUrl() { return paymentServerUrl; }
	public String getStoreGatewayServerUrl() { return storeGatewayServerUrl; }
	public String getBiLogServerUrl() { return biLogServerUrl; }
	/**
	 * Returned as given; PurchaseCommand passes it unchanged as both timer arguments.
	 */
	public long getGoogleCheckoutPurchaseTimeout() { return googleCheckoutPurchaseTimeout; }
	public boolean isMaintenance() { return maintenance; }
	/**
	 * PurchaseCommand uses this one text as both the error message and the message shown to the
	 * user.
	 */
	public String getMaintenanceReason() { return maintenanceReason; }

	@Override
	public String toString() {
		return "PaymentConfiguration [shopServerUrl=" + shopServerUrl + ", paymentServerUrl=" + paymentServerUrl
				+ ", storeGatewayServerUrl=" + storeGatewayServerUrl + ", biLogServerUrl=" + biLogServerUrl
				+ ", googleCheckoutPurchaseTimeout=" + googleCheckoutPurchaseTimeout + ", maintenance=" + maintenance
				+ ", maintenanceReason=" + maintenanceReason + "]";
	}
}
