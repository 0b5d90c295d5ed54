/*
 * Loads, saves and removes per-member game data kept on the server as bucket name/value pairs.
 * Each public call turns its bucket names, or its name/value map, into a vector of key objects
 * stamped with a member number. It wraps that vector in a request with a fresh header and the
 * current game number and sends it through MashupMessageUtil.request. The reply arrives in an
 * HSPUiResHandler, which decodes the raw bytes into the matching answer type and reports to the
 * caller's callback. Every call uses the current member except loadMemberDataFromMemberNo, which
 * takes the member number from its caller.
 */
package com.ixrorio.hsp;

import com.ixrorio.hsp.core.HSPUiResHandler;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.xdr.hsp13.request.GameBucketKey;
import com.ixrorio.hsp.xdr.hsp13.request.GameBucketKeyValue;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetGameBucketList;
import com.ixrorio.hsp.xdr.hsp13.request.ReqRemoveGameBucketList;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSetGameBucketList;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetGameBucketList;
import com.ixrorio.hsp.xdr.hsp13.response.AnsRemoveGameBucketList;
import com.ixrorio.hsp.xdr.hsp13.response.AnsSetGameBucketList;
import com.ixrorio.hsp.xdr.hsp13.response.GameBucketInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Vector;

/**
 * 게임별 회원 데이터를 서버에서 불러오거나 서버에 저장, 삭제하는 기능을 제공한다.
 * <p>
 * HSP서버에서는 회원과 버킷이름으로 고유한 키를 만들어 데이터를 저장한다.<br>
 * </p>
 */
public final class HSPMemberDataStorage {

    /**
     * 저장 메서드 콜백 인터페이스
     */
    public static interface HSPSaveMemberDataCB {
        /**
         * 데이터 저장 결과를 반환한다.
         * 
         * @param result
         *            결과 정보
         */
        public void onMemberDataSave(HSPResult result);
    }

    /**
     * 데이터 불러오기 메서드 콜백 인터페이스
     */
    public static interface HSPLoadMemberDataCB {
        /**
         * 불러온 데이터와 결과를 반환한다.
         * 
         * @param memberMetaDataMap
         *            버킷 이름과 값으로 이루어진 데이터
         * @param result
         *            결과 정보
         */
        public void onMemberDataLoad(Map<String, String> memberMetaDataMap, HSPResult result);
    }

    /**
     * 데이터를 삭제 호출 후 결과 콜백 인터페이스
     */
    public static interface HSPRemoveMemberDataCB {
        /**
         * 데이터 삭제 결과를 반환한다.
         * 
         * @param result
         *            결과 정보
         */
        public void onMemberDataRemove(HSPResult result);
    }

    /* constructors */
    private HSPMemberDataStorage() {
    }

    /**
     * 버킷 이름 목록으로 현재 회원의 게임 버킷 키 목록을 만든다.
     * 
     * @param keys
     * @return
     */
    private static Vector<GameBucketKey> createGameBucketKeySet(final List<String> keys) {
        // Builds one key per bucket name in list order, so the request asks for exactly these
        // buckets. An empty list yields an empty vector and so a request with no keys.
        Vector<GameBucketKey> gameBucketKeyList = new Vector<GameBucketKey>();

        for (String key : keys) {
            GameBucketKey gameBucketKey = new GameBucketKey();
            gameBucketKey.bucketName = key;
            // The member number is read from HSPCore for each key, so every key carries whichever
            // member is current when this loop runs.
            gameBucketKey.memberNo = HSPCore.getInstance().getMemberNo();
            gameBucketKeyList.add(gameBucketKey);
        }
        return gameBucketKeyList;
    }

    /**
     * Same as the overload above, but stamps every key with the given member number instead of the
     * current member's, which lets a caller read another member's buckets.
     */
    private static Vector<GameBucketKey> createGameBucketKeySet(final List<String> keys, final long memberno) {
        Vector<GameBucketKey> gameBucketKeyList = new Vector<GameBucketKey>();

        for (String key : keys) {
            GameBucketKey gameBucketKey = new GameBucketKey();
            gameBucketKey.bucketName = key;
            gameBucketKey.memberNo = memberno;
            gameBucketKeyList.add(gameBucketKey);
        }
        return gameBucketKeyList;
    }

    /**
     * Appends one entry per map entry to the vector the caller passes in; it does not clear that
     * vector first. The order follows the map's entry iteration order.
     */
    private static void createGameBucketKeyValue(final Map<String, String> keyvalues,
            final Vector<GameBucketKeyValue> gameBucketKeyValueList) {
        for (Iterator<Entry<String, String>> itr = keyvalues.entrySet().iterator(); itr.hasNext();) {
            Entry<String, String> entry = itr.next();
            GameBucketKeyValue gameBucketKeyValue = new GameBucketKeyValue();
            gameBucketKeyValue.bucketName = entry.getKey();
            gameBucketKeyValue.value = entry.getValue();
            // Saved values are always tied to the current member; no overload accepts another
            // member number.
            gameBucketKeyValue.memberNo = HSPCore.getInstance().getMemberNo();
            gameBucketKeyValueList.add(gameBucketKeyValue);
        }
    }

    /**
     * Flattens the decoded bucket list into a bucket-name to value map.
     */
    static HashMap<String, String> createHashMapFromGamebucketInfo(AnsGetGameBucketList msg) {
        Vector<GameBucketInfo> gameBucketInfoList = msg.gameBucketList;
        HashMap<String, String> onMemberDataLoadMap = new HashMap<String, String>();

        for (GameBucketInfo gameBucketInfo : gameBucketInfoList) {
            // If two entries share a bucket name, the later one overwrites the earlier, and the
            // HashMap keeps no list order.
            onMemberDataLoadMap.put(gameBucketInfo.bucketName, gameBucketInfo.value);
        }
        return onMemberDataLoadMap;
    }

    /**
     * 게임에서 사용되는 회원 데이터를 서버에서 불러온다. 서버에 저장된 회원 데이터만 반환한다.
     * 
     * @param keys
     *            불러올 버킷 이름 목록
     * @param cb
     */
    public static void loadMemberData(final List<String> keys, final HSPLoadMemberDataCB cb) {
        // The keys are built before the request, so the member number is the one current when this
        // call starts, not when the reply arrives.
        Vector<GameBucketKey> gameBucketKeyList = createGameBucketKeySet(keys);

        ReqGetGameBucketList req = new ReqGetGameBucketList();
        // The header is filled before the body fields are set and before the request is sent.
        MashupMessageUtil.makeHeader(req.header);
        req.gameNo = HSPCore.getInstance().getGameNo();
        req.gameBucketKeyList = gameBucketKeyList;

        // The request is asynchronous: this method returns at once, and the callback runs later
        // from onReceive.
        MashupMessageUtil.request(req, new HSPUiResHandler() {
            @Override
            public void onReceive(Object caller, HSPResult result, byte[] rawMessage) {
                AnsGetGameBucketList msg = new AnsGetGameBucketList();
                MashupMessageUtil.load(msg, rawMessage);

                // A status of 16 is reported as the success result. Any other status is passed
                // through as the result code.
                if (msg.header.status == 16) {
                    cb.onMemberDataLoad(createHashMapFromGamebucketInfo(msg), HSPResult.getSuccessResult("MASHUP"));
                } else {
                    // The map is still built and delivered when the status is not 16, so callers
                    // should check the result before trusting the map's contents.
                    cb.onMemberDataLoad(createHashMapFromGamebucketInfo(msg),
                            HSPResult.getResult("MASHUP", msg.header.status));
                }
            }
        });
    }

    /**
     * 지정한 회원의 게임 데이터를 서버에서 불러온다.
     * 
     * @param memberno
     * @param keys
     * @param cb
     */
    public static void loadMemberDataFromMemberNo(final long memberno, final List<String> keys,
            final HSPLoadMemberDataCB cb) {
        // Uses the member number passed in rather than the current member. The rest of the flow
        // matches loadMemberData.
        Vector<GameBucketKey> gameBucketKeyList = createGameBucketKeySet(keys, memberno);

        ReqGetGameBucketList req = new ReqGetGameBucketList();
        MashupMessageUtil.makeHeader(req.header);
        req.gameNo = HSPCore.getInstance().getGameNo();
        req.gameBucketKeyList = gameBucketKeyList;

        MashupMessageUtil.request(req, new HSPUiResHandler() {
            @Override
            public void onReceive(Object caller, HSPResult result, byte[] rawMessage) {
                AnsGetGameBucketList msg = new AnsGetGameBucketList();
                MashupMessageUtil.load(msg, rawMessage);

                if (msg.header.status == 16) {
                    cb.onMemberDataLoad(createHashMapFromGamebucketInfo(msg), HSPResult.getSuccessResult("MASHUP"));
                } else {
                    cb.onMemberDataLoad(createHashMapFromGamebucketInfo(msg),
                            HSPResult.getResult("MASHUP", msg.header.status));
                }
            }
        });
    }

    /**
     * 회원의 데이터를 서버에서 삭제한다.
     * 
     * @param keys
     * @param cb
     */
    public static void removeMemberData(final List<String> keys, final HSPRemoveMemberDataCB cb) {
        // Removal is keyed the same way as loading, by bucket name plus the current member number.
        Vector<GameBucketKey> gameBucketKeyList = createGameBucketKeySet(keys);

        ReqRemoveGameBucketList req = new ReqRemoveGameBucketList();
        MashupMessageUtil.makeHeader(req.header);
        req.gameNo = HSPCore.getInstance().getGameNo();
        req.gameBucketKeyList = gameBucketKeyList;

        MashupMessageUtil.request(req, new HSPUiResHandler() {
            @Override
            public void onReceive(Object caller, HSPResult result, byte[] rawMessage) {
                AnsRemoveGameBucketList msg = new AnsRemoveGameBucketList();
                MashupMessageUtil.load(msg, rawMessage);

                // Unlike the load calls, removal reports only a result and no data.
                if (msg.header.status == 16) {
                    cb.onMemberDataRemove(HSPResult.getSuccessResult("MASHUP"));
                } else {
                    cb.onMemberDataRemove(HSPResult.getResult("MASHUP", msg.header.status));
                }
            }
        });
    }

    /**
     * 회원의 데이터를 플랫폼 서버에 저장한다.
     * 
     * @param keyvalues
     * @param cb
     */
    public static void saveMemberData(final Map<String, String> keyvalues, final HSPSaveMemberDataCB cb) {
        // The vector is created here and filled by createGameBucketKeyValue, which only appends.
        Vector<GameBucketKeyValue> gameBucketKeyValueList = new Vector<GameBucketKeyValue>();
        createGameBucketKeyValue(keyvalues, gameBucketKeyValueList);

        ReqSetGameBucketList req = new ReqSetGameBucketList();
        MashupMessageUtil.makeHeader(req.header);
        req.gameNo = HSPCore.getInstance().getGameNo();
        req.gameBucketKeyValueList = gameBucketKeyValueList;

        MashupMessageUtil.request(req, new HSPUiResHandler() {
            @Override
            public void onReceive(Object caller, HSPResult result, byte[] rawMessage) {
                AnsSetGameBucketList msg = new AnsSetGameBucketList();
                MashupMessageUtil.load(msg, rawMessage);

                // Status 16 becomes the success result, and any other status is passed through as
                // the result code, matching the load and remove handlers.
                if (msg.header.status == 16) {
                    cb.onMemberDataSave(HSPResult.getSuccessResult("MASHUP"));
                } else {
                    cb.onMemberDataSave(HSPResult.getResult("MASHUP", msg.header.status));
                }
            }
        });
    }
}
