/*
 * Read-only pairing of an MRSError with the Address that error concerns.
 */
package com.nhncorp.mrs.callback;

import com.nhncorp.mrs.MRSError;
import com.nhncorp.mrs.address.Address;

public interface MRSOnErrorContext
{
    MRSError getError();

    Address getAddress();
}
