/*
 * Holds one purchasable product as built by HSPPayment.requestProductInfos: its ID, name, texts,
 * currency, price, sale validity window and the items it grants. Package code fills the protected
 * fields directly; outside callers read them through getters.
 */
package com.ixrorio.hsp.payment;

import java.util.ArrayList;
import java.util.Date;

/**
 * 상품 정보
 * 
 * @see HSPPayment#requestProductInfos(HSPPayment.ProductInfosCB)
 * 
 */
public class HSPPaymentProductInfo {
	protected String mProductID;
	protected String mProductName;
	protected String mProductDescription;
	protected String mPoductInformation;
	protected String mCurrency;
	/**
	 * Price as a double in the unit named by mCurrency, copied from the server reply.
	 */
	protected double mPrice;
	/** 판매 시작일 {@link Date} */
	protected Date mValidStartDate;
	/** 판매 종료일 {@link Date} */
	protected Date mValidEndDate;
	/** 아이템 정보 목록 {@link HSPPaymentItemInfo} */
	protected ArrayList<HSPPaymentItemInfo> mItemInfos;
	
	public HSPPaymentProductInfo() {}
	
	public HSPPaymentProductInfo(String mProductID, String mProductName,
			String mProductDescription, String mPoductInformation,
			String mCurrency, double mPrice, Date mValidStartDate,
			Date mValidEndDate, ArrayList<HSPPaymentItemInfo> mItemInfos) {
		this.mProductID = mProductID;
		this.mProductName = mProductName;
		this.mProductDescription = mProductDescription;
		this.mPoductInformation = mPoductInformation;
		this.mCurrency = mCurrency;
		this.mPrice = mPrice;
		this.mValidStartDate = mValidStartDate;
		this.mValidEndDate = mValidEndDate;
		// Stores the caller's list itself, so later changes to that list show through
		// getItemInfos.
		this.mItemInfos = mItemInfos;
	}
	
	public String getCurrency() {
		return mCurrency;
	}
	/**
	 * Returns the stored list, not a copy, so changes made through it alter this product's items.
	 */
	public ArrayList<HSPPaymentItemInfo> getItemInfos() {
		return mItemInfos;
	}
	public String getPoductInformation() {
		return mPoductInformation;
	}
	public double getPrice() {
		return mPrice;
	}
	public String getProductDescription() {
		return mProductDescription;
	}
	public String getProductID() {
		return mProductID;
	}
	public String getProductName() {
		return mProductName;
	}
	public Date getValidEndDate() {
		return mValidEndDate;
	}
	public Date getValidStartDate() {
		return mValidStartDate;
	}
	
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("HSPPaymentProductInfo [ProductID=");
		builder.append(mProductID);
		builder.append(", ProductName=");
		builder.append(mProductName);
		builder.append(", ProductDescription=");
		builder.append(mProductDescription);
		builder.append(", PoductInformation=");
		builder.append(mPoductInformation);
		builder.append(", Currency=");
		builder.append(mCurrency);
		builder.append(", Price=");
		builder.append(mPrice);
		builder.append(", ValidStartDate=");
		builder.append(mValidStartDate.toGMTString());
		builder.append(", ValidEndDate=");
		builder.append(mValidEndDate.toGMTString());
		builder.append("]");
		return builder.toString();
	}
}
