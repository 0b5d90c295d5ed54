/*
 * Stand-in for the Google Play Store app's in-app billing service (billing API 3), which is not
 * on this machine. It holds only the calls IabHelper makes and answers unpaid: billing is
 * supported, nothing is owned, every purchase is answered "user cancelled" (1) and every consume
 * "item not owned" (8). Only a test may put another service in Stub.store.
 */
package com.android.vending.billing;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.ArrayList;

public interface IInAppBillingService {
    int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException;

    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException;

    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException;

    int consumePurchase(int apiVersion, String packageName, String purchaseToken) throws RemoteException;

    abstract class Stub implements IInAppBillingService {
        /** The service a bind reaches. */
        public static IInAppBillingService store = new Stub() {
            public int isBillingSupported(int apiVersion, String packageName, String type) {
                return 0;
            }

            public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
                Bundle owned = new Bundle();
                owned.putInt("RESPONSE_CODE", 0);
                owned.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>());
                owned.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>());
                owned.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<String>());
                return owned;
            }

            public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
                Bundle unpaid = new Bundle();
                unpaid.putInt("RESPONSE_CODE", 1);
                return unpaid;
            }

            public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
                return 8;
            }
        };

        public static IInAppBillingService asInterface(IBinder binder) {
            return store;
        }
    }
}
