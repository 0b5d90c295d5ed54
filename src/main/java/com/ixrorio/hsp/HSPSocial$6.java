package com.ixrorio.hsp;

import static com.ixrorio.hsp.HSPDetailedProfile.HSPRelationType.HSP_RELATIONTYPE_FOLLOW;
import static com.ixrorio.hsp.HSPDetailedProfile.HSPRelationType.HSP_RELATIONTYPE_NONE;

import com.ixrorio.hsp.core.HSPUiResHandler;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.xdr.hsp13.response.AnsDeleteInRelationList;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

final class HSPSocial$6 implements HSPUiResHandler
{
  final HSPSocial$HSPUnfollowMembersCB callback;
  final List<Long> memberNos;

  HSPSocial$6(HSPSocial$HSPUnfollowMembersCB callback, List memberNos)
  {
    this.callback = callback;
    this.memberNos = memberNos;
  }

  public final void onReceive(Object tag, HSPResult reqResult, byte[] bodyData)
  {
    if (reqResult.isSuccess())
    {
      AnsDeleteInRelationList ans = new AnsDeleteInRelationList();
      MashupMessageUtil.load(ans, bodyData);
      if (ans.header.status == 0)
      {
        HSPSocialCache socialCache = HSPSocialCache.getInstance(ResourceUtil.getContext());

        // The callback fires before the caches change and before listeners run.
        if (callback != null)
          callback.onMembersUnfollow(reqResult);

        boolean useableCache = HSPCacheManager.useCacheData(System.currentTimeMillis());
        // The caches change only when usable: FOLLOW rows are deleted and the relation is set to
        // NONE for every requested member.
        if (useableCache != false)
        {
          socialCache.delete(memberNos, HSP_RELATIONTYPE_FOLLOW);
          // Elements are unboxed, so a null entry in memberNos throws NullPointerException.
          for (long memberNo: memberNos)
          {
            boolean success = HSPDetailedProfileCache.getInstance(ResourceUtil.getContext()).
                update(memberNo, HSP_RELATIONTYPE_NONE);
            // Update failures are only logged; the remaining members are still processed.
            if (!success)
              Log.i("HSPSocial", "HSPDetailedProfileCache RelationType Update Fail !!" + memberNo + ":" + HSP_RELATIONTYPE_NONE);
          }
        }

        // Listeners get the requested memberNos, not a server list. Their exceptions are logged
        // and do not stop the rest.
        synchronized (HSPSocial.sRemoveFollowingListenerSet)
        {
          Set<HSPSocial$HSPRemoveFollowingListener> listenerSet = new LinkedHashSet<HSPSocial$HSPRemoveFollowingListener>();
          listenerSet.addAll(HSPSocial.sRemoveFollowingListenerSet);
          HSPSocial$HSPRemoveFollowingListener listener;
          for (Iterator<HSPSocial$HSPRemoveFollowingListener> iter = listenerSet.iterator(); iter.hasNext(); )
          {
            listener = iter.next();
            try
            {
              listener.onFollowingRemove(memberNos);
            }
            catch (Exception e)
            {
              Log.e("HSPSocial", e.toString(), e);
            }
          }
        }
      }
      else
      {
        if (callback != null)
          callback.onMembersUnfollow(HSPResult.getResult("MASHUP", ans.header.status));
      }
    }
    else
    {
      if (callback != null)
        callback.onMembersUnfollow(reqResult);
    }
  }
}
