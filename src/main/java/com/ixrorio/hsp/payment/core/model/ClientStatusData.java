package com.ixrorio.hsp.payment.core.model;

/**
 * One journal entry of a purchase: its header, a detail text and the count of sending retries.
 * The receipt and log data are kept in memory only, for the purchase log.
 */
public class ClientStatusData {
	private PaymentHeader header;
	private String detail;
	private int retry;
	private String receipt;
	private String logData;

	public ClientStatusData(PaymentHeader header, String detail, int retry) {
		this.header = header;
		this.detail = detail;
		this.retry = retry;
	}

	public PaymentHeader getHeader() { return header; }
	public String getDetail() { return detail; }
	public void setDetail(String detail) { this.detail = detail; }
	public int getRetry() { return retry; }
	public String getReceipt() { return receipt; }
	public void setReceipt(String receipt) { this.receipt = receipt; }
	public String getLogData() { return logData; }
	public void setLogData(String logData) { this.logData = logData; }

	@Override
	public String toString() {
		return "ClientStatusData [header=" + header + ", detail=" + detail + ", retry=" + retry + "]";
	}
}
