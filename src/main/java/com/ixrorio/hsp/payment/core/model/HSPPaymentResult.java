/*
 * Plain holder for one server answer whose fields are filled through setters. Only jsonInfos is
 * read further, parsed on demand by the keyed getter.
 */
package com.ixrorio.hsp.payment.core.model;

import java.util.Map;

import org.json.simple.JSONValue;

/**
 * Answer of the payment server to a prepare, add item, check or log request.
 */
public class HSPPaymentResult {
	private int code;
	private String paymentStatus;
	private long txId;
	private String productId;
	private String message;
	private String jsonInfos;
	private String returnUrl;

	public int getCode() { return code; }
	public void setCode(int code) { this.code = code; }
	public String getPaymentStatus() { return paymentStatus; }
	public void setPaymentStatus(String paymentStatus) { this.paymentStatus = paymentStatus; }
	public long getTxId() { return txId; }
	public void setTxId(long txId) { this.txId = txId; }
	public String getProductId() { return productId; }
	public void setProductId(String productId) { this.productId = productId; }
	public String getMessage() { return message; }
	public void setMessage(String message) { this.message = message; }
	public String getJsonInfos() { return jsonInfos; }
	public void setJsonInfos(String jsonInfos) { this.jsonInfos = jsonInfos; }
	public String getReturnUrl() { return returnUrl; }
	public void setReturnUrl(String returnUrl) { this.returnUrl = returnUrl; }

	/**
	 * Returns the value under the key in the store's JSON infos, or null.
	 */
	public Object getJsonInfos(String key) {
		// The JSON text is parsed again on every call. A null text, text that does not parse, or
		// JSON that is not an object all give null. For jsonInfos {"orderId":"A1"}, key orderId
		// returns A1 and any other key returns null.
		Object infos = jsonInfos == null ? null : JSONValue.parse(jsonInfos);
		return infos instanceof Map ? ((Map<?, ?>) infos).get(key) : null;
	}

	@Override
	public String toString() {
		// jsonInfos appears here as its raw text.
		return "HSPPaymentResult [code=" + code + ", paymentStatus=" + paymentStatus + ", txId=" + txId
				+ ", productId=" + productId + ", message=" + message + ", jsonInfos=" + jsonInfos
				+ ", returnUrl=" + returnUrl + "]";
	}
}
