/*
 * Loop body of the background monitor: until DetectionMonitor.stopRequested is set, it runs
 * scanDevice and then sleeps for the interval. On each positive scan it sends the caller's Handler
 * a Message whose what is Litmus.CHECK_ROOT and whose bundle holds true under Litmus.LITMUS_KEY. A
 * lasting detection is therefore posted again on every pass, and an interrupt during the sleep
 * ends the loop silently.
 */
package com.nhncorp.mobilesec.litmus;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class MonitorRunnable implements Runnable
{
    
    private final Context context;
    
    private final Handler handler;
    
    private final int intervalSeconds;
    
    private DetectionMonitor monitor;

    MonitorRunnable(final DetectionMonitor monitor, final Context context, final Handler handler, final int intervalSeconds)
    {
        this.monitor = monitor;
        this.context = context;
        this.handler = handler;
        this.intervalSeconds = intervalSeconds;
    }

    @Override
    public final void run()
    {
        try
        {
            while (!DetectionMonitor.stopRequested)
            {
                if (monitor.scanDevice(this.context))
                {
                    final Bundle bundle = new Bundle();
                    final Message message = new Message();
                    bundle.putBoolean(Litmus.LITMUS_KEY, true);
                    message.what = Litmus.CHECK_ROOT;
                    message.setData(bundle);
                    this.handler.sendMessage(message);           
                }
                // Converts seconds to milliseconds; an interval of 0 rescans without pausing, and
                // a negative one makes sleep throw IllegalArgumentException.
                Thread.sleep(this.intervalSeconds * 1000);
            }
        }
        catch (InterruptedException ex) {}
    }
}
