/*
 * Loads, for one member, the first and last played dates of a list of games and hands them to a
 * caller's callback. When HSPCacheManager allows cache use at call time, HSPGameLogCache is asked
 * first, and a non-null result is posted to the UI thread without sending any request. Otherwise a
 * ReqGetPlayedGameLog is sent, and an anonymous HSPUiResHandler turns the AnsGetPlayedGameLog
 * reply into HSPGameLog objects, stores them in the cache and reads them back. Instances are
 * filled only by this class and by the cache in the same package, which set the protected fields
 * directly; the public getters only read them.
 */
package com.ixrorio.hsp;

import com.ixrorio.hsp.core.HSPUiResHandler;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.CalendarUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetPlayedGameLog;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetPlayedGameLog;
import com.ixrorio.hsp.xdr.hsp13.response.PlayedGameLog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * class for game log of the member for a game
 *
 */
public final class HSPGameLog {

    private final static String TAG = "HSPGameLog";

    /**
     * Protected rather than private so HSPGameLogCache, in the same package, can fill an instance
     * straight from a database row.
     */
    protected int mGameNo;

    protected Date mFirstPlayedDate;

    protected Date mLastPlayedDate;

    /**
     * Callers outside the package get instances only through loadGameLogs; every field starts as 0
     * or null until filled.
     */
    protected HSPGameLog() {
    }

    /**
     * Load game log data of the member.<br> It requests <b>asynchronously</b> to load game log to HSP server.
     */
    public static void loadGameLogs(final List<Integer> gameNos, final long memberNo, final HSPLoadGameLogsCB callback) {
        Log.i(TAG, "loadGameLogs(gameNos="+gameNos+",memberNo="+memberNo+")");
        // Decided once, from the current time when the call is made; the same value later decides
        // whether the reply is written to the cache, however late the response arrives.
        final boolean isCacheEnabled = HSPCacheManager.useCacheData(System
                .currentTimeMillis()); // cache
        // Fetched even when caching is off; getInstance keeps whatever Context it was first given.
        final HSPGameLogCache cache = HSPGameLogCache.getInstance(ResourceUtil
                .getContext()); // cache
        
        

        // Runs when the request completes; with a null callback the reply is neither parsed nor
        // cached.
        HSPUiResHandler handler = new HSPUiResHandler() {

            @Override
            public final void onReceive(Object params, HSPResult result, byte[] data) {
                if (callback != null) {
                    if (result.isSuccess()) {
                        AnsGetPlayedGameLog ans = new AnsGetPlayedGameLog();
                        MashupMessageUtil.load(ans, data);
                        List<HSPGameLog> list = new ArrayList<HSPGameLog>();
                        // Status 0 is the only server status treated as success; any other value
                        // is reported as a MASHUP result with a null list.
                        if(ans.header.status == 0){
                            // Walks the answer's own gameNoList, so the order follows the reply,
                            // and a game number with no entry in gameLogMap is skipped rather than
                            // added with null dates.
                            for (Integer gameNo : ans.gameNoList) {
                                PlayedGameLog playedGameLog = ans.gameLogMap.get(gameNo);
                                HSPGameLog gameLog = new HSPGameLog();
                                if (playedGameLog != null) {
                                    gameLog.mGameNo = playedGameLog.gameNo;
                                    gameLog.mFirstPlayedDate = CalendarUtil
                                            .convertString14ToDate(playedGameLog.firstLoginTime);
                                    gameLog.mLastPlayedDate = CalendarUtil
                                    .convertString14ToDate(playedGameLog.lastLoginTime);
                                    Log.i(TAG, "gameLog "+gameLog);
                                    list.add(gameLog);
                                }
                            }
                            // cache start - request and insert cache
                            if (isCacheEnabled
                                    && ans.gameNoList.size() > 0
                                    && cache.insert(memberNo, list)) {
                                // After a successful insert, the reply is replaced by a cache read
                                // in the order of gameNos when that read finds rows. Dates then
                                // come back as whole seconds.
                                List<HSPGameLog> cached = cache.select(memberNo, gameNos);
                                if (cached != null) {
                                    list.clear();
                                    list.addAll(cached);
                                }
                            }
                            // On this path the list can be empty, for example when no requested
                            // game appears in gameLogMap, but it is never null.
                            callback.onGameLogsLoad(list, result);
                        }
                        else {
                            callback.onGameLogsLoad(null, HSPResult.getResult(
                                            "MASHUP",
                                            ans.header.status));
                        }
                    } else {
                        // A failed request passes the handler's result through with a null list.
                        callback.onGameLogsLoad(null, result);
                    }
                }
            }
        };
        // post Mashup request
        if (isCacheEnabled) {
            // A non-null list means the cache held at least one row for this member among gameNos,
            // already sorted into the order of gameNos; only a null result leads to the network
            // request.
            final List<HSPGameLog> list = cache.select(memberNo,
                    gameNos);
            if (list != null) {
                Log.i(TAG, "All DB cache!!");
                if (callback != null) {
                    // Delivers the cached list through UiThreadUtil with a success result tagged
                    // HSPSERVICE, and no request is made.
                    UiThreadUtil.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            callback
                                    .onGameLogsLoad(
                                            list,
                                            HSPResult
                                                    .getSuccessResult("HSPSERVICE"));
                        }
                    });
                }
            } else {
                // The header is filled by makeHeader before the body fields; the request asks for
                // every number in gameNos for memberNo, and the reply goes to handler.
                ReqGetPlayedGameLog req = new ReqGetPlayedGameLog();
                MashupMessageUtil.makeHeader(req.header);
                req.memberNo = memberNo;
                req.gameNoList.addAll(gameNos);
                MashupMessageUtil.request(req, handler);
            }
        } else {
            // The same request as on a cache miss, used when caching is off for this call; the
            // handler then neither writes to nor reads from the cache.
            ReqGetPlayedGameLog req = new ReqGetPlayedGameLog();
            MashupMessageUtil.makeHeader(req.header);
            req.memberNo = memberNo;
            req.gameNoList.addAll(gameNos);
            MashupMessageUtil.request(req, handler);
        }
    }

    /**
     * Return <i>FirstPlayedDate</i> of this game for the member.
     */
    public final Date getFirstPlayedDate() {
        // May be null, for instance when a cached row stored 0 for this date.
        return mFirstPlayedDate;
    }

    /**
     * Return <i>GameNo</i> of this game log.
     */
    public final int getGameNo() {
        return mGameNo;
    }

    /**
     * Return <i>LastPlayedDate</i> of this game for the member.
     */
    public final Date getLastPlayedDate() {
        return mLastPlayedDate;
    }
    
    @Override
    public final String toString() {
        return "HSPGameLog [GameNo=" + mGameNo + ", FirstPlayedDate=" + mFirstPlayedDate
                + ", LastPlayedDate=" + mLastPlayedDate + "]";
    }

    /**
     * Callback interface for loading game logs.
     *
     */
    public interface HSPLoadGameLogsCB {

        /**
         * This method will be called when executing loadGameLogs.
         *
         * @param gameLogs game logs loaded if success.
         * @param result {@link HSPResult} code.
         */
        public void onGameLogsLoad(List<HSPGameLog> gameLogs, HSPResult result);
    }
    
}
