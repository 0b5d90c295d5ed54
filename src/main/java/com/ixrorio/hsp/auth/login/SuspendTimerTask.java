/*
 * Timer task that suspends the login session when SuspendManager's delay expires, unless suspend
 * was disabled meanwhile or the HSP UI is showing.
 */
package com.ixrorio.hsp.auth.login;

import com.ixrorio.hsp.core.HSPInternalState;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.util.Log;

import java.util.TimerTask;

class SuspendTimerTask extends TimerTask {

    @Override
    public void run() {
        synchronized (SuspendManager.lock) {
            // Rechecked under the shared lock because disableSuspend can run between scheduling
            // and firing.
            if (SuspendManager.sEnableSuspend) {
                // The fired task drops itself so the set keeps only pending tasks.
                SuspendManager.sTimerTaskSet.remove(this);

                if(!HSPUiLauncher.getInstance().isShow()){
                    Log.d("SuspendManager", "SuspendTimerTask.run() : " + HSPInternalState.getCurrentState());
                    HSPLoginService.suspend();
                }else{
                    Log.d("SuspendManager", "SuspendTimerTask.run(): HSP UI is show");
                }
            }
            else {
                Log.d("SuspendManager", "SuspendTimerTask.run() : suspend is disabled");
            }
        }
    }
}
