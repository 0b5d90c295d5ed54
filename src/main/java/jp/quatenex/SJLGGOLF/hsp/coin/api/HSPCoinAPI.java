/*
 * Runs one coin-service request per method with fixed arguments and logs what comes back, through
 * the log method inherited from AbstractModule. Each method hands HSPCoin an anonymous callback
 * that checks result.isSuccess(). On success it logs the balances reported; otherwise it logs the
 * result itself. The methods share no fields, so each can be called on its own.
 */
package jp.quatenex.SJLGGOLF.hsp.coin.api;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.coin.HSPCoin;
import com.ixrorio.hsp.coin.HSPCoin.HSPCoinActionCB;
import com.ixrorio.hsp.coin.HSPCoin.HSPCoinHistory;
import com.ixrorio.hsp.coin.HSPCoin.HSPMigrateCoinCB;
import com.ixrorio.hsp.coin.HSPCoin.HSPQueryCoinBalanceCB;
import com.ixrorio.hsp.coin.HSPCoin.HSPQueryCoinHistoryCB;

import java.util.List;

import jp.quatenex.SJLGGOLF.hsp.AbstractModule;

public class HSPCoinAPI extends AbstractModule {

	public HSPCoinAPI() {
		super("HSPCoinAPI");
	}

	public void testAddCoin(){
		// Add, remove and send take two steps: a create call builds a request object, and
		// requestCoinAction then sends it with the callback. Migrate, query and reset instead take
		// the callback directly.
		HSPCoin.createAddCoin("Z8", 1000, "new Add").requestCoinAction(new HSPCoinActionCB() {
			@Override
			public void onCoinAction(long totalCoinBalance, HSPResult result) {
				// Only the total balance reaches this callback type, and it is logged only on
				// success; a failure logs the result's string form and ignores the balance.
				if (result.isSuccess()) {
					log("AddCoin SUCCESS!!! totalCoinBalance=" + totalCoinBalance);
				} else {
					log("AddCoin Fail: "+result);
				}
			}
		});
	}
	
	public void testMigrateCoin(){
		HSPCoin.migrateCoin("Z8", 99999, new HSPMigrateCoinCB() {
			@Override
			public void onCoinMigration(long freeCoinBalance,
					long paidCoinBalance, long totalCoinBalance,
					HSPResult result) {
				if (result.isSuccess()) {
					// Unlike the add, remove, reset and send callbacks, the migration callback
					// reports free and paid parts alongside the total.
					log("MigrateCoin SUCCESS!!! freeCoinBalance="+freeCoinBalance+", paidCoinBalance="+paidCoinBalance+", totalCoinBalance="+totalCoinBalance);
				} else {
					log("MigrateCoin Fail: "+result);
				}
			}
		});
	}
	
	public void testQueryCachedCoinBalance(){
		// Uses the same callback type as testQueryCoinBalance, so both log the three balances in
		// the same form and differ only in the HSPCoin method called and the log label.
		HSPCoin.queryCachedCoinBalance("Z8",new HSPQueryCoinBalanceCB() {

			@Override
			public void onQueryCoinBalance(long freeCoinBalance,
					long paidCoinBalance, long totalCoinBalance,
					HSPResult result) {
				if (result.isSuccess()) {
					log("QueryCachedCoinBalance SUCCESS!!! freeCoinBalance="+freeCoinBalance+", paidCoinBalance="+paidCoinBalance+", totalCoinBalance="+totalCoinBalance);
				} else {
					log("QueryCachedCoinBalance Fail: "+result);
				}
			}
		});
	}
	
	public void testQueryCoinBalance(){
		HSPCoin.queryCoinBalance("Z8",new HSPQueryCoinBalanceCB() {

			@Override
			public void onQueryCoinBalance(long freeCoinBalance,
					long paidCoinBalance, long totalCoinBalance,
					HSPResult result) {
				if (result.isSuccess()) {
					log("QueryCoinBalance SUCCESS!!! freeCoinBalance="+freeCoinBalance+", paidCoinBalance="+paidCoinBalance+", totalCoinBalance="+totalCoinBalance);
				} else {
					log("QueryCoinBalance Fail: "+result);
				}
			}
		});
	}
	
	public void testQueryCoinHistory(){
		HSPCoin.queryCoinHistory("Z8", 0, -1, 100,new HSPQueryCoinHistoryCB() {
			
			@Override
			public void onQueryCoinHistory(List<HSPCoinHistory> histories,
					long freeCoinBalance, long paidCoinBalance,
					long totalCoinBalance, HSPResult result) {
				// The histories list is never read here; only the three balances are logged.
				if (result.isSuccess()) {
					log("QueryCoinHistory SUCCESS!!! freeCoinBalance="+freeCoinBalance+", paidCoinBalance="+paidCoinBalance+", totalCoinBalance="+totalCoinBalance);
				} else {
					log("QueryCoinHistory Fail: "+result);
				}
			}
		});
	}
	
	public void testRemoveCoin(){
		// Unlike createAddCoin, this builder takes an extra string argument before the amount.
		HSPCoin.createRemoveCoin("Z8", "lg_cn_test_2",20, "use Coin").requestCoinAction(new HSPCoinActionCB() {
			@Override
			public void onCoinAction(long totalCoinBalance, HSPResult result) {
				if (result.isSuccess()) {
					log("RemoveCoin SUCCESS!!! totalCoinBalance=" + totalCoinBalance);
				} else {
					log("RemoveCoin Fail: "+result);
				}
			}
		});
	}
	
	public void testResetCoin(){
		// No amount is passed, and only the total balance comes back.
		HSPCoin.resetCoin("Z8", new HSPCoinActionCB() {
			
			@Override
			public void onCoinAction(long totalCoinBalance, HSPResult result) {
				if (result.isSuccess()) {
					log("ResetCoin SUCCESS!!! totalCoinBalance=" + totalCoinBalance);
				} else {
					log("ResetCoin Fail: "+result);
				}
			}
		});
	}
	
	public void testSendCoin(){
		// The numeric argument comes before "Z8" here, unlike in the other builders.
		HSPCoin.createSendCoin(20, "Z8",50, "send Coin").requestCoinAction(new HSPCoinActionCB() {
			@Override
			public void onCoinAction(long totalCoinBalance, HSPResult result) {
				if (result.isSuccess()) {
					log("SendCoin SUCCESS!!! totalCoinBalance=" + totalCoinBalance);
				} else {
					log("SendCoin Fail: "+result);
				}
			}
		});
	}
}
