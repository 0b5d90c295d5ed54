package com.ixrorio.hsp.itemdelivery.model;

/**
 * One item the server holds for delivery to this member: its delivery sequence, the item and
 * quantity, and why it is given.
 */
public class ItemInfo {
	private long itemDeliverySequence;
	private String itemId;
	private int itemQuantity;
	private String itemGiveReasonCode;
	private String itemGiveReasonKey;
	private String itemGiveInfo;

	public ItemInfo(long itemDeliverySequence, String itemId, int itemQuantity, String itemGiveReasonCode,
			String itemGiveReasonKey, String itemGiveInfo) {
		this.itemDeliverySequence = itemDeliverySequence;
		this.itemId = itemId;
		this.itemQuantity = itemQuantity;
		this.itemGiveReasonCode = itemGiveReasonCode;
		this.itemGiveReasonKey = itemGiveReasonKey;
		this.itemGiveInfo = itemGiveInfo;
	}

	@Override
	public String toString() {
		return "ItemInfo [itemDeliverySequence=" + itemDeliverySequence + ", itemId=" + itemId + ", itemQuantity="
				+ itemQuantity + ", itemGiveReasonCode=" + itemGiveReasonCode + ", itemGiveReasonKey="
				+ itemGiveReasonKey + ", itemGiveInfo=" + itemGiveInfo + "]";
	}
}
