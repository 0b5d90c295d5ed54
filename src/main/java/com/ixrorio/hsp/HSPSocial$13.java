/*
 * Handles the reply to a blocked-members query. It decodes AnsGetRelationList into member numbers
 * and, when caching is enabled, records them in the social cache as BLOCK relations and answers
 * from the cache. The cache flag, cache, index and count are captured at construction and used
 * only in onReceive. Success, server-status failure and transport failure are all reported through
 * the callback, which may be null.
 */
package com.ixrorio.hsp;

import com.ixrorio.hsp.core.HSPUiResHandler;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetRelationList;
import com.ixrorio.hsp.xdr.hsp13.response.Profile;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class HSPSocial$13 implements HSPUiResHandler {
    final /* synthetic */ HSPSocialCache val$cacheDb;
    final /* synthetic */ HSPSocial$HSPQueryBlockingMembersCB val$callback;
    final /* synthetic */ int val$count;
    final /* synthetic */ int val$index;
    final /* synthetic */ boolean val$useCache;

    HSPSocial$13(boolean useCache, HSPSocialCache cacheDb, int index, int count, HSPSocial$HSPQueryBlockingMembersCB callback) {
        this.val$useCache = useCache;
        this.val$cacheDb = cacheDb;
        this.val$index = index;
        this.val$count = count;
        this.val$callback = callback;
    }

    public final void onReceive(Object msg, HSPResult result, byte[] resData) {
        if (result.isSuccess()) {
            AnsGetRelationList answer = new AnsGetRelationList();
            MashupMessageUtil.load(answer, resData);
            // The list is created before the status check but is only handed out when the status
            // is zero.
            List<Long> memberNoArr = new ArrayList();
            if (answer.header.status == 0) {
                Iterator iterator = answer.profileList.iterator();
                while (iterator.hasNext()) {
                    memberNoArr.add(Long.valueOf(((Profile) iterator.next()).memberNo));
                }
                // The cache is consulted only when caching is on, the reply is not empty and the
                // BLOCK insert succeeds. Otherwise the server's numbers are returned unchanged.
                if (this.val$useCache && answer.profileList.size() > 0 && this.val$cacheDb.insert(memberNoArr, HSPDetailedProfile.HSPRelationType.HSP_RELATIONTYPE_BLOCK)) {
                    memberNoArr.clear();
                    // The result is replaced by the cache's BLOCK entries selected with the
                    // captured index and count, not just the numbers from this reply.
                    memberNoArr.addAll(this.val$cacheDb.selectList(this.val$index, this.val$count, HSPDetailedProfile.HSPRelationType.HSP_RELATIONTYPE_BLOCK));
                }
                if (this.val$callback != null) {
                    this.val$callback.onMembersReceive(memberNoArr, result);
                    return;
                }
                return;
            } else if (this.val$callback != null) {
                // A nonzero header status gives a null list and a MASHUP result holding that
                // status.
                this.val$callback.onMembersReceive(null, HSPResult.getResult("MASHUP", answer.header.status));
                return;
            } else {
                return;
            }
        }
        if (this.val$callback != null) {
            this.val$callback.onMembersReceive(null, result);
        }
    }
}
