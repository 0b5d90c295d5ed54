package com.ixrorio.hsp;

import com.ixrorio.hsp.core.HSPUiResHandler;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetRelationCount;

final class HSPSocial$9 implements HSPUiResHandler
{
  final HSPSocial$HSPQueryFollowingMemberCountCB callback;

  HSPSocial$9(HSPSocial$HSPQueryFollowingMemberCountCB callback)
  {
    this.callback = callback;
  }

  public final void onReceive(Object tag, HSPResult reqResult, byte[] bodyData)
  {
    if (reqResult.isSuccess())
    {
      AnsGetRelationCount resMsg = new AnsGetRelationCount();
      MashupMessageUtil.load(resMsg, bodyData);
      if (resMsg.header.status == 0)
      {
        // The count is passed through only when header status is 0.
        if (callback != null) {
          callback.onMemberCountReceive(resMsg.count, reqResult); }
      }
      else
      {
        // On any failure the count is 0, so callers must check result rather than the count.
        if (callback != null)
          callback.onMemberCountReceive(0, HSPResult.getResult("MASHUP", resMsg.header.status));
      }
    }
    else
    {
      if (callback != null)
        callback.onMemberCountReceive(0, reqResult);
    }
  }
}
