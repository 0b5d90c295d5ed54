package com.ixrorio.hsp.payment.googleplay.v3.model;

/**
 * Result of an in-app billing operation: a response code of the Play Store (0 is OK) or one of
 * IabHelper's own negative codes (-1005 user cancelled), with a message.
 */
public class IabResult {
    int mResponse;
    String mMessage;

    public IabResult(int response, String message) {
        mResponse = response;
        mMessage = message;
    }

    public int getResponse() { return mResponse; }
    public String getMessage() { return mMessage; }
    public boolean isSuccess() { return mResponse == 0; }
    public boolean isFailure() { return !isSuccess(); }
    public String toString() { return "IabResult: " + mMessage + " (response: " + mResponse + ")"; }
}
