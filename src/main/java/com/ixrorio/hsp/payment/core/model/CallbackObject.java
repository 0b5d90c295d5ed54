package com.ixrorio.hsp.payment.core.model;

/**
 * The result of a payment call on its way to the caller's callback.
 */
public class CallbackObject {
	private PaymentHeader paymentHeader;
	private Object response;
	private int errorCode;
	private String errorMessage;
	private String alertMessage;
	private Throwable throwable;

	public CallbackObject(PaymentHeader header, Object caller, int errorCode, String message, String messageForUser, Throwable t) {
		this.paymentHeader = header;
		this.response = caller;
		this.errorCode = errorCode;
		this.errorMessage = message;
		this.alertMessage = messageForUser;
		this.throwable = t;
	}

	public PaymentHeader getPaymentHeader() { return paymentHeader; }
	public Object getResponse() { return response; }
	public int getErrorCode() { return errorCode; }
	public String getErrorMessage() { return errorMessage; }
	public void setErrorMessage(String errorMessage) { this.errorMessage = errorMessage; }
	public Throwable getThrowable() { return throwable; }
	public String getAlertMessage() { return alertMessage; }

	/** An alert is shown when there is a message for the user. */
	public boolean isShowAlert() {
		return alertMessage != null && alertMessage.length() > 0;
	}
}
