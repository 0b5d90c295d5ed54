package com.ixrorio.hsp;

import com.ixrorio.hsp.core.HSPUiResHandler;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.xdr.hsp13.response.AnsSendRecommendEmail;

final class HSPSocial$27
  implements HSPUiResHandler
{
  final HSPSocial$HSPSendRecommendingEmailCB callback;

  HSPSocial$27(HSPSocial$HSPSendRecommendingEmailCB callback)
  {
    this.callback = callback;
  }

  public final void onReceive(Object tag, HSPResult reqResult, byte[] bodyData)
  {
    // Success needs a successful transport result and header status 0.
    if (reqResult.isSuccess())
    {
      AnsSendRecommendEmail ans = new AnsSendRecommendEmail();
      MashupMessageUtil.load(ans, bodyData);
      if (ans.header.status == 0)
      {
        if (callback != null)
          callback.onEmailSend(reqResult);
      }
      else
      {
        // A nonzero header status reaches the callback as a MASHUP result carrying that status.
        if (callback != null)
          callback.onEmailSend(HSPResult.getResult("MASHUP", ans.header.status));
      }
    }
    else
    {
      if (callback != null)
        callback.onEmailSend(reqResult);
    }
  }
}
