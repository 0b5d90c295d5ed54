package com.ixrorio.hsp;

import android.app.Activity;
import android.graphics.Bitmap;

import com.ixrorio.hsp.core.HSPUiHttpResHandler;
import com.ixrorio.hsp.core.HSPUiResHandler;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.server.HSPImageService;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.AppUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetReleasedGameClient2ByGameNo;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetReleasedGameClient2List;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetReleasedGameClient2ByGameNo;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetReleasedGameClient2List;
import com.ixrorio.hsp.xdr.hsp13.response.GameClient2;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link HSPGame} 에 대한 정보를 가지고 SNS 서버를 통한 game 기능을 요청한다.
 * 
 */
public final class HSPGame {

	private static final String TAG = "HSPGame";

	protected String mGameID;
	protected int mGameNo;
	protected String mGameName;
	protected String mGameIconURL;
	protected String mCustomURL;
	protected String mStatusCode;
	protected long mAdminMemberNo;
	protected String mRedirectionURL;
	protected String mBundleID;
	protected String mMarketURL;

	/**
	 * {@link HSPGame} 의 이미지 다운로드에 대한 결과를 받기 위한 콜백 인터페이스이다.
	 *
	 */
	public interface HSPDownloadGameIconCB {

		/**
		 * 이미지 다운로드 결과 콜백
		 * @param bitmap 다운로드한 이미지의 bitmap. 다운로드에 실패했거나 이미지가 없으면 null
		 * @param hspResult 결과 성공/실패 상태
		 */
		public void onIconDownload(
				Bitmap bitmap, 
				HSPResult hspResult);
	}

	/**
	 * {@link HSPGame}의 리스트를 요청한 결과를 받기 위한 콜백 인터페이스이다.
	 *
	 */
	public interface HSPLoadGamesCB {

		/**
		 * 게임정보 요청에 대한 콜백
		 * @param games {@link HSPGame} 리스트
		 * @param hspResult 결과 성공/실패 상태
		 */
		public void onGamesLoad(
				List<HSPGame> games, 
				HSPResult hspResult);
	}

	/**
	 * Because the class is final, this constructor is reachable only from this package. The
	 * loaders here and HSPGameCache fill the fields directly.
	 */
	protected HSPGame() {
	}
	
	/**
	 * Returns the current view's action, or an empty string when no view is current. The launch
	 * methods therefore never pass a null requester.
	 */
	private String getCurrentViewName() {
		HSPUiUri uri = HSPUiLauncher.getInstance().getCurrentView();
		return (uri != null) ? uri.getAction() : "";
	}
	
	/**
	 * 지정된 {@link HSPGame} 을 서비스하는 개발사의 회원 번호를 반환한다.
	 * @return the adminMemberNo
	 */
	public final long getAdminMemberNo() {
		return mAdminMemberNo;
	}

	/**
	 * 지정된 {@link HSPGame} 의 App 스키마를 반환한다.
	 * @return the bundleID
	 */
	public final String getBundleID() {
		return mBundleID;
	}

	/**
	 * 지정된 {@link HSPGame} 의 Custom 스키마를 반환한다.
	 * @return the customURL
	 */
	public final String getCustomURL() {
		return mCustomURL;
	}

	/**
	 * 지정된 {@link HSPGame}의 게임 아이디를 반환한다.
	 * @return the gameID
	 */
	public final String getGameID() {
		return mGameID;
	}

	/**
	 * 지정된 {@link HSPGame}의 아이콘 이미지 URL을 반환한다.
	 * @return the gameIconURL
	 */
	public final String getGameIconURL() {
		return mGameIconURL;
	}

	/**
	 * 지정된 {@link HSPGame}의 이름을 반환한다.
	 * @return the gameName
	 */
	public final String getGameName() {
		return mGameName;
	}

	/**
	 * 지정된 {@link HSPGame}의 일련 번호를 반환한다.
	 * @return the gameNo
	 */
	public final int getGameNo() {
		return mGameNo;
	}

	/**
	 * 지정된 {@link HSPGame}의 마켓 URL을 반환한다.
	 * @return the marketURL
	 */
	public final String getMarketURL() {
		return mMarketURL;
	}

	/**
	 * 지정된 {@link HSPGame}의 리다이렉트 URL을 반환한다.
	 * @return the redirectionURL
	 */
	public final String getRedirectionURL() {
		return mRedirectionURL;
	}

	/**
	 * 지정된 {@link HSPGame}의 상태 코드를 반환한다.
	 * @return the statusCode
	 */
	public final String getStatusCode() {
		return mStatusCode;
	}
	
	/**
	 * 지정된 {@link HSPGame}의 설치 여부를 확인하고 boolean 값을 반환한다.
	 * @return 설치되어 있으면 true, 설치되어 있지 않으면 false
	 */
	public final boolean isInstalled() {
		return AppUtil.isExistApp(mCustomURL, mBundleID); 
	}

	/**
	 * 지정된 {@link HSPGame}의 지원 가능 여부를 반환한다.
	 * @return 지원 가능하면 true, 지원 가능하지 않으면 false.
	 */
	public final boolean isSupported() {
		// 상태 코드가 "latest" 인 경우에만 지원 가능
		return "latest".equalsIgnoreCase(this.mStatusCode);
	}
    
	/**
	 * Custom 스키마 또는 App 스키마를 이용하여 지정된 {@link HSPGame}을 시작한다.
	 * requesterURI이 지정된 경우에 Custom 스키마를 이용하여 실행하면 해당 requesterURI까지 전달된다. 
	 * @param requesterURI 해당 요청을 한 URL
	 * @return 시작에 성공하면 true, 실패하면 false.
	 */
	public final boolean launchApp(String requesterURI) {
		Log.i(TAG, "launchApp(requesterURI=" + requesterURI + ")");

		// A null requesterURI falls back to the current view's action, which may be empty.
		if (requesterURI == null) {
			requesterURI = getCurrentViewName();
		}

        return AppUtil.launchApp(mGameNo, mCustomURL, mBundleID, requesterURI);
	}
	
	/**
	 * Custom 스키마 또는 App 스키마를 이용하여 지정된 {@link HSPGame}을 시작한다.<br/>
	 * 해당 {@link HSPGame} 이 설치되어 있지 않은 경우 또는 시작에 실패한 경우에는 스토어를 실행한다.<br/>
	 * requesterURI 이 지정된 경우에 Custom 스키마를 이용하여 실행하면 해당 requesterURL 까지 전달된다.<br/>
	 * Game 이 이미 설치되어 있고 지원 가능한 버전임을 사전에 확신할 수 있는 경우에는 {@link #launchApp(String)} 을 사용하는 것도 좋다.
	 * @param activity 시작에 실패하는 경우 스토어를 실행할 때 사용하기 위한 Activity 
	 * @param requesterURI 해당 요청을 한 URL
	 * @return 시작 또는 스토어 실행에 성공하면 true, 실패하면 false.
	 */
	public final boolean launchAppOrStore(Activity activity, String requesterURI) {
		Log.i(TAG, "launchAppOrStore(requesterURI=" + requesterURI + ")");

		if (requesterURI == null) {
			requesterURI = getCurrentViewName();
		}
		return AppUtil.launchAppOrStore(activity, mGameNo, mCustomURL, mBundleID, mMarketURL, mRedirectionURL,
				requesterURI);
	}
	
	/**
	 * 스토어를 이용하여 지정된 {@link HSPGame}을 실행한다.
	 * requesterURI 이 지정된 경우에 Custom 스키마를 이용하여 실행하면 해당 requesterURL 까지 전달된다.
	 * @param requesterURI 해당 요청을 한 URL
	 * @return 스토어 실행에 성공하면 true, 실패하면 false.
	 */
	public final boolean launchStore(String requesterURI) {
		Log.i(TAG, "launchStore(requesterURI=" + requesterURI + ")");

		if (requesterURI == null) {
			requesterURI = getCurrentViewName();
		}

		return AppUtil.launchStore(mGameNo, mMarketURL, mRedirectionURL, requesterURI);
	}
	
	/**
	 * 지정된 {@link HSPGame}의 아이콘 이미지를 다운로드 한다.
	 * @param cb 다운로드 처리 상태를 받기 위한 callback
	 */
	public final void downloadGameIcon(final HSPDownloadGameIconCB cb) {
		Log.i(TAG, "downloadGameIcon()");
		
		HSPUiHttpResHandler httpResHandler = new HSPUiHttpResHandler() {
			public void onReceive(
					Object tag, 
					HSPResult hspResult, 
					int httpCode, 
					Object httpResponse) {
				
				// With a null cb the download still runs and its result is discarded.
				if(cb != null) {
					if(hspResult.isSuccess()) {
						// On success the response is expected to be a Bitmap; any other type fails
						// this cast.
						Bitmap bitmap = (Bitmap)httpResponse;
						cb.onIconDownload(
								bitmap, 
								HSPResult.getSuccessResult("ICONSERVICE"));
					} else {
						// A 404 is treated as "no icon": it is reported as success with a null
						// bitmap, as the callback contract states. Other failures keep the
						// original code under ICONSERVICE.
						if (httpCode == 404) {
							cb.onIconDownload(
									null,
									HSPResult.getSuccessResult("ICONSERVICE"));
							
						} else {
							cb.onIconDownload(
									null, 
									HSPResult.getResult("ICONSERVICE", hspResult.getCode()));
						}
					}
				}
			}
		};
		
		HSPImageService.downloadIcon(mGameIconURL, httpResHandler);
	}
	
	/**
	 * 게임 정보를 문자열로 반환한다.
	 */
	@Override
	public final String toString() {
		return "HSPGame [GameNo=" + mGameNo + ", GameID=" + mGameID
				+ ", GameName=" + mGameName + ", GameIconURL=" + mGameIconURL
				+ ", StatusCode=" + mStatusCode + ", AdminMemberNo="
				+ mAdminMemberNo + ", RedirectionURL=" + mRedirectionURL
				+ ", BundleID=" + mBundleID + ", CustomURL=" + mCustomURL
				+ ", MarketURL=" + mMarketURL + "]";
	}
	
	/**
	 * Requests a page of released games, sending gameIndex as the offset and gameCount as the
	 * count. The request is sent even when cb is null, but the response is then dropped without
	 * being cached.
	 */
	public static void loadGames(int gameIndex, int gameCount, final HSPLoadGamesCB cb) {
		Log.i(TAG, "loadGames(index=" + gameIndex + ",count=" + gameCount + ")");
		
        HSPUiResHandler resHandler = new HSPUiResHandler() {
            public void onReceive(Object userTag, HSPResult hspResult, byte[] responseBytes) {
                if (cb != null) {
                    if (hspResult.isSuccess()) {
                        AnsGetReleasedGameClient2List responseMessage = new AnsGetReleasedGameClient2List();
                        MashupMessageUtil.load(responseMessage, responseBytes);
                        
                        List<HSPGame> games = new ArrayList<HSPGame>();
                        // Unlike the by-number overload, cache use here is decided when the
                        // response arrives, not when the request is made.
                        boolean savedData = HSPCacheManager.useCacheData(System.currentTimeMillis());
                        HSPGameCache cache = HSPGameCache.getInstance(ResourceUtil.getContext());
                        // A non-zero header status is reported as a MASHUP result carrying that
                        // status, with a null list.
                        if (responseMessage.header.status == 0) {
                            for (Object item : responseMessage.gameClientList) {
                                GameClient2 gameClient = (GameClient2) item;
                                
                            	HSPGame game = new HSPGame();
                                game.mGameNo = gameClient.info.gameNo;
                                game.mGameID = gameClient.info.gameId;
                                game.mGameName = gameClient.info.gameName;
                                game.mGameIconURL = gameClient.info.gameIconS;
                                game.mStatusCode = gameClient.statusCode;
                                game.mAdminMemberNo = gameClient.info.adminMemberNo;
                                game.mRedirectionURL = gameClient.info.redirectionUrl;
                                game.mBundleID = gameClient.bundleId;
                                game.mCustomURL = gameClient.customUrl;
                                game.mMarketURL = gameClient.marketUrl;
                                // gameNo 가 0 인 항목은 제외
                                if (game.mGameNo != 0) {
                                    games.add(game);
                                }
                            }

                            // Entries with game number 0 were never added, so they are never
                            // cached. The insert result is not checked; the callback gets the
                            // fetched list either way.
                            if (savedData) {
                                cache.insert(games);
                            }
                            cb.onGamesLoad(games, hspResult);
                        } else {
                            HSPResult mashupResult = HSPResult.getResult("MASHUP",
                                    responseMessage.header.status);
                            cb.onGamesLoad(null, mashupResult);
                        }
                    } else {
                        cb.onGamesLoad(null, hspResult);
                    }
                }
            }
        };
        ReqGetReleasedGameClient2List msg = new ReqGetReleasedGameClient2List();
        MashupMessageUtil.makeHeader(msg.header);
        msg.osNo = 2;
        msg.offset = gameIndex;
        msg.count = gameCount;
        msg.marketCode = HSPCore.getInstance().getConfiguration().getMarketCode();
        MashupMessageUtil.request(msg, resHandler);
    }

	/**
	 * Looks up the given game numbers, answering from the local cache when HSPCacheManager allows
	 * it and asking the server only for numbers missing there. Games with number 0, or absent from
	 * the response, are left out, so the list can be shorter than gameNos. With a null cb the
	 * response is neither delivered nor cached.
	 */
	public static void loadGames(final List<Integer> gameNos, final HSPLoadGamesCB cb) {
		Log.i(TAG, "loadGames(gameNos=" + gameNos + ")");
		// Cache use is decided once, at call time, and the handler captures it. The response is
		// cached only if caching was allowed when the request was made.
		final boolean savedData = HSPCacheManager.useCacheData(System.currentTimeMillis());
		final HSPGameCache cache = HSPGameCache.getInstance(ResourceUtil.getContext());
		HSPUiResHandler resHandler = new HSPUiResHandler() {
            public void onReceive(Object userTag, HSPResult hspResult, byte[] responseBytes) {
                if (cb != null) {
                    if (hspResult.isSuccess()) {
                        AnsGetReleasedGameClient2ByGameNo responseMessage = new AnsGetReleasedGameClient2ByGameNo();
                        MashupMessageUtil.load(responseMessage, responseBytes);
                        
                        if (responseMessage.header.status == 0) {
                            List<HSPGame> games  = new ArrayList<HSPGame>();
                            for (Object gameNo : responseMessage.gameNoList) {
                                // A number listed in gameNoList with no entry in gameClientMap is
                                // skipped.
                                GameClient2 gameClient = (GameClient2) responseMessage.gameClientMap.get((Integer) gameNo);
                                HSPGame game = new HSPGame();
                                
                                if(gameClient != null){
	                                game.mGameNo = gameClient.info.gameNo;
	                                game.mGameID = gameClient.info.gameId;
	                                game.mGameName = gameClient.info.gameName;
	                                game.mGameIconURL = gameClient.info.gameIconS;
	                                game.mStatusCode = gameClient.statusCode;
	                                game.mAdminMemberNo = gameClient.info.adminMemberNo;
	                                game.mRedirectionURL = gameClient.info.redirectionUrl;
	                                game.mBundleID = gameClient.bundleId;
	                                game.mCustomURL = gameClient.customUrl;
	                                game.mMarketURL = gameClient.marketUrl;
	                                
	                                // gameNo 가 0 인 항목은 제외
	                                if (game.mGameNo != 0) {
	                                    games.add(game);
	                                }
                                }
                            }
                                              
                            // After a successful insert, the answer is re-read from the cache for
                            // all of gameNos. This merges games cached earlier with the ones just
                            // fetched, in request order. If the insert reports failure, the
                            // callback gets only the games just fetched. If the server lists no
                            // game numbers, nothing is inserted and the list is empty.
                            if (savedData && responseMessage.gameNoList.size() > 0) {
                                if (cache.insert(games)) {
                                    games.clear();
                                    games.addAll(cache.select(gameNos));
                                }
                            }
                            cb.onGamesLoad(games, hspResult);
                        } else {
                            HSPResult mashupResult = HSPResult.getResult("MASHUP",
                                    responseMessage.header.status);
                            cb.onGamesLoad(null, mashupResult);
                        }
                    } else {
                        cb.onGamesLoad(null, hspResult);
                    }
                }
            }
        };
        
        // 사용가능하다면 DB에 데이터가 있는지 확인하고, 없다면 API호출, 있다면 DB에서
        if (savedData) {
            List<HSPGame> myList = cache.select(gameNos);
            final List<HSPGame> finalRes = myList;
            List<Integer> gameList = new ArrayList<Integer>();
            gameList.addAll(gameNos);

            if(myList != null) {
                for(HSPGame myGame : myList){
                    Log.i(TAG, "cache DB exist gameNo:" + myGame.mGameNo);
                    if(myGame != null) {
                        // Integer.valueOf makes this remove(Object), which drops the matching game
                        // number; remove(int) would drop by list position instead. Only the first
                        // equal entry goes, so a number repeated in gameNos still leads to a
                        // server request.
                        gameList.remove(Integer.valueOf(myGame.mGameNo));
                    }
                }
            }
            
            // Every requested number was found in the cache, so no request is sent and the cached
            // list is delivered as an HSPSERVICE success. With caching on, an empty gameNos also
            // ends here with an empty list.
            if (gameList.isEmpty()) {
                Log.i(TAG, "All DB cache!!");
                if(cb != null)
                    UiThreadUtil.runOnUiThread(new Runnable() {
                        public void run() {
                            cb.onGamesLoad(finalRes, HSPResult.getSuccessResult("HSPSERVICE"));
                        }
                    });
            } else {
                ReqGetReleasedGameClient2ByGameNo msg = new ReqGetReleasedGameClient2ByGameNo();
                MashupMessageUtil.makeHeader(msg.header);
                msg.osNo = 2;
                // Only numbers absent from the cache are requested. The handler later re-reads the
                // full requested set from the cache.
                msg.gameNoList.addAll(gameList);
                msg.marketCode = HSPCore.getInstance().getConfiguration().getMarketCode();
                MashupMessageUtil.request(msg, resHandler);
            }
        } else {
            // With caching off, every number is requested and the response is never written to the
            // cache.
            ReqGetReleasedGameClient2ByGameNo msg = new ReqGetReleasedGameClient2ByGameNo();
            MashupMessageUtil.makeHeader(msg.header);
            msg.osNo = 2;
            msg.gameNoList.addAll(gameNos);
            msg.marketCode = HSPCore.getInstance().getConfiguration().getMarketCode();
            MashupMessageUtil.request(msg, resHandler);
        }
    }
}
