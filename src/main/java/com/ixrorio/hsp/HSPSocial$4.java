package com.ixrorio.hsp;

import static com.ixrorio.hsp.HSPDetailedProfile.HSPRelationType.HSP_RELATIONTYPE_BLOCK;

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

final class HSPSocial$4 implements HSPUiResHandler
{
  final List memberNos;
  final HSPSocial$HSPBlockMembersCB callback;

  HSPSocial$4(List memberNos, HSPSocial$HSPBlockMembersCB callback)
  {
    this.memberNos = memberNos;
    this.callback = callback;
  }

  /**
   * Order on success: caches, callback, blocking listeners, then the BIP send. All of them see the
   * same blackList.
   */
  public final void onReceive(Object tag, HSPResult reqResult, byte[] bodyData)
  {
    if (reqResult.isSuccess())
    {
      AnsAddInRelationList ans = new AnsAddInRelationList();
      MashupMessageUtil.load(ans, bodyData);
      if (ans.header.status == 0)
      {
        // Read once, so every profile in this response gets the same cache decision.
        boolean useableCache = HSPCacheManager.useCacheData(System.currentTimeMillis());

        HSPSocialCache socialCache = HSPSocialCache.getInstance(ResourceUtil.getContext());
        HSPProfileCache profileCache = HSPProfileCache.getInstance(ResourceUtil.getContext());

        List<Long> blackList = new ArrayList<Long>();
        for (Profile serverProfile: ans.profileList)
        {
          HSPProfile localProfile = new HSPProfile();
          localProfile.mMemberNo = serverProfile.memberNo;
          // The server reply carries no online state, so cached profiles start offline.
          localProfile.mIsOnline = false;
          // Only validCode "D" marks a profile invalid. Any other value, including null, counts as
          // valid.
          localProfile.mIsValid = "D".equals(serverProfile.validCode) == false;
          localProfile.mNickname = serverProfile.nickname;
          localProfile.mExposeOnline = serverProfile.exposeOnline;
          localProfile.mLastLoginDate =
                  CalendarUtil.convertString14ToDate(serverProfile.lastLoginTime);
          localProfile.mRecentPlayedGameNo = serverProfile.recentlyPlayedGameNo;
          localProfile.mReserved = serverProfile.reserved;
          if (useableCache != false)
          {
            // A failed detailed-profile update is only logged and does not stop the block flow.
            profileCache.insert(localProfile);
            if ( HSPDetailedProfileCache.getInstance(ResourceUtil.getContext()).
                    update(serverProfile.memberNo, HSP_RELATIONTYPE_BLOCK) == false ) {
              Log.i("HSPSocial", "HSPDetailedProfileCache RelationType Update Fail !!" + serverProfile.memberNo + ":" + HSP_RELATIONTYPE_BLOCK);
            }
          }
          // Filled from the server profiles whether or not the cache is usable.
          blackList.add(localProfile.mMemberNo);
        }

        // After a successful cache insert, the list becomes the cached profiles among the
        // requested memberNos. Otherwise the server's list stands.
        if ( useableCache && (ans.profileList.size() > 0) &&
             (socialCache.insert(blackList, HSP_RELATIONTYPE_BLOCK)) )
        {
          blackList.clear();
          blackList.addAll( profileCache.selectMemberNos(memberNos) );
        }

        if (callback != null)
          callback.onMembersBlock(blackList, reqResult);

        // Listeners run over a copy of the set. An exception from one is logged and the rest still
        // run.
        synchronized (HSPSocial.sAddBlockingListenerSet)
        {
          Set<HSPSocial$HSPAddBlockingListener> listenerSet = new LinkedHashSet<HSPSocial$HSPAddBlockingListener>();
          listenerSet.addAll(HSPSocial.sAddBlockingListenerSet);
          HSPSocial$HSPAddBlockingListener listener;
          for (Iterator<HSPSocial$HSPAddBlockingListener> iter = listenerSet.iterator(); iter.hasNext(); )
          {
            listener = iter.next();
            try
            {
              listener.onBlockingAdd(blackList);
            }
            catch (Exception e)
            {
              Log.e("HSPSocial", e.toString(), e);
            }
          }
        }

        // 차단회원 추가가 성공했을 때 BIP 전송.
        HSPSocial.sendBipForChangingRelation(blackList.size(), HSP_RELATIONTYPE_BLOCK);
      }
      else
      {
        if (callback != null)
          callback.onMembersBlock(null, HSPResult.getResult("MASHUP", ans.header.status));
      }
    }
    else
    {
      if (callback != null)
        callback.onMembersBlock(null, reqResult);
    }
  }
}
