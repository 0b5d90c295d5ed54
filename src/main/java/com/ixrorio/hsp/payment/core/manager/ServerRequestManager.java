/*
 * Sends payment requests to the StoreGateway server and turns each reply into an HSPPaymentResult.
 * Each public request method builds a request message and an anonymous HSPUiResHandler, sends the
 * request through MashupMessageUtil.request, and blocks on a per-call lock. The block ends when
 * the handler fills the result and calls notify, or when the timeout expires. Every result starts
 * with code -1, so a caller that still sees -1 knows no reply arrived in time. makeCommonData
 * fills the shared request fields for checkTx, requestAddItem and requestPrepare. sendClientStatus
 * calls writeLog and then updates or deletes the stored status row through PaymentDBManager,
 * depending on the returned code.
 */
package com.ixrorio.hsp.payment.core.manager;

import android.content.Context;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.core.HSPInternalState;
import com.ixrorio.hsp.core.HSPUiResHandler;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.payment.core.db.PaymentDBManager;
import com.ixrorio.hsp.payment.core.model.ClientStatusData;
import com.ixrorio.hsp.payment.core.model.HSPPaymentResult;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.LocaleUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.NetworkUtil;
import com.ixrorio.hsp.xdr.hsp13.request.PaymentReqCommonData;
import com.ixrorio.hsp.xdr.hsp13.request.ReqCheckPaymentTx;
import com.ixrorio.hsp.xdr.hsp13.request.ReqPaymentAddItemByMashup;
import com.ixrorio.hsp.xdr.hsp13.request.ReqPaymentWriteLog;
import com.ixrorio.hsp.xdr.hsp13.request.ReqPreparePayment;
import com.ixrorio.hsp.xdr.hsp13.request.ReqRedemption;
import com.ixrorio.hsp.xdr.hsp13.response.AnsCheckPaymentTx;
import com.ixrorio.hsp.xdr.hsp13.response.AnsPaymentAddItemByMashup;
import com.ixrorio.hsp.xdr.hsp13.response.AnsPaymentWriteLog;
import com.ixrorio.hsp.xdr.hsp13.response.AnsPreparePayment;
import com.ixrorio.hsp.xdr.hsp13.response.AnsRedemption;

/**
 * StoreGateway의 server 요청을 담당.
 */
public class ServerRequestManager {
    /**
     * Log tag shared by every Log call in this class.
     */
    private static final String TAG = "ServerRequestManager";

    /**
     * 이전에 요청했던 거래의 처리 상황을 확인한다.
     * 
     * @param header - 확인할 결제의 header
     * @return HSPPaymentResult - 결과 정보
     */
    public static HSPPaymentResult checkTx(PaymentHeader header) {
        // Each request waits on its own monitor, so a reply wakes only the request it answers.
        final Object lock = new Object();
        Log.i(TAG, "checkTx(checkTx=" + header + ")");

        // A non-positive txId is only logged; the request is still built and sent with that value.
        if (header.getTxId() <= 0) {
            Log.e(TAG, "StoreGateway - Invalid Tx ID : " + header.getTxId());
        }

        final HSPPaymentResult paymentResult = new HSPPaymentResult();
        // The -1 code stays in place only when no handler ran before wait returned, so it marks
        // "no reply in time" to callers.
        paymentResult.setCode(-1);

        HSPUiResHandler responseHandler = new HSPUiResHandler() {
            @Override
            public void onReceive(Object handle, HSPResult result, byte[] response) {
                // The handler takes the same monitor as the waiting thread, so its writes to
                // paymentResult are visible once the waiter reacquires the lock after notify.
                synchronized (lock) {
                    if (result.isSuccess()) {
                        AnsCheckPaymentTx ansMsg = new AnsCheckPaymentTx();
                        MashupMessageUtil.load(ansMsg, response);
                        // On a transport success the code is the server's header status, which can
                        // still be non-zero; all payment fields come from the decoded reply.
                        paymentResult.setCode(ansMsg.header.status);
                        paymentResult.setPaymentStatus(ansMsg.paymentResult.paymentStatus);
                        paymentResult.setTxId(ansMsg.paymentResult.txId);
                        paymentResult.setProductId(ansMsg.paymentResult.productId);
                        paymentResult.setMessage(ansMsg.paymentResult.message);
                        paymentResult.setJsonInfos(ansMsg.paymentResult.jsonInfos);
                        paymentResult.setReturnUrl(ansMsg.paymentResult.returnUrl);
                        
                    } else {
                        // On a transport failure the code comes from HSPResult, and the status,
                        // txId and productId are echoed from the header so the caller still knows
                        // which transaction failed.
                        paymentResult.setCode(result.getCode());
                        paymentResult.setPaymentStatus(header.getStatus());
                        paymentResult.setTxId(header.getTxId());
                        paymentResult.setProductId(header.getProductId());
                        
                        // Code 4098 selects the network-timeout text; every other failure code
                        // gets the generic exception text.
                        if (result.getCode() == 4098) {
                            paymentResult.setMessage(ResourceUtil.getString("hsp.payment.err.msg.network.timeout"));
                        } else {
                            paymentResult.setMessage(ResourceUtil.getString("hsp.payment.err.msg.exception"));
                        }
                    }
                    
                    Log.d(TAG, "HSPPaymentResult: " + paymentResult);
                    // Wakes the single thread waiting on this call's own lock.
                    lock.notify();
                }
            }
        };

        ReqCheckPaymentTx request = new ReqCheckPaymentTx();
        MashupMessageUtil.makeHeader(request.header);
        request.commonData = makeCommonData(header);

        // The request is sent while this thread holds the monitor. A handler running on another
        // thread therefore cannot reach notify until wait releases the lock, and the wake-up is
        // not lost.
        synchronized (lock) {
            MashupMessageUtil.request(request, responseHandler);
            try {
                // The configured TCP timeout is in seconds; multiplying by 1000L gives
                // milliseconds as a long, e.g. 30 becomes 30000. Once wait returns, whether by
                // notify or by timeout, the method returns whatever paymentResult holds.
                lock.wait(HSPCore.getInstance().getConfiguration().getTimeoutTCP() * 1000L);
            } catch (InterruptedException e) {
                // An interrupt ends the wait early. The result is then returned as it stands,
                // normally still with code -1.
                Log.e(TAG, "StoreGateway - Fail to get response from the StoreGateway server.", e);
            }
        }

        return paymentResult;
    }

    /**
     * Builds the common request block from the header. Member and game numbers fall back to
     * HSPCore's values when the header holds zero or less. For example, memberNo 0 and gameNo 12
     * produce HSPCore's member number and game 12. txId, storeId and productId are copied
     * unchanged.
     */
    private static PaymentReqCommonData makeCommonData(PaymentHeader header) {
        long memberNo = header.getMemberNo();
        if (memberNo <= 0) {
            memberNo = HSPCore.getInstance().getMemberNo();
        }
        int gameNo = header.getGameNo();
        if (gameNo <= 0) {
            gameNo = HSPCore.getInstance().getGameNo();
        }

        PaymentReqCommonData commonData = new PaymentReqCommonData();
        commonData.txId = header.getTxId();
        commonData.memberNo = memberNo;
        commonData.storeId = header.getStoreId();
        commonData.gameNo = gameNo;
        commonData.productId = header.getProductId();
        return commonData;
    }

    /**
     * StoreGateway server로 결제내역을 요청한다. 실패 시 최대 3회까지 재시도한다.
     * 
     * @param header - 결제에 대한 메시지 header
     * @param receiptData - 결제한 receipt 데이터
     * @param receiptSignature - 결재한 receipt의 Signature
     * @return HSPPaymentResult - 결과 정보
     */
    public static HSPPaymentResult requestAddItem(PaymentHeader header, String receiptData, String receiptSignature) {
        // Each request waits on its own monitor, so a reply wakes only the request it answers.
        final Object lock = new Object();
        Log.i(TAG, "requestAddItem(paymentHeader=" + header + ")");

        if (header.getTxId() <= 0) {
            Log.e(TAG, "StoreGateway - Invalid Tx ID : " + header.getTxId());
        }

        final HSPPaymentResult paymentResult = new HSPPaymentResult();
        paymentResult.setCode(-1);

        HSPUiResHandler responseHandler = new HSPUiResHandler() {
            @Override
            public void onReceive(Object handle, HSPResult result, byte[] response) {
                synchronized (lock) {
                    if (result.isSuccess()) {
                        AnsPaymentAddItemByMashup ansMsg = new AnsPaymentAddItemByMashup();
                        MashupMessageUtil.load(ansMsg, response);
                        paymentResult.setCode(ansMsg.header.status);
                        paymentResult.setPaymentStatus(ansMsg.paymentResult.paymentStatus);
                        paymentResult.setTxId(ansMsg.paymentResult.txId);
                        paymentResult.setProductId(ansMsg.paymentResult.productId);
                        paymentResult.setMessage(ansMsg.paymentResult.message);
                        paymentResult.setJsonInfos(ansMsg.paymentResult.jsonInfos);
                        paymentResult.setReturnUrl(ansMsg.paymentResult.returnUrl);
                        
                    } else {
                        paymentResult.setCode(result.getCode());
                        paymentResult.setPaymentStatus(header.getStatus());
                        paymentResult.setTxId(header.getTxId());
                        paymentResult.setProductId(header.getProductId());
                        
                        if (result.getCode() == 4098) {
                            paymentResult.setMessage(ResourceUtil.getString("hsp.payment.err.msg.network.timeout"));
                        } else {
                            paymentResult.setMessage(ResourceUtil.getString("hsp.payment.err.msg.exception"));
                        }
                    }
                    Log.d(TAG, "HSPPaymentResult: " + paymentResult);
                    lock.notify();
                }
            }
        };

        ReqPaymentAddItemByMashup request = new ReqPaymentAddItemByMashup();
        MashupMessageUtil.makeHeader(request.header);
        request.commonData = makeCommonData(header);
        request.data = receiptData;
        request.receipt = receiptSignature;
        // The local IP address is sent along with the receipt data and signature.
        request.deviceIp = NetworkUtil.getLocalIpAddress();
        
        // Up to three attempts. The same request object and the same paymentResult are reused on
        // each pass, and paymentResult is not reset between them.
        int i = 1;
    	while ( i <= 3 ) {
	        try {
	            synchronized (lock) {
	            	// Logs the current internal state before each attempt.
	            	Log.d(TAG, HSPInternalState.getCurrentState().toString());
	                MashupMessageUtil.request(request, responseHandler);
	                lock.wait(HSPCore.getInstance().getConfiguration().getTimeoutTCP() * 1000L);
		            // Any code below 716800 ends the loop at once, including 0, the -1 left by a
		            // timeout and transport codes such as 4098. Only server codes of 716800 or
		            // more lead to another attempt. Because the result is not reset, an attempt
		            // that times out after an earlier code of 716800 or more keeps that earlier
		            // code, so the loop goes on.
		            if( paymentResult.getCode() < 716800 ) {
		            	return paymentResult;
	            	}
	                Log.i(TAG, "Request Fail. try count : " + i);
	            	// The back-off grows 2000, 4000, 6000 ms and also runs after the third
	            	// attempt, so the worst case adds 12 s on top of three TCP timeouts.
	            	Thread.sleep(i*2000);
	            }
	        } catch (InterruptedException e) {
	            // An interrupt during the wait or the back-off sleep counts as a used attempt, and
	            // the loop moves on to the next one.
	            Log.e(TAG, "StoreGateway - Fail to get response from the StoreGateway server.", e);
                Log.i(TAG, "Request Fail. try count : " + i);
	        }
	        i++;
    	}
    	// Reached only after all three attempts end without an early return. The result then holds
    	// the last code seen, typically 716800 or more.
    	return paymentResult;
    }

    /**
     * StoreGateway server로 결제할 상품을 선택했을때 정보를 넘긴다.
     * 
     * @param header - 결제에 대한 메시지 header
     * @param storeAddInfo - 결재한 상품의 추가정보
     * @return HSPPaymentResult - 결과 정보
     */
    public static HSPPaymentResult requestPrepare(PaymentHeader header, String storeAddInfo) {
        // Each request waits on its own monitor, so a reply wakes only the request it answers.
        final Object lock = new Object();
        // Unlike checkTx and requestAddItem, this method does not check the header's txId before
        // sending.
        Log.i(TAG, "requestPrepare(paymentHeader=" + header + " storeAddInfo=" + storeAddInfo + ")");

        final HSPPaymentResult paymentResult = new HSPPaymentResult();
        paymentResult.setCode(-1);

        HSPUiResHandler responseHandler = new HSPUiResHandler() {
            @Override
            public void onReceive(Object handle, HSPResult result, byte[] response) {
                synchronized (lock) {
                    if (result.isSuccess()) {
                        AnsPreparePayment ansMsg = new AnsPreparePayment();
                        MashupMessageUtil.load(ansMsg, response);
                        paymentResult.setCode(ansMsg.header.status);
                        paymentResult.setPaymentStatus(ansMsg.paymentResult.paymentStatus);
                        paymentResult.setTxId(ansMsg.paymentResult.txId);
                        paymentResult.setProductId(ansMsg.paymentResult.productId);
                        paymentResult.setMessage(ansMsg.paymentResult.message);
                        paymentResult.setJsonInfos(ansMsg.paymentResult.jsonInfos);
                        paymentResult.setReturnUrl(ansMsg.paymentResult.returnUrl);
                        
                    } else {
                        paymentResult.setCode(result.getCode());
                        paymentResult.setPaymentStatus(header.getStatus());
                        paymentResult.setTxId(header.getTxId());
                        paymentResult.setProductId(header.getProductId());
                        
                        if (result.getCode() == 4098) {
                            paymentResult.setMessage(ResourceUtil.getString("hsp.payment.err.msg.network.timeout"));
                        } else {
                            paymentResult.setMessage(ResourceUtil.getString("hsp.payment.err.msg.exception"));
                        }
                    }
                    Log.d(TAG, "HSPPaymentResult: " + paymentResult);
                    lock.notify();
                }
            }
        };

        ReqPreparePayment request = new ReqPreparePayment();
        MashupMessageUtil.makeHeader(request.header);
        request.commonData = makeCommonData(header);
        // Beyond the common block, the prepare request carries the receiver, the add-info string,
        // the request time, locale and market codes, the operator, the game version and the device
        // IP.
        request.receiverMemberNo = header.getReceiverMemberNo();
        request.data = storeAddInfo;
        request.requestTime = header.getRequestTime();
        // The country code comes from the device locale through LocaleUtil, not from the header.
        request.countryCode = LocaleUtil.getCountry();
        request.marketCode = HSPCore.getInstance().getConfiguration().getMarketCode();
        request.operatorCode = header.getPhoneOperator();
        request.gameClientVersion = HSPCore.getInstance().getGameVersion();
        request.deviceIp = NetworkUtil.getLocalIpAddress();
        
        // When CacheManager reports gambling, the request asks for a purchase limit and carries
        // the member ID. Otherwise the flag is false and the ID field is blank.
        if( CacheManager.isGambling() ) {
        	request.isPurchaseLimit = true;
        	request.ixrorioId = HSPCore.getInstance().getMemberID();
        }else{
        	request.isPurchaseLimit = false;
        	request.ixrorioId = "";
        }
        Log.d(TAG, "isPurchaseLimit: " + request.isPurchaseLimit + ". ixrorioId:" + request.ixrorioId );
        Log.d(TAG, "countryCode: " + request.countryCode );
        

        synchronized (lock) {
            MashupMessageUtil.request(request, responseHandler);
            try {
                lock.wait(HSPCore.getInstance().getConfiguration().getTimeoutTCP() * 1000L);
            } catch (InterruptedException e) {
                Log.e(TAG, "StoreGateway - Fail to get response from the StoreGateway server.", e);
            }
        }

        return paymentResult;
    }
    
    /**
     * StoreGateway server로 특전 정보를 넘긴다.
     * 
     * @param redemptionKey - 특전 키
     * @param productId - 상품 ID
     * @return HSPPaymentResult - 결과 정보
     */
    public static HSPPaymentResult requestRedemption(String redemptionKey, final String productId) {
        // Each request waits on its own monitor, so a reply wakes only the request it answers.
        final Object lock = new Object();
        // The redemption key is masked in the log so the raw key is not written out.
        Log.i(TAG, "requestRedemption(redemptionKey=" + maskKey(redemptionKey) + ", productId=" + productId +")");

        final HSPPaymentResult paymentResult = new HSPPaymentResult();
        paymentResult.setCode(-1);

        HSPUiResHandler responseHandler = new HSPUiResHandler() {
            @Override
            public void onReceive(Object handle, HSPResult result, byte[] response) {
                synchronized (lock) {
                    if (result.isSuccess()) {
                        AnsRedemption ansMsg = new AnsRedemption();
                        MashupMessageUtil.load(ansMsg, response);
                        paymentResult.setCode(ansMsg.header.status);
                        paymentResult.setPaymentStatus(ansMsg.paymentResult.paymentStatus);
                        paymentResult.setTxId(ansMsg.paymentResult.txId);
                        paymentResult.setProductId(ansMsg.paymentResult.productId);
                        paymentResult.setMessage(ansMsg.paymentResult.message);
                        paymentResult.setJsonInfos(ansMsg.paymentResult.jsonInfos);
                        paymentResult.setReturnUrl(ansMsg.paymentResult.returnUrl);
                        
                    } else {
                        paymentResult.setCode(result.getCode());
                        // There is no PaymentHeader here, so a transport failure fills a blank
                        // status, txId -1 and the productId argument.
                        paymentResult.setPaymentStatus("");
                        paymentResult.setTxId(-1L);
                        paymentResult.setProductId(productId);
                        
                        if (result.getCode() == 4098) {
                            paymentResult.setMessage(ResourceUtil.getString("hsp.payment.err.msg.network.timeout"));
                        } else {
                            paymentResult.setMessage(ResourceUtil.getString("hsp.payment.err.msg.exception"));
                        }
                    }
                    Log.d(TAG, "HSPPaymentResult: " + paymentResult);
                    lock.notify();
                }
            }
        };
        
        ReqRedemption request = new ReqRedemption();
        MashupMessageUtil.makeHeader(request.header);
        
        // The common block is filled by hand because there is no header for makeCommonData. txId
        // is 0, member and game numbers come from HSPCore, and the store ID comes from the
        // HSP_PAYMENT_STORE_ID configuration item.
        request.commonData.txId = 0L;
        request.commonData.memberNo = HSPCore.getInstance().getMemberNo();
        request.commonData.storeId = HSPCore.getInstance().getConfiguration().getConfigurationItem("HSP_PAYMENT_STORE_ID");
        request.commonData.gameNo = HSPCore.getInstance().getGameNo();
        request.commonData.productId = productId;

        request.redemptionKey = redemptionKey;
        request.deviceIp = NetworkUtil.getLocalIpAddress();

        // Same field dump as the request, with the redemption key masked.
        Log.d(TAG, "txId:" + request.commonData.txId +
        		", memberNo:" + request.commonData.memberNo +
        		", storeId:" + request.commonData.storeId +
        		", gameNo:" + request.commonData.gameNo +
        		", productId" + request.commonData.productId +
        		", redemptionKey:" + maskKey(request.redemptionKey) +
        		", deviceIp:" + request.deviceIp);
        
        synchronized (lock) {
            MashupMessageUtil.request(request, responseHandler);
            try {
                lock.wait(HSPCore.getInstance().getConfiguration().getTimeoutTCP() * 1000L);
            } catch (InterruptedException e) {
                Log.e(TAG, "StoreGateway - Fail to get response from the StoreGateway server.", e);
            }
        }

        return paymentResult;
    }

    /**
     * 특전 키가 로그에 그대로 남지 않도록 가린다.
     */
    private static String maskKey(String key) {
        // A null key logs as the text "null" rather than throwing on length().
        if (key == null) {
            return "null";
        }
        // Only the length shows, e.g. a six-character key becomes "****(6)".
        return "****(" + key.length() + ")";
    }
    

    /**
     * 결제 상태 데이터를 서버로 전송하고, 결과에 따라 DB의 상태 데이터를 갱신하거나 삭제한다.
     */
    public static void sendClientStatus(ClientStatusData clientStatusData) {
        Context context = ResourceUtil.getContext();
        // Without a Context nothing is sent and the stored status row is left unchanged.
        if (context == null) {
            return;
        }

        try {
            PaymentHeader paymentHeader = clientStatusData.getHeader();
            // A null header is logged and the method returns. This is the only null check on the
            // header before writeLog dereferences it.
            if (paymentHeader == null) {
                Log.e(TAG, "BIEvent - paymentHeader is null.");
                return;
            }

            long txId = paymentHeader.getTxId();
            // A non-positive txId is logged with its status but does not stop the send.
            if (txId <= 0) {
                Log.d(TAG, "BIEvent - before getting txId status: " + paymentHeader.getStatus());
            }

            Log.d(TAG, "BIEvent - Send data to the BI Event Server");
            // writeLog blocks for at most its fixed five-second wait before this thread continues.
            HSPPaymentResult paymentResult = writeLog(clientStatusData);
            // Only -1, meaning no reply within the wait, counts as a failed send and bumps the
            // row's retry count. Any other code deletes the row, including non-zero server
            // statuses and transport failure codes.
            if (paymentResult.getCode() == -1) {
                Log.e(TAG, "BIEvent - requestSendState response is null");
                Log.e(TAG, "BIEvent - Fail to send data and update the status data's retry count");
                PaymentDBManager.updateClientStatusRetryCount(context, txId, paymentHeader.getMemberNo(),
                        paymentHeader.getStatus());
            } else {
                Log.d(TAG, "BIEvent - Success to send data and delete the status data");
                PaymentDBManager.deleteClientStatus(context, txId, paymentHeader.getStatus());
            }
        } catch (Exception e) {
            Log.e(TAG, "processSendState Exception", e);
        }
    }

    /**
     * StoreGateway server로 결제 상태를 기록한다. server에 저장중에 에러가 난경우에도 결과만 리턴할 뿐 따로 에러처리는 하지 않는다.
     * 
     * @param clientStatusData - 결제 header의 상태
     * @return HSPPaymentResult - 결과 정보
     */
    public static HSPPaymentResult writeLog(ClientStatusData clientStatusData) {
        // Each request waits on its own monitor, so a reply wakes only the request it answers.
        final Object lock = new Object();
        Log.i(TAG, "writeLog(ClientStatusData" + clientStatusData + ")");

        // The header is dereferenced without a null check; sendClientStatus checks it before
        // calling.
        final PaymentHeader header = clientStatusData.getHeader();
        if (header.getTxId() <= 0) {
            Log.d(TAG, "BIEvent - before getting txId status: " + header.getStatus());
        }

        final HSPPaymentResult paymentResult = new HSPPaymentResult();
        paymentResult.setCode(-1);

        HSPUiResHandler responseHandler = new HSPUiResHandler() {
            @Override
            public void onReceive(Object handle, HSPResult result, byte[] response) {
                synchronized (lock) {
                    if (result.isSuccess()) {
                        AnsPaymentWriteLog ansMsg = new AnsPaymentWriteLog();
                        MashupMessageUtil.load(ansMsg, response);
                        // A server status of 0 sets only code 0. The payment fields stay unset
                        // because callers of this method read only the code.
                        if (ansMsg.header.status == 0) {
                            Log.i(TAG, "writeLog is Succes");
                            paymentResult.setCode(0);
                            
                        } else {
                            Log.w(TAG, "writeLog is Failed :: " + ansMsg.header.status + "::" + ansMsg.header.reserved);
                            // A non-zero status becomes the code, and the header's reserved text
                            // becomes the message.
                            paymentResult.setCode(ansMsg.header.status);
                            paymentResult.setMessage(ansMsg.header.reserved);
                        }
                        
                    } else {
                        Log.e(TAG, "writeLog is Failed :: " + result);
                        
                        // A transport failure copies the HSPResult code and echoes status, txId
                        // and productId from the header.
                        paymentResult.setCode(result.getCode());
                        paymentResult.setPaymentStatus(header.getStatus());
                        paymentResult.setTxId(header.getTxId());
                        paymentResult.setProductId(header.getProductId());
                    }

                    Log.d(TAG, "HSPPaymentResult: " + paymentResult);
                    lock.notify();
                }
            }
        };

        ReqPaymentWriteLog request = new ReqPaymentWriteLog();
        MashupMessageUtil.makeHeader(request.header);
        request.paymentStatus = header.getStatus();
        request.statusCode = header.getCode();
        request.txId = header.getTxId();
        request.requester = header.getRequester();
        request.deviceIp = NetworkUtil.getLocalIpAddress();
        request.logMessage = clientStatusData.getDetail();
        // The phone operator is appended after a "::" separator, e.g. log data "x" and operator
        // "y" give "x::y".
        request.logData = clientStatusData.getLogData() + "::" + header.getPhoneOperator();
        request.receipt = clientStatusData.getReceipt();

        synchronized (lock) {
            MashupMessageUtil.request(request, responseHandler);
            try {
                // Uses a fixed 5000 ms wait instead of the configured TCP timeout used by the
                // other requests.
                lock.wait(5000L);
            } catch (InterruptedException e) {
                Log.e(TAG, "StoreGateway - Fail to get response from the StoreGateway server.", e);
            }
        }

        return paymentResult;
    }
}
