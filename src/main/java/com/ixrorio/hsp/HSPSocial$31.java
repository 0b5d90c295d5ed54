package com.ixrorio.hsp;

import com.ixrorio.hsp.core.HSPUiResHandler;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetOAuthIdListByMemberNoList;

import java.util.LinkedHashMap;

final class HSPSocial$31 implements HSPUiResHandler
{
  final HSPSocial$HSPQueryIdpIdsCB callback;

  HSPSocial$31(HSPSocial$HSPQueryIdpIdsCB callback)
  {
    this.callback = callback;
  }

  public final void onReceive(Object tag, HSPResult reqResult, byte[] bodyData)
  {
    // With no callback, the response body is never parsed.
    if (callback != null)
    {
      if (reqResult.isSuccess())
      {
        AnsGetOAuthIdListByMemberNoList ans = new AnsGetOAuthIdListByMemberNoList();
        MashupMessageUtil.load(ans, bodyData);

        if (ans.header.status == 0)
        {
          // The caller gets its own copy, in oauthIdMap's iteration order.
          LinkedHashMap<Long, String> oauthIDListMap = new LinkedHashMap<Long, String>(ans.oauthIdMap);
          callback.onOauthIDsReceive(oauthIDListMap, reqResult);
        }
        else
        {
          // A nonzero header status gives a null map and a MASHUP result with that status.
          callback.onOauthIDsReceive(null, HSPResult.getResult("MASHUP", ans.header.status));
        }
      }
      else
      {
        callback.onOauthIDsReceive(null, reqResult);
      }
    }
  }
}
