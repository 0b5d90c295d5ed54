package com.ixrorio.hsp;

import com.ixrorio.hsp.core.HSPUiResHandler;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetMemberNoListByOauthIdList;

import java.util.LinkedHashMap;

final class HSPSocial$29 implements HSPUiResHandler
{
  final HSPSocial$HSPQueryHSPMemeberNosCB callback;

  HSPSocial$29(HSPSocial$HSPQueryHSPMemeberNosCB callback)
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
        AnsGetMemberNoListByOauthIdList ans = new AnsGetMemberNoListByOauthIdList();
        MashupMessageUtil.load(ans, bodyData);

        if (ans.header.status == 0)
        {
          // The caller gets its own copy, in memberNoMap's iteration order.
          LinkedHashMap<String, Long> hspMemberNoList = new LinkedHashMap<String, Long>(ans.memberNoMap);
          callback.onHSPMemberNosReceive(hspMemberNoList, reqResult);
        }
        else
        {
          // A nonzero header status gives a null map and a MASHUP result with that status.
          callback.onHSPMemberNosReceive(null, HSPResult.getResult("MASHUP", ans.header.status));
        }
      }
      else
      {
        callback.onHSPMemberNosReceive(null, reqResult);
      }
    }
  }
}
