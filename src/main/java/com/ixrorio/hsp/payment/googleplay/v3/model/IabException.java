package com.ixrorio.hsp.payment.googleplay.v3.model;

/**
 * Failure of a synchronous in-app billing operation, carrying its IabResult.
 */
public class IabException extends Exception {
    private static final long serialVersionUID = 1L;
    IabResult mResult;

    public IabException(IabResult result) {
        super(result.getMessage());
        mResult = result;
    }

    public IabResult getResult() { return mResult; }
}
