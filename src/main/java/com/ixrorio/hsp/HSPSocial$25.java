package com.ixrorio.hsp;

import com.ixrorio.hsp.core.HSPUiResHandler;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.xdr.hsp13.response.AnsSendRecommendSms;

final class HSPSocial$25 implements HSPUiResHandler
{
  final HSPSocial$HSPSendRecommendingSMSCB callback;

  HSPSocial$25(HSPSocial$HSPSendRecommendingSMSCB callback)
  {
    this.callback = callback;
  }

  public final void onReceive(Object tag, HSPResult reqResult, byte[] bodyData)
  {
    // Success needs a successful transport result and header status 0.
    if (reqResult.isSuccess())
    {
      AnsSendRecommendSms ans = new AnsSendRecommendSms();
      MashupMessageUtil.load(ans, bodyData);
      if (ans.header.status == 0)
      {
        if (callback != null)
          callback.onSMSSend(reqResult);
      }
      else
      {
        // A nonzero header status reaches the callback as a MASHUP result carrying that status.
        if (callback != null)
          callback.onSMSSend(HSPResult.getResult("MASHUP", ans.header.status));
      }
    }
    else
    {
      if (callback != null)
        callback.onSMSSend(reqResult);
    }
  }
}
