package com.ixrorio.hsp;

import com.ixrorio.hsp.core.HSPUiHttpResHandler;
import com.ixrorio.hsp.util.Log;

final class HSPSocial$28
  implements HSPUiHttpResHandler
{
  /**
   * Only logs the result; responseCode and body are ignored.
   */
  public final void onReceive(Object tag, HSPResult reqResult, int responseCode, Object body)
  {
    String debugMsg = "sendBipForChangingRelation: " + reqResult;
    Log.d("HSPSocial", debugMsg);
  }
}
