/*
 * Connects a native game layer to the HSP coin and payment services. Each request method starts an
 * asynchronous HSP call and returns at once. Its callback later stores results in static fields,
 * and several callbacks report back through the native callback methods, with res 1 for success
 * and 0 for failure. Failed coin operations are collected in mFailCoinList, and requestFailAllSend
 * replays them one at a time through reSend. All state is static, so balances, the fail list and
 * mMemoRemoveCoin are shared across calls.
 */
package jp.quatenex.SJLGGOLF;

import android.util.Log;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.coin.HSPCoin;
import com.ixrorio.hsp.payment.HSPPayment;
import com.ixrorio.hsp.payment.HSPPaymentProductInfo;

import java.util.ArrayList;
import java.util.List;

public class CoinSys {
	public static final String TAG = "CoinSys";
	/**
	 * The body is empty, so messages passed to log are not written anywhere; only the Log.d calls
	 * in onProductInfos reach logcat.
	 */
	public static void log(String s) {
	}
	public static native void nativeInit();
	//=======================================================================
	//						Native
	//=======================================================================
	//Native Func
	public static native void GetCoinBalanceCB(int res);
	/**
	 * These are implemented on the native side; the Java callbacks below call them to hand results
	 * back.
	 */
	public static native void PurchaseItemCB(String purchaseId, long totalCoinBalance, int res);
	public static native void RequestAddCoinCB(long totalCoinBalance, int res);
	public static native void GetProductInfoFinish(int res);
	public static native void requestProductInfoCB(String productID,double productPrice, String priceText, String priceCurrencyCode);
	
	public static void getProductInfos() {
		// Keeps the callback in a static field before handing it to
		// HSPPayment.requestProductInfos; the results arrive in onProductInfos.
		HSPPayment.requestProductInfos(mProductInfosCBImp = new ProductInfosCBImp());
	}
	//Data define
	public static String mDataCoinTypeCode = "O3";
	public static int mDataHistoryTypeCode = 0;
	public static String mDataItemCodeType = "";
	public static long mDataAddAmount = 0;
	public static long mDataRemoveAmount = 0;
	public static long mDataSendAmount = 0;
	public static long mDataMigrateAmount = 0;
	
	//ProductInfos Callback
	public static ProductInfosCBImp mProductInfosCBImp;
	static class ProductInfosCBImp implements HSPPayment.ProductInfosCB
	{
		private ProductInfosCBImp() {
		}

		@Override
		public void onProductInfos(List<HSPPaymentProductInfo> products, HSPResult result) {
			Log.d("coindebug", "CoinSys onProductInfos ");
			// A null result, a null product list or a non-zero result code returns without calling
			// GetProductInfoFinish, so the native side gets no signal in those cases.
			if(result == null) return;
			if(products == null) return;
			if(result.getCode() == 0) {
				for (int i = 0; i < products.size(); i++)
		        {
		        	HSPPaymentProductInfo itemProductInfo = products.get(i);
		        	// The price is passed both as a double and as its String.valueOf text; for
		        	// example, 1200.0 becomes "1200.0" and 1.99 becomes "1.99".
		        	requestProductInfoCB(itemProductInfo.getProductID(),itemProductInfo.getPrice(),String.valueOf(itemProductInfo.getPrice()),itemProductInfo.getCurrency());
		        	Log.d("coindebug", "CoinSys onProductInfos getCurrency " + itemProductInfo.getCurrency());
		        	Log.d("coindebug", "CoinSys onProductInfos getrice " + itemProductInfo.getPrice());
		        	Log.d("coindebug", "CoinSys onProductInfos getProductID " + itemProductInfo.getProductID());
		        	Log.d("coindebug", "CoinSys onProductInfos getProductDescription " + itemProductInfo.getProductDescription());
		        	Log.d("coindebug", "CoinSys onProductInfos  \tgetPoductInformation  " + itemProductInfo.getPoductInformation());
		        	Log.d("coindebug", "CoinSys onProductInfos  \tgetProductName  " + itemProductInfo.getProductName());
		        }
				// Sent once, after every product has been passed on.
				GetProductInfoFinish(1);
			}
		}
	}
	//balance
	public static long mFreeCoinBalance = 0;
	public static long mPaidCoinBalance = 0;
	/**
	 * Set by the add, remove and balance query callbacks; the getters read these cached values,
	 * which keep their initial 0 until a callback sets them.
	 */
	public static long mTotalCoinBalance = 0;
	public static long getFreeCoinBalance() { return mFreeCoinBalance; }
	public static long getPaidCoinBalance() { return mPaidCoinBalance; }
	public static long getTotalCoinBalance() { return mTotalCoinBalance; }
	
	public static void init() {
	}
	//failed coin list
	public static List<HSPCoin> mFailCoinList = new ArrayList<HSPCoin>();
	public static String mMemoRemoveCoin = "";
	/**
	 * Queues a coin for a later requestFailAllSend; duplicates are not checked.
	 */
	public static void addCoinFail(HSPCoin pCoin) {
		mFailCoinList.add(pCoin);
	}
	
	/**
	 * Replays coinList strictly in order: the next request starts only from the previous callback,
	 * which removes the head and recurses. The given list is therefore consumed, and an empty list
	 * ends the chain.
	 */
	public static void reSend(final List<HSPCoin> coinList) {
		
		if(coinList.size() == 0) {
			mFailCoinList.size();
			return;
		}
		
		//resend the first coin, then continue with the rest of the list
		final HSPCoin coin = HSPCoin.createCoinInstance(coinList.get(0).getCoinDataMap());
		
		// The request uses a fresh coin built from the head's data map, and on failure it is this
		// copy that is queued again.
		coin.requestCoinAction(new HSPCoin.HSPCoinActionCB() {
			@Override
			public void onCoinAction(
				long totalCoinBalance, HSPResult result) {
				if (result.isSuccess()) {
					log("fail SendCoin SUCCESS!!! totalCoinBalance=" + totalCoinBalance);
				} 
				else {
					log("fail SendCoin Fail: " + result);
					// The result code is compared as lowercase hex text: a failure whose hex is
					// "130018" is only logged and dropped, and any other failure is queued again
					// in mFailCoinList.
					String sCode = Integer.toHexString(result.getCode());
					if(sCode.equals("130018")){
						log("130018: ");
					}
					else {
						mFailCoinList.add(coin);
					}
				}
				
				coinList.remove(0);
				reSend(coinList);
			}
			
		});
	}
	
	public static boolean requestResult = false;
	
	/**
	 * Returns requestResult at once, before the callback runs, so the outcome reaches the native
	 * side only through RequestAddCoinCB.
	 */
	public static boolean requestAddCoin(final String vendorTransactionId, long coinCount) {
		final HSPCoin coin = HSPCoin.createAddCoin(mDataCoinTypeCode, coinCount, vendorTransactionId);
		coin.requestCoinAction(new HSPCoin.HSPCoinActionCB() {
			@Override
			public void onCoinAction(
				long totalCoinBalance, HSPResult result) {
				int res = 0;
				if(result.isSuccess()) { res = 1; }
				if (result.isSuccess()) {
					res = 1;
					mTotalCoinBalance = totalCoinBalance;
					log("AddCoin SUCCESS!!! totalCoinBalance=" + totalCoinBalance);
				} 
				else {
					log("AddCoin Fail: " + result);
					// On failure mTotalCoinBalance is left unchanged, so RequestAddCoinCB gets the
					// last known total together with res 0.
					addCoinFail(coin);
					res = 0;
				}
				RequestAddCoinCB(mTotalCoinBalance, res);
			}
			
		});
		return requestResult;
	}
	public static boolean requestFailAllSend() {
		List<HSPCoin> coinList = new ArrayList<HSPCoin>();
		// mFailCoinList is copied and cleared before the replay, so coins that fail again land in
		// a fresh list rather than the one being consumed.
		coinList.addAll(mFailCoinList);
		log("requestFailAllSend coinList.size()=" + coinList.size());
		mFailCoinList.clear();
		reSend(coinList);
		return requestResult;
	}
	/**
	 * Migrates mDataMigrateAmount coins of mDataCoinTypeCode; the outcome is only logged, and no
	 * field or native callback is updated.
	 */
	public static void  requestMigrateCoin() {
		HSPCoin.migrateCoin(mDataCoinTypeCode, mDataMigrateAmount, new HSPCoin.HSPMigrateCoinCB() {
			@Override
			public void onCoinMigration(
				long freeCoinBalance, long paidCoinBalance, long totalCoinBalance,
				HSPResult result) {
				if (result.isSuccess()) {
					log("MigrateCoin SUCCESS!!! freeCoinBalance=" + freeCoinBalance + ", paidCoinBalance=" + paidCoinBalance + ", totalCoinBalance=" + totalCoinBalance);
				} 
				else {
					log("MigrateCoin Fail: " + result);
				}
			}
		});
	}
	/**
	 * Runs the same query as requestQueryCoinBalance, but the result is only logged and the cached
	 * balances are left as they are.
	 */
	public static void  requestQueryCachedCoinBalance() {
		HSPCoin.queryCoinBalance(mDataCoinTypeCode, new HSPCoin.HSPQueryCoinBalanceCB() {
			
			@Override
			public void onQueryCoinBalance(
				long freeCoinBalance, long paidCoinBalance, long totalCoinBalance,
				HSPResult result) {
				if (result.isSuccess()) {
					log("QueryCachedCoinBalance SUCCESS!!! freeCoinBalance=" + freeCoinBalance + ", paidCoinBalance=" + paidCoinBalance + ", totalCoinBalance=" + totalCoinBalance);
				} 
				else {
					log("QueryCachedCoinBalance Fail: " + result);
				}
			}
		});
	}
	public static boolean requestQueryCoinBalance() {
		
		log("QueryCoinBalance Start: " + requestResult);
		HSPCoin.queryCoinBalance(mDataCoinTypeCode, new HSPCoin.HSPQueryCoinBalanceCB() {
			
			@Override
			public void onQueryCoinBalance(
				long freeCoinBalance, long paidCoinBalance, long totalCoinBalance,
				HSPResult result) {
				int res = 1;
				if(result.isSuccess()) { res = 1; }
				else {res = 0;}
				
				// Only a successful query refreshes all three cached balances; GetCoinBalanceCB
				// gets 1 or 0 in either case.
				if (result.isSuccess()) {
					
					mFreeCoinBalance = freeCoinBalance;
					mPaidCoinBalance = paidCoinBalance;
					mTotalCoinBalance = totalCoinBalance;
					log("QueryCoinBalance SUCCESS!!! freeCoinBalance=" + freeCoinBalance + ", paidCoinBalance=" + paidCoinBalance + ", totalCoinBalance=" + totalCoinBalance);
					log("QueryCoinBalance requestResult: " + requestResult);
				} 
				else {
					log("QueryCoinBalance Fail: " + result);
					res = 0;
				}

				GetCoinBalanceCB(res);
			}
		});
		
		log("QueryCoinBalance Finish: " + requestResult);
		return requestResult;
	}
	public static void requestQueryCoinHistory() {
		// Histories are only passed to log; nothing is stored or sent to the native side.
		HSPCoin.queryCoinHistory(mDataCoinTypeCode, mDataHistoryTypeCode, -1, 100, new HSPCoin.HSPQueryCoinHistoryCB() {
			@Override
			public void onQueryCoinHistory(
				List<HSPCoin.HSPCoinHistory> histories, long freeCoinBalance, long paidCoinBalance,
				long totalCoinBalance, HSPResult result){
				if (result.isSuccess()) {
					for(HSPCoin.HSPCoinHistory hist : histories){
						log(hist.toString());
					}
					log("QueryCoinHistory SUCCESS!!! freeCoinBalance=" + freeCoinBalance + ", paidCoinBalance=" + paidCoinBalance + ", totalCoinBalance=" + totalCoinBalance);
				} 
				else {
					log("QueryCoinHistory Fail: " + result);
				}
			}
		});
	}
	public static boolean requestRemoveCoin(final String shopInstanceId,final String itemCode, long coinCount) {
		log("RemoveCoin start!!! amount =" + coinCount);
		// Kept in a shared static field and read back when the callback reports the purchase
		// through PurchaseItemCB.
		mMemoRemoveCoin = itemCode;
		final HSPCoin coin = HSPCoin.createRemoveCoin(mDataCoinTypeCode, shopInstanceId, coinCount, itemCode);
		coin.requestCoinAction(new HSPCoin.HSPCoinActionCB() {
			
			@Override
			public void onCoinAction(
				long totalCoinBalance, HSPResult result) {
				
				int res = 0;
				if(result.isSuccess()) { 
					res = 1; 
					
					mTotalCoinBalance = totalCoinBalance;
					log("RemoveCoin SUCCESS!!! totalCoinBalance=" + totalCoinBalance);
				} 
				else {
					//check error code for some invalid error.
					log("RemoveCoin Fail: " + result);
					res = 0;
					// A failure whose code as hex text matches "13001a", in any letter case, is
					// not queued; every other failure goes to mFailCoinList.
					String sCode = Integer.toHexString(result.getCode());
					if(sCode.equalsIgnoreCase("13001a")){
						//this error code is not queued for resend
					}
					else {
						addCoinFail(coin);
					}
				}
				
				log("RemoveCoin finish!!! memob =" + itemCode);
				log("RemoveCoin finish!!! res =" + res);
				// Sent for both outcomes; on failure the total is the last cached value.
				PurchaseItemCB(mMemoRemoveCoin,mTotalCoinBalance,res);
			}
		});
		return requestResult;
	}
	public static void  requestResetCoin() {
		HSPCoin.resetCoin(mDataCoinTypeCode, new HSPCoin.HSPCoinActionCB() {
	
			@Override
			public void onCoinAction(
				long totalCoinBalance, HSPResult result) {
				if (result.isSuccess()) {
					log("ResetCoin SUCCESS!!! totalCoinBalance=" + totalCoinBalance);
				} 
				else {
					log("ResetCoin Fail: " + result);
				}
			}
			
		});
	}
	/**
	 * Sends mDataSendAmount coins to the given user. Unlike add and remove, no native callback
	 * follows, and a failed send is queued for requestFailAllSend.
	 */
	public static void requestSendCoin(long userNO) {
		final HSPCoin coin = HSPCoin.createSendCoin(userNO, mDataCoinTypeCode, mDataSendAmount, "send Coin");
		coin.requestCoinAction(new HSPCoin.HSPCoinActionCB() {
			
			@Override
			public void onCoinAction(
				long totalCoinBalance, HSPResult result) {
				if (result.isSuccess()) {
					log("SendCoin SUCCESS!!! totalCoinBalance=" + totalCoinBalance);
				} 
				else {
					log("SendCoin Fail: " + result);
					addCoinFail(coin);
				}
			}
		});
	}
}
