package com.ixrorio.hsp.coin;

import com.ixrorio.hsp.HSPBip;
import com.ixrorio.hsp.HSPBip.HSPNeloLogLevel;
import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.core.HSPServiceDomain.HSPServiceDomainPermission;
import com.ixrorio.hsp.core.HSPUiResHandler;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.xdr.hsp13.request.ReqAddCoin;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetAddCoinHistory;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetCachedCoinBalance;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetCoinBalance;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetCoinBalance2;
import com.ixrorio.hsp.xdr.hsp13.response.AddCoinHistory;
import com.ixrorio.hsp.xdr.hsp13.response.AnsAddCoin;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetAddCoinHistory;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetCachedCoinBalance;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetCoinBalance;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetCoinBalance2;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.Vector;

/**
 * 코인 정보를 생성하고 관리하는 클래스이다.<br>
 * HSPCoin 은 코인보관 및 코인 사용을 위해서 사용되는 클래스이다.<br>
 * <br>
 * sendCoin은 유저가 가지고 있는 코인을 다른유저에게 전송하기 위한 함수 입니다.<br>
 * resetCoin은 유저가 해당코인을 0으로 초기화 하기 위한 함수 입니다.<br>
 * 요청 실패 시 다음 로그가 Bip으로 보고됩니다.<br>
 * LINEGAME_STABILITY_COIN_ADD_FAILED 코인 지급 실패 로그<br>
 * LINEGAME_STABILITY_COIN_REMOVE_FAILED 코인 제거 실패 <br>
 * LINEGAME_STABILITY_COIN_SEND_FAILED 코인 전송 실패 <br>
 */

public final class HSPCoin implements Serializable {

	/** serialVersionUID */
	private static final long serialVersionUID = 1L;

	private static final String RANDOM_KEY = "randomKey";
	private static final String ACTION_TYPE = "actionType";
	private static final String KEY_COIN_TYPE_CODE = "coinTypeCode";
	private static final String KEY_AMOUNT = "amount";
	private static final String KEY_MEMO = "memo";
	private static final String KEY_RECEIVE_MEMBER_NO = "receiveMemberNo";
	private static final String KEY_ITEM_TYPE_CODE = "itemTypeCode";

	private static final String REMOVE_COIN_ACTION = "removeCoin";
	private static final String ADD_COIN_ACTION = "addCoin";
	private static final String SEND_COIN_ACTION = "sendCoin";
	private static final String RESET_COIN_ACTION = "resetCoin";
	
	private static final String TAG = "HSPCoin";
	
	private final Map<String, Object> mCoinDataMap = new HashMap<String, Object>();

	/**
	 * 새 randomKey를 가진 HSPCoin을 생성합니다.<br>
	 */
	private HSPCoin() {
		long leastSigBits = UUID.randomUUID().getLeastSignificantBits();
		long mostSigBits = UUID.randomUUID().getMostSignificantBits();
		long randomKey =  leastSigBits ^ mostSigBits;
		Log.i(TAG, "create randomKey=" + randomKey);
		mCoinDataMap.put(RANDOM_KEY, randomKey);
	}

	/**
	 * HSPCoin 클래스의 Private 생성자 이다.<br>
	 * 전달된 coinDataMap의 내용을 복사하여 HSPCoin의 Instance를 생성 한다.<br>
	 * 
	 * @param coinDataMap
	 */

	private HSPCoin(Map<String, Object> coinDataMap) {
		Log.i(TAG, "HSPCoin Create " + coinDataMap);
		mCoinDataMap.putAll(coinDataMap);
	}

	/**
	 * HSPCoin Instance 생성시 사용되는 팩토리 메소드이다.<br>
	 * 
	 * @param coinDataMap
	 *            HSPCoin Instance를 생성하기 위한 데이터맵 입니다.<br>
	 *            {@link #getCoinDataMap}<br>
	 *            에서 반환된 데이터 Map을 담으실 수 있습니다.<br>
	 *            해당 데이터가 null이면 IllegalArgumentException이 떨어집니다.<br>
	 * @return HSPCoin Instance<br>
	 */

	public static HSPCoin createCoinInstance(Map<String, Object> coinDataMap) {
		Log.i(TAG, "createCoinInstance");
		if (coinDataMap == null)
			throw new IllegalArgumentException("coinDataMap is null");
		HSPCoin coin = new HSPCoin(coinDataMap);
		return coin;
	}

	/**
	 * 코인을 추가하기 위한 HSPCoin을 생성합니다.<br>
	 * 
	 * @param coinTypeCode
	 *            추가하려는 코인의 종류입니다.<br>
	 * @param amount
	 *            지불할 코인의 양입니다.<br>
	 * @param memo
	 *            코인 추가시에 설명 남기기 위한 문구입니다.<br>
	 * @return HSPCoin Coin Object<br>
	 *         추가할 코인정보를 담고 있습니다.<br>
	 */
	public static HSPCoin createAddCoin(String coinTypeCode, long amount,
			String memo) {
		Log.i(TAG, "createAddCoin(coinTypeCode=" + coinTypeCode + ", amount="
				+ amount + ", memo=" + memo + ")");
		HSPCoin coin = new HSPCoin();
		coin.mCoinDataMap.put(ACTION_TYPE, ADD_COIN_ACTION);
		coin.mCoinDataMap.put(KEY_COIN_TYPE_CODE, coinTypeCode);
		coin.mCoinDataMap.put(KEY_AMOUNT, amount);
		coin.mCoinDataMap.put(KEY_MEMO, memo);
		return coin;
	}

	/**
	 * 다른 유저에게 전송할 코인정보인 HSPCoin을 생성합니다.
	 * 
	 * @param memberNo
	 *            전송 받을 유저의 회원 번호
	 * @param coinTypeCode
	 *            전송 할 코인의 유형입니다.
	 * @param amount
	 *            전송 금액
	 * @param memo
	 *            코인전송 설명 텍스트
	 * @return HSPCoin Coin Object 전송 할 코인정보를 담고 있습니다.
	 */
	public static HSPCoin createSendCoin(long memberNo, String coinTypeCode,
			long amount, String memo) {
		Log.i(TAG, "createSendCoin(coinTypeCode=" + coinTypeCode + ", amount="
				+ amount + ", memo=" + memo + ")");
		HSPCoin coin = new HSPCoin();
		coin.mCoinDataMap.put(ACTION_TYPE, SEND_COIN_ACTION);
		coin.mCoinDataMap.put(KEY_RECEIVE_MEMBER_NO, memberNo);
		coin.mCoinDataMap.put(KEY_COIN_TYPE_CODE, coinTypeCode);
		coin.mCoinDataMap.put(KEY_AMOUNT, amount);
		coin.mCoinDataMap.put(KEY_MEMO, memo);
		return coin;
	}

	/**
	 * 코인을 차감하기 위한 HSPCoin을 생성합니다.<br>
	 * amount가 음수이면 null을 반환합니다.<br>
	 * 
	 * @param coinTypeCode
	 *            제거 할 코인의 종류<br>
	 * @param itempTypeCode
	 *            아이템 종류 코드
	 * @param amount
	 *            제거 할 코인의 양
	 * @param memo
	 *            코인차감 메모
	 * @return HSPCoin Coin Object<br>
	 *         소모할 코인정보를 담고 있습니다.<br>
	 */
	public static HSPCoin createRemoveCoin(String coinTypeCode,
			String itempTypeCode, long amount, String memo) {
		Log.i(TAG, "createRemoveCoin(coinTypeCode=" + coinTypeCode
				+ ", itempTypeCode=" + itempTypeCode + ", amount=" + amount
				+ ", memo=" + memo + ")");

		if (amount < 0) {
			// 0보다 음수인경우 코인을 remove할 수 없다.
			return null;
		}

		HSPCoin coin = new HSPCoin();
		coin.mCoinDataMap.put(ACTION_TYPE, REMOVE_COIN_ACTION);
		coin.mCoinDataMap.put(KEY_COIN_TYPE_CODE, coinTypeCode);
		coin.mCoinDataMap.put(KEY_ITEM_TYPE_CODE, itempTypeCode);
		coin.mCoinDataMap.put(KEY_AMOUNT, -amount);
		coin.mCoinDataMap.put(KEY_MEMO, memo);
		return coin;
	}

	private String makeCheckSum(ReqAddCoin req) {
		long targetMemberNo = req.targetMemberNo;
		int gameNo = HSPCore.getInstance().getGameNo();
		String coinTypeCode = req.coinTypeCode;
		String itemTypeCode = req.itemTypeCode;
		long amount = req.amount;
		int reasonTypeCode = req.reasonTypeCode;
		long senderMemberNo = req.senderMemberNo;
		long innerKey = ((targetMemberNo<<32 | amount <<32>>>32)/gameNo);
		long randomKey = req.randomKey;

		StringBuffer buffer = new StringBuffer();
		buffer.append(targetMemberNo);
		buffer.append(gameNo);
		buffer.append(coinTypeCode);
		buffer.append(itemTypeCode);
		buffer.append(amount);
		buffer.append(reasonTypeCode);
		buffer.append(senderMemberNo);
		buffer.append(innerKey);
		buffer.append(randomKey);
		Log.i(TAG, "makeCheckSum() : input=" + buffer.toString() + " innerKey=" + innerKey);

		String checkSum = "";
		try {
			MessageDigest md = MessageDigest.getInstance("SHA-256");
			byte[] input = buffer.toString()
					.getBytes("utf-8");
			byte[] bytes = md.digest(input);

			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < bytes.length; i++) {
				sb.append(Integer.toString((bytes[i] & 0xFF) + 0x100, 16)
						.substring(1));
			}
			checkSum = sb.toString();
			Log.i(TAG, "byte   : hex checksum=" + checkSum);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return checkSum;

	}

	/**
	 * 유저 코인 잔액을 전달하여 코인을 마이그레이션 합니다.<br>
	 * 
	 * @deprecated
	 *             
	 * @param coinTypeCode
	 *            조회하려는 코인의 종류입니다.<br>
	 * @param balance
	 * 			  유저 코인 잔액.
	 * @param callback 콜백.
	 */
	@Deprecated
	public static void migrateCoin(String coinTypeCode, long balance, final HSPMigrateCoinCB callback) {
		Log.i(TAG, "migrateCoin(coinTypeCode=" + coinTypeCode + ", balance=" + balance + ")");
		HSPUiResHandler responseHandler = new HSPUiResHandler() {
			@Override
			public void onReceive(Object sendData, HSPResult result,
					byte[] recvBytes) {
				if (callback != null) {
					if (result.isSuccess()) {
						AnsGetCoinBalance2 ans = new AnsGetCoinBalance2();
						MashupMessageUtil.load(ans, recvBytes);

						if (ans.header.status == 0) {
							callback.onCoinMigration(ans.freeCoinBalance,
									ans.paidCoinBalance, ans.totalCoinBalance, result);
						} else {
							callback.onCoinMigration(0, 0, 0,
									HSPResult.getResult("MASHUP", ans.header.status));

							if (HSPServiceDomainPermission.sendNeloBi()) {
								// BIP
								HSPBip.reportNeloLog(
										HSPNeloLogLevel.HSP_NELOLOGLEVEL_ERROR,
										"LINEGAME_STABILITY_COIN_MIGRATE_FAILED",
										"MASHUP", Integer.toString(ans.header.status),
										"HSPCoin.migrateCoin");
							}
						}
					} else {
						callback.onCoinMigration(0, 0, 0, result);

						if (HSPServiceDomainPermission.sendNeloBi()) {
							// BIP
							HSPBip.reportNeloLog(
									HSPNeloLogLevel.HSP_NELOLOGLEVEL_ERROR,
									"LINEGAME_STABILITY_COIN_MIGRATE_FAILED",
									result.toString(),
									Integer.toString(result.getCode()),
									"HSPCoin.migrateCoin");
						}
					}
				}
			}
		};

		ReqGetCoinBalance2 req = new ReqGetCoinBalance2();

		MashupMessageUtil.makeHeader(req.header);
		req.targetMemberNo = HSPCore.getInstance().getMemberNo();
		req.coinTypeCode = coinTypeCode;
		req.balance = balance;
		MashupMessageUtil.request(req, responseHandler);
	}

	/**
	 * 캐시된 코인 잔액을 조회합니다.<br>
	 * 
	 * @param coinTypeCode
	 *            조회하려는 코인의 종류입니다.<br>
	 */
	public static void queryCachedCoinBalance(String coinTypeCode,
			final HSPQueryCoinBalanceCB callback) {
		Log.i(TAG, "queryCachedCoinBalance(coinTypeCode=" + coinTypeCode + ")");
		HSPUiResHandler responseHandler = new HSPUiResHandler() {
			@Override
			public void onReceive(Object sendData, HSPResult result,
					byte[] recvBytes) {
				if (callback != null) {
					if (result.isSuccess()) {
						AnsGetCachedCoinBalance ans = new AnsGetCachedCoinBalance();
						MashupMessageUtil.load(ans, recvBytes);

						if (ans.header.status == 0) {
							callback.onQueryCoinBalance(ans.freeCoinBalance,ans.paidCoinBalance, ans.totalCoinBalance, result);
						} else {
							callback.onQueryCoinBalance(0, 0, 0,HSPResult.getResult("MASHUP", ans.header.status));

							if (HSPServiceDomainPermission.sendNeloBi()) {
								// BIP
								HSPBip.reportNeloLog(HSPNeloLogLevel.HSP_NELOLOGLEVEL_ERROR,
										"LINEGAME_STABILITY_COIN_GET_REMAIN_FAILED ",
										"MASHUP",
										Integer.toString(ans.header.status),
										"HSPCoin.queryCachedCoinBalance");
							}
						}
					} else {
						callback.onQueryCoinBalance(0, 0, 0, result);
						if (HSPServiceDomainPermission.sendNeloBi()) {
							// BIP
							HSPBip.reportNeloLog(HSPNeloLogLevel.HSP_NELOLOGLEVEL_ERROR,
									"LINEGAME_STABILITY_COIN_GET_REMAIN_FAILED ",
									result.toString(),
									Integer.toString(result.getCode()),
									"HSPCoin.queryCachedCoinBalance");
						}
					}
				}
			}
		};

		ReqGetCachedCoinBalance req = new ReqGetCachedCoinBalance();

		MashupMessageUtil.makeHeader(req.header);
		req.targetMemberNo = HSPCore.getInstance().getMemberNo();
		req.coinTypeCode = coinTypeCode;

		MashupMessageUtil.request(req, responseHandler);
	}

	/**
	 * 코인 잔액을 조회합니다.<br>
	 * 실패하면 실패 결과와 함께 콜백이 호출됩니다.<br>
	 * @param coinTypeCode
	 *            조회하려는 코인의 종류입니다.<br>
	 */
	public static void queryCoinBalance(String coinTypeCode,
			final HSPQueryCoinBalanceCB callback) {
		Log.i(TAG, "queryCoinBalance(coinTypeCode=" + coinTypeCode + ")");
		HSPUiResHandler responseHandler = new HSPUiResHandler() {
			@Override
			public void onReceive(Object sendData, HSPResult result,
					byte[] recvBytes) {
				if (callback != null) {
					if (result.isSuccess()) {
						AnsGetCoinBalance ans = new AnsGetCoinBalance();
						MashupMessageUtil.load(ans, recvBytes);

						if (ans.header.status == 0) {
							callback.onQueryCoinBalance(ans.freeCoinBalance,
									ans.paidCoinBalance, ans.totalCoinBalance,
									result);
						} else {
							callback.onQueryCoinBalance(0, 0, 0, HSPResult
									.getResult("MASHUP", ans.header.status));

							if (HSPServiceDomainPermission.sendNeloBi()) {
								// BIP
								HSPBip.reportNeloLog(
										HSPNeloLogLevel.HSP_NELOLOGLEVEL_ERROR,
										"LINEGAME_STABILITY_COIN_GET_REMAIN_FAILED ",
										"MASHUP", Integer.toString(ans.header.status),
										"HSPCoin.queryCoinBalance");
							}
						}
					} else {
						callback.onQueryCoinBalance(0, 0, 0, result);

						if (HSPServiceDomainPermission.sendNeloBi()) {
							// BIP
							HSPBip.reportNeloLog(
									HSPNeloLogLevel.HSP_NELOLOGLEVEL_ERROR,
									"LINEGAME_STABILITY_COIN_GET_REMAIN_FAILED ",
									result.toString(),
									Integer.toString(result.getCode()),
									"HSPCoin.queryCoinBalance");
						}
					}
				}
			}
		};

		ReqGetCoinBalance req = new ReqGetCoinBalance();

		MashupMessageUtil.makeHeader(req.header);

		req.targetMemberNo = HSPCore.getInstance().getMemberNo();
		req.coinTypeCode = coinTypeCode;

		MashupMessageUtil.request(req, responseHandler);
	}
	
	/**
	 * 코인 거래기록을 조회합니다.<br>
	 * 
	 * @param coinTypeCode
	 *            조회하려는 코인의 종류입니다.<br>
	 * @param historyTypeCode
	 *            조회하려는 거래기록 종류입니다.<br>
	 * @param seqOffset
	 *            조회할 거래기록 시작 Sequence값입니다.<br>
	 * @param count
	 *            조회할 거래기록 건수입니다.<br>
	 */
	public static void queryCoinHistory(String coinTypeCode,
			int historyTypeCode, long seqOffset, int count,
			final HSPQueryCoinHistoryCB callback) {
		Log.i(TAG, "queryCoinHistory(coinTypeCode=" + coinTypeCode
				+ ", historyTypeCode=" + historyTypeCode + ", sequenceOffset="
				+ seqOffset + ", count=" + count + ")");
		HSPUiResHandler responseHandler = new HSPUiResHandler() {
			@Override
			public void onReceive(Object sendData, HSPResult result,
					byte[] recvBytes) {
				if (callback != null) {
					if (result.isSuccess()) {
						AnsGetAddCoinHistory ans = new AnsGetAddCoinHistory();
						MashupMessageUtil.load(ans, recvBytes);

						if (ans.header.status == 0) {
							List<HSPCoinHistory> histList = new ArrayList<HSPCoinHistory>();

							for (AddCoinHistory hist : (Vector<AddCoinHistory>) ans.historyList) {
								HSPCoinHistory coinHist = null;
								coinHist = new HSPCoinHistory();
								coinHist.mSequence = hist.seq;
								coinHist.mCheckSum = hist.checksum;
								coinHist.mGameNo = hist.gameNo;
								coinHist.mMemberNo = hist.targetMember.memberNo;
								coinHist.mCoinTypeCode = hist.coinTypeCode;
								coinHist.mItemTypeCode = hist.itemTypeCode;
								coinHist.mAmount = hist.amount;
								coinHist.mTotalCoinBalance = hist.totalCoinBalance;
								coinHist.mSenderMemberNo = hist.sender.memberNo;
								coinHist.mCountryCode = hist.countryCode;
								coinHist.mReasonTypeCode = hist.reasonTypeCode;
								coinHist.mMemo = hist.memo;
								coinHist.mRefundSequence = hist.refundSeq;
								coinHist.mRegisterTime = hist.registerTime;
								coinHist.mReserved = hist.reserved;

								histList.add(coinHist);
							}

							callback.onQueryCoinHistory(histList,
									ans.freeCoinBalance, ans.paidCoinBalance,
									ans.totalCoinBalance, result);
						} else {
							callback.onQueryCoinHistory(null, 0, 0, 0,
									HSPResult.getResult("MASHUP",
											ans.header.status));
						}

					} else {
						callback.onQueryCoinHistory(null, 0, 0, 0, result);
					}
				}
			}
		};

		ReqGetAddCoinHistory req = new ReqGetAddCoinHistory();

		
		MashupMessageUtil.makeHeader(req.header);
		req.targetMemberNo = HSPCore.getInstance().getMemberNo();
		req.coinTypeCode = coinTypeCode;
		req.historyTypeCode = historyTypeCode;
		req.seqOffset = seqOffset;
		req.count = count;

		MashupMessageUtil.request(req, responseHandler);
	}
	
	/**
	 * 해당 코인을 0으로 만듭니다.<br>
	 * 
	 * @param coinTypeCode
	 *            사용자가 가지고 있는 코인타입입니다.<br>
	 * @param callback
	 *            결과를 받기 위한 콜백입니다.<br>
	 */
	public static void resetCoin(String coinTypeCode, HSPCoinActionCB callback) {
		Log.i(TAG, "resetCoin(coinTypeCode=" + coinTypeCode + ")");
		
		HSPCoin resetCoin = new HSPCoin();
		resetCoin.mCoinDataMap.put(ACTION_TYPE, RESET_COIN_ACTION);
		resetCoin.mCoinDataMap.put(KEY_COIN_TYPE_CODE, coinTypeCode);
		resetCoin.mCoinDataMap.put(KEY_AMOUNT, 0L);
		resetCoin.mCoinDataMap.put(KEY_MEMO, "");
		resetCoin.requestCoinAction(callback);
	}

	
	 /**
	 * 코인의 정보를 Map방식으로 받아 옵니다.<br>
	 * 
	 * @return Map<String, Object> 코인 Map 정보의 복사본을 반환합니다.<br>
	 * 
	 */
	public final Map<String, Object> getCoinDataMap() {
		Log.i(TAG, "getCoinDataMap()");
		Map<String, Object> map = new HashMap<String, Object>();
		map.putAll(mCoinDataMap);
		return map;
	}

	/**
	 * 현재 HSPCoin 안의 데이터정보에 맞게 코인을 추가, 차감, 전송, 초기화를 시도 합니다.<br>
	 *  
	 * @param callback
	 *            코인 요청 결과에 대한 callback을 받기 위한 함수입니다.<br>
	 * 
	 */
	
	public final void requestCoinAction(final HSPCoinActionCB callback) {

		Log.i(TAG, "requestCoinAction()" );

		final String coinType = (String) mCoinDataMap.get(ACTION_TYPE);
		if (coinType == null) {
			Log.e(TAG, "requestCoinAction Error!! coinType is null");
			return;
		}

		HSPUiResHandler responseHandler = new HSPUiResHandler() {
			@Override
			public void onReceive(Object sendData, HSPResult result,
					byte[] recvBytes) {
				if (callback != null) {
					if (result.isSuccess()) {
						AnsAddCoin ans = new AnsAddCoin();
						MashupMessageUtil.load(ans, recvBytes);

						if (ans.header.status == 0) {
							callback.onCoinAction(ans.totalCoinBalance, result);
						} else {
							callback.onCoinAction(0, HSPResult.getResult(
									"MASHUP", ans.header.status));

							reportCoinActionFailure(coinType, "MASHUP", Integer.toString(ans.header.status));
						}
					} else {
						callback.onCoinAction(0, result);
						reportCoinActionFailure(coinType, result.toString(), Integer.toString(result.getCode()));
					}
				}
			}

		};

		ReqAddCoin req = new ReqAddCoin();
		MashupMessageUtil.makeHeader(req.header);

		req.targetMemberNo = HSPCore.getInstance().getMemberNo();
		req.coinTypeCode = (String)mCoinDataMap.get(KEY_COIN_TYPE_CODE);
		req.itemTypeCode = "";
		req.amount = (Long)mCoinDataMap.get(KEY_AMOUNT);
		req.reasonTypeCode = 1;

		req.senderMemberNo = 0L;
		String memo = (String)mCoinDataMap.get(KEY_MEMO);
		if (memo == null) {
			memo = "";
		}
		req.memo = memo;
		req.randomKey = (Long)mCoinDataMap.get(RANDOM_KEY);

		if (coinType.equals(ADD_COIN_ACTION)) {
			// add coin setting completed
		} else if (coinType.equals(REMOVE_COIN_ACTION)) {
			if (HSPServiceDomainPermission.sendNeloBi()) {
				req.itemTypeCode = (String) mCoinDataMap.get(KEY_ITEM_TYPE_CODE);
			}
		} else if (coinType.equals(SEND_COIN_ACTION)) {
			req.targetMemberNo = (Long)mCoinDataMap.get(KEY_RECEIVE_MEMBER_NO);
			req.senderMemberNo = HSPCore.getInstance().getMemberNo();
		} else if (coinType.equals(RESET_COIN_ACTION)) {
			req.reasonTypeCode = 5;
		}
		

		req.checksum = makeCheckSum(req);

		MashupMessageUtil.request(req, responseHandler);
	}

	private static void reportCoinActionFailure(String coinType, String detail, String code) {
		if (HSPServiceDomainPermission.sendNeloBi()) {
			// BIP
			if (coinType.equals(ADD_COIN_ACTION)) {
				HSPBip.reportNeloLog(
						HSPNeloLogLevel.HSP_NELOLOGLEVEL_ERROR,
						"LINEGAME_STABILITY_COIN_ADD_FAILED",
						detail,
						code,
						"HSPCoin.requestCoinAction.ADD_COIN_ACTION");
			} else if (coinType.equals(REMOVE_COIN_ACTION)) {
				HSPBip.reportNeloLog(
						HSPNeloLogLevel.HSP_NELOLOGLEVEL_ERROR,
						"LINEGAME_STABILITY_COIN_REMOVE_FAILED",
						detail,
						code,
						"HSPCoin.requestCoinAction.ADD_COIN_ACTION");
			} else if (coinType.equals(SEND_COIN_ACTION)) {
				HSPBip.reportNeloLog(
						HSPNeloLogLevel.HSP_NELOLOGLEVEL_ERROR,
						"LINEGAME_STABILITY_COIN_SEND_FAILED",
						detail,
						code,
						"HSPCoin.requestCoinAction.ADD_COIN_ACTION");
			}
		}
	}

	public interface HSPCoinActionCB {
		/**
		 * 코인 요청 결과 콜백
		 * 
		 * @param balance 요청 후 코인 전체 잔액
		 * @param result 성공 또는 실패 여부
		 */
		void onCoinAction(long balance, HSPResult result);
	}

	public static class HSPCoinHistory {

		long mSequence;
		String mCheckSum;
		int mGameNo;
		long mMemberNo;
		String mCoinTypeCode;
		String mItemTypeCode;
		long mAmount; 
		long mTotalCoinBalance;
		long mSenderMemberNo;
		String mCountryCode;
		int mReasonTypeCode;
		String mMemo;
		long mRefundSequence;
		long mRegisterTime; 
		String mReserved;

		HSPCoinHistory(){};
		
		public long getAmount() {
			return mAmount;
		}

		public String getCheckSum() {
			return mCheckSum;
		}

		public String getCoinTypeCode() {
			return mCoinTypeCode;
		}

		public String getCountryCode() {
			return mCountryCode;
		}

		public int getGameNo() {
			return mGameNo;
		}

		public String getItemTypeCode() {
			return mItemTypeCode;
		}

		public long getMemberNo() {
			return mMemberNo;
		}

		public String getMemo() {
			return mMemo;
		}

		public int getReasonTypeCode() {
			return mReasonTypeCode;
		}

		public long getRefundSequence() {
			return mRefundSequence;
		}

		public long getRegisterTime() {
			return mRegisterTime;
		}

		public String getReserved() {
			return mReserved;
		}

		public long getSenderMemberNo() {
			return mSenderMemberNo;
		}

		public long getSequence() {
			return mSequence;
		}

		public long getTotalCoinBalance() {
			return mTotalCoinBalance;
		}
		
		@Override
		public String toString() {
			return "HSPCoinHistory [Sequence="+mSequence+", CheckSum="+mCheckSum+", GameNo="+mGameNo+
					", MemberNo="+mMemberNo+", CoinTypeCode="+mCoinTypeCode+", ItemTypeCode="+mItemTypeCode+
					", Amount="+mAmount+", TotalCoinBalance="+mTotalCoinBalance+", SenderMemberNo="+mSenderMemberNo+
					", CountryCode="+mCountryCode+", ReasonTypeCode="+mReasonTypeCode+", Memo="+mMemo+
					", RefundSequence="+mRefundSequence+", RegisterTime="+mRegisterTime+", Reserve="+mReserved+"]";
		}
	}

	/**
	 * Hsp Migrate Coin 콜백.
	 */
	public interface HSPMigrateCoinCB {
		/**
		 * Migrate Coin 콜백.
		 * 
		 * @param freeBalance 무료코인 잔액.
		 * @param paidBalance 유료코인 잔액.
		 * @param totalBalance 전체코인 잔액.
		 * @param result 성공 또는 실패 여부.
		 */
		void onCoinMigration(long freeBalance, long paidBalance, long totalBalance, HSPResult result);
	}

	public interface HSPQueryCoinBalanceCB {
		/**
		 * 유저 코인 잔액 조회 결과 
		 * 
		 * @param freeBalance 무료코인 현재 잔액
		 * @param paidBalance 유료코인 현재 잔액
		 * @param totalBalance 총 코인의 현재 잔액
		 * @param result 성공 또는 실패 여부
		 */
		void onQueryCoinBalance(long freeBalance, long paidBalance, long totalBalance, HSPResult result);
	}

	public interface HSPQueryCoinHistoryCB
	{	
		/**
		 * 코인 사용내역 조회 결과 
		 * 
		 * @param histList 요청된 사용내역
		 * @param freeBalance 무료코인 현재 잔액
		 * @param paidBalance 유료코인 현재 잔액
		 * @param totalBalance 총 코인의 현재 잔액
		 * @param result 성공 또는 실패 여부
		 */
		void onQueryCoinHistory(List<HSPCoinHistory> histList, long freeBalance, long paidBalance, long totalBalance, HSPResult result);
	}

}
