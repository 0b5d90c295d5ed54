/*
 * Lists the relative request paths for the payment servers; each starts with a slash so it can be
 * appended to a base server address.
 */
package com.ixrorio.hsp.payment.core.constant;

public class ServerApi {
    public static final String REQUEST_BI_LOG_NOTIFY_EVENT = "/NotifyEvent";
    public static final String REQUEST_LOGIN_CHECK_PASSWORD = "/hsp/authIdentity.nhn";
    public static final String REQUEST_PAYMENT_PREPARE_ACTION = "/prepare.nhn";
    public static final String REQUEST_STORE_GATEWAY_ADD_ITEM_ACTION = "/addItem.nhn";
    public static final String REQUEST_STORE_GATEWAY_CHECK_PROCEEDED = "/checkTx.nhn";
}
