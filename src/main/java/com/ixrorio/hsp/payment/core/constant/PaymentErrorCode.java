/*
 * Defines integer result and error codes for the payment module, and the class holds only static
 * constants. Success values are 0 and generic failure values are -1. Specific errors are positive
 * hex codes grouped by their upper digits: 0x80xxx, 0x81xxx, 0xa0xxx and 0xafxxx.
 */
package com.ixrorio.hsp.payment.core.constant;

public class PaymentErrorCode {
    /**
     * Five constants in this class equal -1 and seven equal 0, so a raw int alone does not tell
     * which group a code came from; compare it against the constant of the group the caller
     * expects.
     */
    public static final int CHECK_ITEM_FALSE = -0x1;
    public static final int CHECK_ITEM_TRUE = 0x0;
    public static final int ERR_PAYMENT_EXIST_IN_PROCESS_PURCHASE = 0x81006;
    public static final int ERR_PAYMENT_GOOGLE_TIMEOUT = 0x81001;
    public static final int ERR_PAYMENT_LIB_EXCEPTION = 0x81003;
    public static final int ERR_PAYMENT_NETWORK_UNAVAILABLE = 0x81000;
    public static final int ERR_PAYMENT_NOT_LOGIN = 0x80004;
    public static final int ERR_PAYMENT_NOT_SUPPORTED = 0x81002;
    public static final int ERR_PAYMENT_PURCHASE_FAIL = 0x81005;
    public static final int ERR_PAYMENT_PURCHASE_PAGE = 0x81004;
    public static final int ERR_PAYMENT_SHOP_SERVER = 0x80001;
    public static final int ERR_PAYMENT_STORE_GATEWAY_CONFIRM_ORDER_FAIL = 0x80012;
    public static final int ERR_PAYMENT_STORE_GATEWAY_SERVER = 0x80011;
    public static final int ERR_PAYMENT_STORE_MAINTENANCE = 0x80016;
    public static final int ERR_PAYMENT_WRONG_ANDROID_MANIFEST = 0x81007;
    public static final int HSPP_COM_CHECK_PRODUCT = 0xa0002;
    public static final int HSPP_COM_DB = 0xa0005;
    public static final int HSPP_COM_MANDATORY_PARAM = 0xa0001;
    public static final int HSPP_COM_SELECT_TX = 0xa0003;
    public static final int HSPP_COM_UNEXPECTED = 0xa0004;
    public static final int HSPP_ITM_ABNOMAL_RECEIPT = 0xa0201;
    /**
     * The HSPP_ITM codes from 0xaf202 to 0xaf2ff share the 0xaf prefix of HSPP_RETRY_CODE, while
     * HSPP_ITM_ABNOMAL_RECEIPT and HSPP_ITM_VERIFY_PRODINFO sit in the 0xa02xx range.
     */
    public static final int HSPP_ITM_BILLING_NOTI = 0xaf205;
    public static final int HSPP_ITM_GIVEITEM = 0xaf206;
    public static final int HSPP_ITM_GIVEITEM_ETC = 0xaf208;
    public static final int HSPP_ITM_GIVEITEM_NETWORK = 0xaf207;
    public static final int HSPP_ITM_NULLL_RECEIPT = 0xaf202;
    public static final int HSPP_ITM_RETRY_LIMIT_END = 0xaf2ff;
    public static final int HSPP_ITM_VERIFY_NETWORK = 0xaf204;
    public static final int HSPP_ITM_VERIFY_PRODINFO = 0xa0203;
    public static final int HSPP_PRP_GATEWAY_ERROR = 0xa0101;
    public static final int HSPP_PRP_NETWORK = 0xa0105;
    public static final int HSPP_PRP_OVER_LIMIT = 0xa0104;
    public static final int HSPP_PRP_PARENT_AGREE = 0xa0102;
    public static final int HSPP_PRP_PAYMENT_AGREE = 0xa0103;
    public static final int HSPP_RETRY_CODE = 0xaf000;
    public static final int ITEM_DELIVERY_STATUS_FAILURE = -0x1;
    public static final int ITEM_DELIVERY_STATUS_FAILURE_CREATEITEM = -0x3;
    public static final int ITEM_DELIVERY_STATUS_FAILURE_EXCEPTION = -0x4;
    public static final int ITEM_DELIVERY_STATUS_FAILURE_NOTHING = -0x2;
    public static final int ITEM_DELIVERY_STATUS_SUCCESS = 0x0;
    /**
     * Equals -99, below every other delivery status, which run from 0 to -4.
     */
    public static final int ITEM_DELIVERY_UNKNOWN_COUNT = -0x63;
    public static final int PAYMENT_SERVER_STATUS_FAIL = -0x1;
    public static final int PAYMENT_SERVER_STATUS_OK = 0x0;
    public static final int PAYMENT_SUCCESS = 0x0;
    /**
     * Unlike PURCHASE_FAIL, a cancel is a positive code, so a check for negative results does not
     * catch it.
     */
    public static final int PURCHASE_CANCEL = 0x80008;
    public static final int PURCHASE_FAIL = -0x1;
    public static final int PURCHASE_SUCCESS = 0x0;
    public static final int REQUEST_ITEM_FAIL = -0x1;
    public static final int REQUEST_ITEM_SUCCESS = 0x0;
    /**
     * The store gateway failure is +1, not -1 like the other FAIL constants.
     */
    public static final int STOREGATEWAY_STATUS_FAIL = 0x1;
    public static final int STOREGATEWAY_STATUS_OK = 0x0;
}
