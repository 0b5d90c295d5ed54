/*
 * Defines what each store implementation provides: starting a purchase from an activity and
 * closing its payment service.
 */
package com.ixrorio.hsp.payment.core;

import android.app.Activity;

public interface StoreAction {
    public boolean purchase(Activity activity);

    public boolean closePaymentService();
}
