/*
 * Handles the reply to a follow request. On success it turns each returned profile into an
 * HSPProfile and, when caching is enabled, writes the profile and the FOLLOW relation to the
 * caches. It then reports the followed member numbers to the caller's callback and to every
 * registered add-following listener, and sends a BIP record with the count. Server-status and
 * transport failures go only to the callback, with a null list. The requested member numbers are
 * captured so the cached answer can be read back for them.
 */
package com.ixrorio.hsp;

import com.ixrorio.hsp.core.HSPUiResHandler;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.CalendarUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.xdr.hsp13.response.AnsAddInRelationList;
import com.ixrorio.hsp.xdr.hsp13.response.Profile;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

final class HSPSocial$2 implements HSPUiResHandler {
    final /* synthetic */ HSPSocial$HSPFollowMembersCB val$callback;
    final /* synthetic */ List val$memberNos;

    HSPSocial$2(List list, HSPSocial$HSPFollowMembersCB callback) {
        this.val$memberNos = list;
        this.val$callback = callback;
    }

    public final void onReceive(Object msg, HSPResult result, byte[] resData) {
        if (result.isSuccess()) {
            AnsAddInRelationList answer = new AnsAddInRelationList();
            MashupMessageUtil.load(answer, resData);
            if (answer.header.status == 0) {
                // The cache decision is made once from the current time and then governs both the
                // per-profile writes and the social-cache insert below.
                boolean useCache = HSPCacheManager.useCacheData(System.currentTimeMillis());
                HSPSocialCache SocialCacheDb = HSPSocialCache.getInstance(ResourceUtil.getContext());
                HSPProfileCache profileCache = HSPProfileCache.getInstance(ResourceUtil.getContext());
                List<Long> memberNoList = new ArrayList();
                Iterator iterator = answer.profileList.iterator();
                while (iterator.hasNext()) {
                    Profile profileInfo = (Profile) iterator.next();
                    HSPProfile profile = new HSPProfile();
                    profile.mMemberNo = profileInfo.memberNo;
                    profile.mIsOnline = false;
                    // Only the validCode "D" marks a profile invalid; any other value, including
                    // null, leaves it valid.
                    profile.mIsValid = "D".equals(profileInfo.validCode) ? false : true;
                    profile.mNickname = profileInfo.nickname;
                    profile.mExposeOnline = profileInfo.exposeOnline;
                    // The last login time is converted by CalendarUtil.convertString14ToDate from
                    // the reply's string form.
                    profile.mLastLoginDate = CalendarUtil.convertString14ToDate(profileInfo.lastLoginTime);
                    profile.mRecentPlayedGameNo = profileInfo.recentlyPlayedGameNo;
                    profile.mReserved = profileInfo.reserved;
                    if (useCache) {
                        profileCache.insert(profile);
                        // A failed relation update is only logged. The loop goes on, and the
                        // member is still reported as followed.
                        if (!HSPDetailedProfileCache.getInstance(ResourceUtil.getContext()).update(profileInfo.memberNo, HSPDetailedProfile.HSPRelationType.HSP_RELATIONTYPE_FOLLOW)) {
                            Log.i("HSPSocial", "HSPDetailedProfileCache RelationType Update Fail !!" + profileInfo.memberNo + ":" + HSPDetailedProfile.HSPRelationType.HSP_RELATIONTYPE_FOLLOW);
                        }
                    }
                    memberNoList.add(Long.valueOf(profile.mMemberNo));
                }
                // The list is rebuilt from cache only when caching is on, the reply is not empty
                // and the FOLLOW insert into the social cache succeeds.
                if (useCache && answer.profileList.size() > 0 && SocialCacheDb.insert(memberNoList, HSPDetailedProfile.HSPRelationType.HSP_RELATIONTYPE_FOLLOW)) {
                    memberNoList.clear();
                    // The answer is replaced by the member numbers the profile cache returns for
                    // the originally requested members. As a result, the callback and the
                    // listeners may receive a different set than the server reply listed.
                    memberNoList.addAll(profileCache.selectMemberNos(this.val$memberNos));
                }
                if (this.val$callback != null) {
                    // The callback runs before the listeners, and both receive the same list
                    // object.
                    this.val$callback.onMembersFollow(memberNoList, result);
                }
                // Listeners are copied into a LinkedHashSet while the shared set is locked, and
                // the copy is iterated, so the set is never walked directly while listeners are
                // called. Registration order is kept, and the lock is held for the whole
                // notification.
                synchronized (HSPSocial.sAddFollowingListenerSet) {
                    Set<HSPSocial$HSPAddFollowingListener> listenerSet = new LinkedHashSet();
                    listenerSet.addAll(HSPSocial.sAddFollowingListenerSet);
                    for (HSPSocial$HSPAddFollowingListener listener : listenerSet) {
                        // An exception from one listener is logged and does not stop the remaining
                        // listeners.
                        try {
                            listener.onFollowingAdd(memberNoList);
                        } catch (Exception e) {
                            Log.e("HSPSocial", e.toString(), e);
                        }
                    }
                }
                // The BIP record uses the size of the final list, so with the cache path it counts
                // the cached numbers rather than the reply's profiles.
                HSPSocial.sendBipForChangingRelation(memberNoList.size(), HSPDetailedProfile.HSPRelationType.HSP_RELATIONTYPE_FOLLOW);
                return;
            } else if (this.val$callback != null) {
                this.val$callback.onMembersFollow(null, HSPResult.getResult("MASHUP", answer.header.status));
                return;
            } else {
                return;
            }
        }
        if (this.val$callback != null) {
            this.val$callback.onMembersFollow(null, result);
        }
    }
}
