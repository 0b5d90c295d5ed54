/*
 * Keeps achievement IDs and ranking scores that still need reporting to the server in
 * SharedPreferences, and resends them later. Each entry is encrypted with AES128 and stored as a
 * string in a JSON array, under a key built from the current game and member numbers. The add
 * methods append on the thread pool. The report methods read the whole list and send it, and once
 * the server answers with header status zero they call the remove methods to drop exactly what was
 * sent. sAchievementLock and sRankingLock guard each list's read-modify-write, and
 * sAchievementFlag and sRankingFlag block a new report pass while answers are pending.
 */
package com.ixrorio.hsp;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.ixrorio.hsp.core.HSPResHandler;
import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.util.AES128;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.PreferenceUtil;
import com.ixrorio.hsp.xdr.hsp13.request.RankingScore;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSetAchieved;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSetRankingScoreList;
import com.ixrorio.hsp.xdr.hsp13.response.AnsSetAchieved;
import com.ixrorio.hsp.xdr.hsp13.response.AnsSetRankingScoreList;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

final class FailedDataCacheManager {

    private static final String TAG = "FailedDataCacheManager";
    /**
     * Key passed to every AES128 encrypt and decrypt call here; every stored entry was encrypted
     * with it, so reading entries back and matching them for removal depend on it staying the
     * same.
     */
    private static final String sEncryptionSeed = "ENCRYPTION_SEED_PLACEHOLDER";
    /**
     * Monitor for the achievement list and sAchievementFlag; the add, remove and report paths and
     * the response handler all synchronize on it, and since Java monitors are reentrant the
     * handler can call removeAchievementID while already holding it.
     */
    static final Object sAchievementLock = new Object[0];
    /**
     * Monitor for the ranking list and sRankingFlag, used the same way by the ranking add, remove
     * and report paths and by the ranking response handler.
     */
    static final Object sRankingLock = new Object[0];
    /**
     * Number of achievement reports awaiting an answer. reportCachedAchievementIDs returns at once
     * while this is above zero. It is decremented once for every entry that gets an answer or
     * cannot be sent.
     */
    static int sAchievementFlag = 0;
    /**
     * True from the moment a batch ranking request is sent until its handler runs, whatever the
     * result; reportCachedRankingScores does nothing while it is set.
     */
    static boolean sRankingFlag = false;

    private FailedDataCacheManager() {
    }

    /**
     * One cached ranking submission; its JSON form is what gets encrypted and stored, so equal
     * data must always produce the same string.
     */
    static class RankingData {
        private static final String SCORE_KEY = "score";
        private static final String FACTOR_KEY = "factor";
        private static final String EXTRA_DATA_KEY = "extraData";

        final double mScore;
        final int mFactor;
        final String mExtraData;

        RankingData(double score, int factor, String extraData) {
            mScore = score;
            mFactor = factor;
            mExtraData = extraData;
        }


        /**
         * Reverses toJSONString: json-simple reads the decimal score as a Double and the
         * whole-number factor as a Long, hence the casts. Returns null when the text is not valid
         * JSON, and the caller then skips the entry.
         */
        static RankingData parseJsonString(String jsonString) {
            RankingData rankingData = null;

            JSONObject object = (JSONObject)JSONValue.parse(jsonString);
            if (object != null) {
                rankingData = new RankingData((Double)object.get(SCORE_KEY),
                                              ((Long)object.get(FACTOR_KEY)).intValue(),
                                              (String)object.get(EXTRA_DATA_KEY));
            } else {
                Log.e(TAG, "failed to parse ranking json string: " + jsonString);
            }

            return rankingData;
        }

        /**
         * A LinkedHashMap fixes the key order, so the same values always give the same text, e.g.
         * score 1500.0, factor 2 and extra "x" give {"score":1500.0,"factor":2,"extraData":"x"};
         * removeRankingScore relies on this to re-encrypt an entry and find it in storage.
         */
        final String toJSONString() {
            Map<String,Object> map = new LinkedHashMap<String,Object>();
            map.put(SCORE_KEY, mScore);
            map.put(FACTOR_KEY, mFactor);
            map.put(EXTRA_DATA_KEY, mExtraData);

            return JSONValue.toJSONString(map);
        }

        /**
         * Scores are compared by bit pattern, so NaN equals NaN while 0.0 and -0.0 differ; a null
         * extraData equals only another null.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj instanceof RankingData == false) return false;
            RankingData data = (RankingData)obj;

            boolean extraDataEq = mExtraData==null? data.mExtraData==null : mExtraData.equals(data.mExtraData);
            return Double.doubleToLongBits(mScore) == Double.doubleToLongBits(data.mScore) &&
                   mFactor == data.mFactor &&
                   extraDataEq;
        }
    }

    /**
     * Returns at once and does the work on the thread pool. Under sAchievementLock it reads the
     * stored array or starts an empty one, appends the encrypted ID, and writes the array back
     * with a synchronous commit. Any failure, including encryption, is logged and leaves the
     * stored list unchanged.
     */
    static void addAchievementID(final String achievementID) {
        Log.i(TAG, "addAchievementID");
        HSPThreadPoolManager.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (sAchievementLock) {
                    try {
                        String encryptedValue = AES128.encrypt(sEncryptionSeed, achievementID);
    
                        SharedPreferences prefs = PreferenceUtil.getPreferences();
                        String jsonString = prefs.getString(getAchievementKey(), null);
                        JSONArray array;
                        if (TextUtils.isEmpty(jsonString)) {
                            array = new JSONArray();
                        } else {
                            array = (JSONArray)JSONValue.parse(jsonString);
                        }
    
                        // Duplicates are found by ciphertext, so both this check and later removal
                        // only match when the same ID always encrypts to the same string.
                        if (array.contains(encryptedValue) == false)
                            array.add(encryptedValue);
    
                        Editor editor = prefs.edit();
                        if (editor != null) {
                            editor.putString(getAchievementKey(), array.toJSONString());
                            editor.commit();
                        }
                    } catch (Exception e) {
                        Log.e(TAG, e.toString(), e);
                    }
                }
            }
        });
    }

    /**
     * Same flow as addAchievementID but for the ranking list; the stored entry is the encrypted
     * JSON of a RankingData, and if encryption fails nothing is written.
     */
    static void addRankingScore(final double score, final int factor, final String extraData) {
        Log.i(TAG, "addRankingScore");
        HSPThreadPoolManager.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (sRankingLock) {
                    SharedPreferences prefs = PreferenceUtil.getPreferences();
                    String jsonString = prefs.getString(getRankingKey(), null);
                    JSONArray array;
                    if (TextUtils.isEmpty(jsonString)) {
                        array = new JSONArray();
                    } else {
                        array = (JSONArray)JSONValue.parse(jsonString);
                    }
    
                    RankingData rankingData = new RankingData(score, factor, extraData);
                    String encryptedValue;
                    try {
                        encryptedValue = AES128.encrypt(sEncryptionSeed, rankingData.toJSONString());
                    } catch (Exception e) {
                        Log.e(TAG, e.toString(), e);
                        return;
                    }
    
                    if (array.contains(encryptedValue) == false)
                        array.add(encryptedValue);
    
                    Editor editor = prefs.edit();
                    if (editor != null) {
                        editor.putString(getRankingKey(), array.toJSONString());
                        editor.commit();
                    }
                }
            }
        });
    }

    /**
     * Drops both stored lists for the current game and member; SharedPreferences treats putString
     * with null as removing the key.
     */
    private static void clear() {
        Editor editor = PreferenceUtil.getPreferences().edit();
        if (editor != null) {
            editor.putString(getAchievementKey(), null);
            editor.commit();
        }

        if (editor != null) {
            editor.putString(getRankingKey(), null);
            editor.commit();
        }
    }

    /**
     * Logs both stored lists, first raw and then decrypted entry by entry; a decrypt failure is
     * logged and the loop moves on to the next entry.
     */
    private static void dump() {
        SharedPreferences prefs = PreferenceUtil.getPreferences();
        String jsonString = prefs.getString(getAchievementKey(), null);
        Log.i(TAG, "Achievement: " + jsonString);

        JSONArray array;
        if (TextUtils.isEmpty(jsonString) == false) {
            array = (JSONArray)JSONValue.parse(jsonString);
            if (array != null) {
                sAchievementFlag = array.size();
                for (Object obj : array) {
                    try {
                        String decryptedStr = AES128.decrypt(sEncryptionSeed, (String)obj);
                        Log.i(TAG, "decryptAchievementID: " + decryptedStr);
                    } catch (Exception e) {
                        try {
                            Log.e(TAG, e.toString(), e);
                        } catch (Exception se) {
                            Log.e(TAG, se.toString(), se);
                        }
                    }
                }
            }
        }

        jsonString = prefs.getString(getRankingKey(), null);
        Log.i(TAG, "Ranking: " + jsonString);

        if (TextUtils.isEmpty(jsonString) == false) {
            array = (JSONArray)JSONValue.parse(jsonString);
            if (array != null) {
                sAchievementFlag = array.size();
                for (Object obj : array) {
                    try {
                        String decryptedStr = AES128.decrypt(sEncryptionSeed, (String)obj);
                        Log.i(TAG, "decryptAchievementID: " + decryptedStr);
                    } catch (Exception e) {
                        try {
                            Log.e(TAG, e.toString(), e);
                        } catch (Exception se) {
                            Log.e(TAG, se.toString(), se);
                        }
                    }
                }
            }
        }
    }

    /**
     * Keys are scoped to the current game and member, e.g. game 12 and member 345 give
     * "achievement_12_345", so each member has a separate pending list and a member change points
     * every method at another list.
     */
    static String getAchievementKey() {
        return "achievement_" + HSPCore.getInstance().getGameNo() + "_" + HSPCore.getInstance().getMemberNo();
    }

    /**
     * Ranking counterpart of getAchievementKey, e.g. game 12 and member 345 give "ranking_12_345".
     */
    static String getRankingKey() {
        return "ranking_" + HSPCore.getInstance().getGameNo() + "_" + HSPCore.getInstance().getMemberNo();
    }

    /**
     * Runs on the caller's thread under sAchievementLock. It encrypts the ID again to find the
     * stored ciphertext, removes it and writes the shorter array back. An emptied array is written
     * as null, which removes the key so later reads see no list. Nothing is written when no list
     * is stored.
     */
    static void removeAchievementID(String achievementID) {
        Log.i(TAG, "removeAchievementID");
        synchronized (sAchievementLock) {
            String encryptedValue;
            try {
                encryptedValue = AES128.encrypt(sEncryptionSeed, achievementID);
            } catch (Exception e) {
                Log.e(TAG, e.toString(), e);
                return;
            }

            SharedPreferences prefs = PreferenceUtil.getPreferences();
            String jsonString = prefs.getString(getAchievementKey(), null);
            JSONArray array;
            if (TextUtils.isEmpty(jsonString) == false) {
                array = (JSONArray)JSONValue.parse(jsonString);
                array.remove(encryptedValue);
    
                Editor editor = prefs.edit();
                if (editor != null) {
                    if (array.size() == 0) {
                        editor.putString(getAchievementKey(), null);
                    } else {
                        editor.putString(getAchievementKey(), array.toJSONString());
                    }
                    editor.commit();
                }
            }
        }
    }

    /**
     * Ranking counterpart of removeAchievementID; the entry is found by re-encrypting
     * rankingData.toJSONString(), so every field must match the stored entry exactly.
     */
    static void removeRankingScore(RankingData rankingData) {
        Log.i(TAG, "removeRankingScore");
        synchronized (sRankingLock) {
            String encryptedValue;
            try {
                encryptedValue = AES128.encrypt(sEncryptionSeed, rankingData.toJSONString());
            } catch (Exception e) {
                Log.e(TAG, e.toString(), e);
                return;
            }

            SharedPreferences prefs = PreferenceUtil.getPreferences();
            String jsonString = prefs.getString(getRankingKey(), null);
            JSONArray array;
            if (TextUtils.isEmpty(jsonString) == false) {
                array = (JSONArray)JSONValue.parse(jsonString);
                array.remove(encryptedValue);
    
                Editor editor = prefs.edit();
                if (editor != null) {
                    if (array.size() == 0) {
                        editor.putString(getRankingKey(), null);
                    } else {
                        editor.putString(getRankingKey(), array.toJSONString());
                    }
                    editor.commit();
                }
            }
        }
    }

    /**
     * Sends one request per cached ID. The flag is set to the entry count, so a new pass starts
     * only after every sent ID has been answered. Entries that fail to decrypt are skipped.
     */
    static void reportCachedAchievementIDs() {
        HSPThreadPoolManager.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (sAchievementLock) {
                	// A positive count means answers from an earlier pass are still outstanding,
                	// so this pass is skipped rather than sending the same IDs again.
                	if (sAchievementFlag > 0) return;
                	
                    SharedPreferences prefs = PreferenceUtil.getPreferences();
                    String jsonString = prefs.getString(getAchievementKey(), null);
                    
                    if (TextUtils.isEmpty(jsonString)) {
                        return;
                    }
                    
                    JSONArray array = (JSONArray)JSONValue.parse(jsonString);
                    if (array == null) {
                    	return;
                    }
                    Log.i(TAG, "reportCachedAchievementIDs");
                    
                    // Set before any request goes out, e.g. three stored IDs give 3; if one fails
                    // to decrypt the count drops to 2, and it reaches zero once both remaining
                    // requests are answered.
                    sAchievementFlag = array.size();
                    
                    for (Object obj : array) {
                        String decryptedStr;
                        try {
                            decryptedStr = AES128.decrypt(sEncryptionSeed, (String)obj);
                            
                        } catch (Exception e) {
                            Log.e(TAG, e.toString(), e);
                            --sAchievementFlag;
                            continue;
                        }
                        
                        try {
                            final String achievementID = decryptedStr;
                    		HSPResHandler responseHandler = new HSPResHandler() {
                    			@Override
                    			public void onReceive(Object context, HSPResult result, byte[] rawData) {
                    			    // The answer arrives outside the loop's synchronized block, so
                    			    // the handler takes the lock again before touching the flag or
                    			    // the list.
                    			    synchronized (sAchievementLock) {
                    			    	// A failed call still counts as answered; the ID stays
                    			    	// stored and is retried on a later pass.
                    			    	if (!result.isSuccess()) {
                    			    	    --sAchievementFlag;
                    			    	    return;
                    			    	}

                    			        AnsSetAchieved ans = new AnsSetAchieved();
                    			        MashupMessageUtil.load(ans,rawData);
    
                                        int responseCode = result.getCode();
                                        Log.i(TAG, "reportCachedAchievementID result: " + responseCode);
    
                                        // Only a zero status removes the ID; any other status
                                        // keeps it for the next pass.
                                        if (ans.header.status == 0) {
                                            removeAchievementID(achievementID);
                                        }

                                        --sAchievementFlag;
                                    }
                                }
                            };
    
                            ReqSetAchieved request = new ReqSetAchieved();
                            MashupMessageUtil.makeHeader(request.header);
                            request.gameNo = HSPCore.getInstance().getGameNo();
                            request.memberNo = HSPCore.getInstance().getMemberNo();
                            request.achieveId = achievementID;
    
                            MashupMessageUtil.request(request, responseHandler);
                        } catch (Exception e) {
                            Log.e(TAG, e.toString(), e);
                            --sAchievementFlag;
                        }
                    }
                }
            }
        });
    }

    /**
     * Sends every readable cached score in a single ReqSetRankingScoreList for the current game,
     * each score carrying the current member number; sRankingFlag allows only one such batch in
     * flight at a time.
     */
    static void reportCachedRankingScores() {
        HSPThreadPoolManager.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (sRankingLock) {
                    if (sRankingFlag == false) {
                        SharedPreferences prefs = PreferenceUtil.getPreferences();
                        String jsonString = prefs.getString(getRankingKey(), null);
                        if (TextUtils.isEmpty(jsonString) == false) {
                            Log.i(TAG, "reportCachedRankingScores");
    
                            JSONArray array = (JSONArray)JSONValue.parse(jsonString);
                            if (array == null) {
                                return;
                            }
    
                            // Snapshot of what gets sent; only these entries are removed on
                            // success, so scores added while the request is pending stay stored
                            // for the next pass.
                            final List<RankingData> dataList = new ArrayList<RankingData>();
                            for (Object obj : array) {
                                String decryptedString;
                                try {
                                    decryptedString = AES128.decrypt(sEncryptionSeed, (String)obj);
                                } catch (Exception e) {
                                    Log.e(TAG, e.toString(), e);
                                    // Entries that cannot be decrypted stay in storage, because
                                    // removal covers only dataList.
                                    continue;
                                }
    
                                RankingData rankingData = RankingData.parseJsonString(decryptedString);
                                if (rankingData != null) {
                                    dataList.add(rankingData);
                                }
                            }

                            // If no entry could be read, the request still goes out, with an empty
                            // score list.
                            ReqSetRankingScoreList request = new ReqSetRankingScoreList();
                            MashupMessageUtil.makeHeader(request.header);
                            request.gameNo = HSPCore.getInstance().getGameNo();
                            for (RankingData data : dataList) {
                                RankingScore score = new RankingScore();
                                score.memberNo = HSPCore.getInstance().getMemberNo();
                                score.rankingFactor = data.mFactor;
                                score.rankingScore = data.mScore;
                                score.rankingExtra = data.mExtraData;
                                request.scoreList.add(score);
                            }
    
                            HSPResHandler responseHandler = new HSPResHandler() {
                            	@Override
                            	public void onReceive(Object context, HSPResult result, byte[] rawData) {
                            	    synchronized (sRankingLock) {
    
                            	        if (result.isSuccess()) {
                            	            AnsSetRankingScoreList ans = new AnsSetRankingScoreList();
                            	            MashupMessageUtil.load(ans, rawData);
    
                                            int responseCode = result.getCode();
                                            Log.i(TAG, "reportCachedRankingScores result: " + responseCode);
    
                                            // A zero status removes each sent entry by
                                            // re-encrypting it; a nonzero status or a failed call
                                            // keeps them all for a later retry.
                                            if (ans.header.status == 0) {
                                                for (RankingData data : dataList) {
                                                    removeRankingScore(data);
                                                }
                                            }
                            	        }

                                        // Cleared on every answer, successful or not, so the next
                                        // reportCachedRankingScores call can send again.
                                        sRankingFlag = false;
                                    }
                                }
                            };

                            // Set before sending, so a call that arrives before the answer sees
                            // the batch as in flight.
                            sRankingFlag = true;
                            MashupMessageUtil.request(request, responseHandler);
                        }
                    }
                }
            }
        });
    }
}
