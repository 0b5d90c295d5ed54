/*
 * Stand-in for the GREE SDK's wallet payment item (net.gree.asdk.api.wallet), which can't be had:
 * the members GreePrepareCommand sets.
 */
package net.gree.asdk.api.wallet;

public class PaymentItem {
	private String itemId;
	private String itemName;
	private double unitPrice;
	private int quantity;
	private String description;
	private String imageUrl;

	public PaymentItem(String itemId, String itemName, double unitPrice, int quantity) {
		this.itemId = itemId;
		this.itemName = itemName;
		this.unitPrice = unitPrice;
		this.quantity = quantity;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
}
