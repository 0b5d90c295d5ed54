/*
 * Handles the reply to a following-members query. It decodes AnsGetRelationList and collects each
 * profile's member number. When caching is enabled, it stores those numbers in the social cache as
 * FOLLOW relations and answers from the cache instead. The cache flag, cache, index and count are
 * fixed when the handler is built and are read only in onReceive. Every outcome goes through the
 * callback, which may be null.
 */
package com.ixrorio.hsp;

import com.ixrorio.hsp.core.HSPUiResHandler;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetRelationList;
import com.ixrorio.hsp.xdr.hsp13.response.Profile;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class HSPSocial$11 implements HSPUiResHandler {
    final /* synthetic */ HSPSocialCache val$cacheDb;
    final /* synthetic */ HSPSocial$HSPQueryFollowingMembersCB val$callback;
    final /* synthetic */ int val$count;
    final /* synthetic */ int val$index;
    final /* synthetic */ boolean val$useCache;

    HSPSocial$11(boolean useCache, HSPSocialCache cacheDb, int index, int count, HSPSocial$HSPQueryFollowingMembersCB callback) {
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
            if (answer.header.status == 0) {
                // The order of member numbers follows the order of answer.profileList.
                List<Long> memberNoList = new ArrayList();
                Iterator iterator = answer.profileList.iterator();
                while (iterator.hasNext()) {
                    memberNoList.add(Long.valueOf(((Profile) iterator.next()).memberNo));
                }
                // The cache path needs three things: caching is on, the reply has at least one
                // profile, and the insert reports success. With an empty reply or a failed insert,
                // the caller gets exactly the numbers the server sent.
                if (this.val$useCache && answer.profileList.size() > 0 && this.val$cacheDb.insert(memberNoList, HSPDetailedProfile.HSPRelationType.HSP_RELATIONTYPE_FOLLOW)) {
                    memberNoList.clear();
                    // The list is refilled from the cache's FOLLOW entries selected with the
                    // captured index and count. The caller then sees the cache's contents for that
                    // range rather than only this reply.
                    memberNoList.addAll(this.val$cacheDb.selectList(this.val$index, this.val$count, HSPDetailedProfile.HSPRelationType.HSP_RELATIONTYPE_FOLLOW));
                }
                if (this.val$callback != null) {
                    this.val$callback.onMembersReceive(memberNoList, result);
                    return;
                }
                return;
            } else if (this.val$callback != null) {
                // A nonzero status yields a null list with a MASHUP result carrying that status,
                // so callers must check the result before using the list.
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
