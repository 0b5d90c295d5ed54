/*
 * Holds one item granted by a purchasable product. HSPPayment.requestProductInfos fills the
 * protected fields directly from the server reply, and callers read them through the getters. Two
 * nested enums classify how an item is provided (coin or item) and how long it lasts (once or
 * forever), each carrying a byte code readable only inside the package.
 */
package com.ixrorio.hsp.payment;

/**
 * 상품 아이템 정보
 * 
 * @see HSPPayment#requestProductInfos(HSPPayment.ProductInfosCB) 
 *
 */
public class HSPPaymentItemInfo {
	protected String mItemID;
	protected String mItemName;
	/** {@link HSPItemProvideType} */
	protected HSPItemProvideType mItemProvideType;
	/** {@link HSPItemUseType} */
	protected HSPItemUseType mItemUseType;
	protected String mItemDescription;
	protected String mItemInfomation;
	/**
	 * Copied from the server's itemQuantity with no range check.
	 */
	protected int mItemQuantity;
	
	/**
	 * Leaves every field null or zero until package code sets the protected fields.
	 */
	public HSPPaymentItemInfo() {}
	public HSPPaymentItemInfo(String mItemID, String mItemName,
			HSPItemProvideType mItemProvideType, HSPItemUseType mItemUseType,
			String mItemDescription, String mItemInfomation, int mItemQuantity) {
		this.mItemID = mItemID;
		this.mItemName = mItemName;
		this.mItemProvideType = mItemProvideType;
		this.mItemUseType = mItemUseType;
		this.mItemDescription = mItemDescription;
		this.mItemInfomation = mItemInfomation;
		this.mItemQuantity = mItemQuantity;
	}
	
	public String getItemDescription() {
		return mItemDescription;
	}
	public String getItemID() {
		return mItemID;
	}
	public String getItemInfomation() {
		return mItemInfomation;
	}
	public String getItemName() {
		return mItemName;
	}
	public HSPItemProvideType getItemProvideType() {
		return mItemProvideType;
	}
	public int getItemQuantity() {
		return mItemQuantity;
	}
	public HSPItemUseType getItemUseType() {
		return mItemUseType;
	}
	
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("HSPPaymentItemInfo [ItemID=");
		builder.append(mItemID);
		builder.append(", ItemName=");
		builder.append(mItemName);
		builder.append(", ItemProvideType=");
		builder.append(mItemProvideType);
		builder.append(", ItemUseType=");
		builder.append(mItemUseType);
		builder.append(", ItemDescription=");
		builder.append(mItemDescription);
		builder.append(", ItemInfomation=");
		builder.append(mItemInfomation);
		builder.append(", ItemQuantity=");
		builder.append(mItemQuantity);
		builder.append("]");
		return builder.toString();
	}

	/**
	 * Chosen from the server's itemType: "COIN" maps to COIN and everything else to ITEM.
	 */
	public static enum HSPItemProvideType {
		
		/** 코인형 */
		HSP_ITEMPROVIDETYPE_COIN ((byte)0x00),
		/** 아이템 형 */
		HSP_ITEMPROVIDETYPE_ITEM ((byte)0x01);

		private byte value; 

		private HSPItemProvideType(byte value) {
		    this.value = value;
		}

		/**
		 * Package-private, so only code in this package can read the byte code.
		 */
		final byte getValue(){
		    return this.value;
		}
	}

	/**
	 * Chosen from the server's itemEverlastingType: "Single" maps to ONCE and everything else to
	 * FOREVER.
	 */
	public static enum HSPItemUseType {

		/** 1회성 */
		HSP_ITEMUSETYPE_ONCE ((byte)0x00),
		/** 영구 */
		HSP_ITEMUSETYPE_FOREVER ((byte)0x01);
		
		private byte value; 

		private HSPItemUseType(byte value) {
		    this.value = value;
		}

		final byte getValue(){
		    return this.value;
		}
	}
}
