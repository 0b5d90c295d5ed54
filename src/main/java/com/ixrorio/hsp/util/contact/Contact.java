/*
 * Holds a name and phone number pair read from the address book. Its package-private constructor
 * means instances are created only inside this package.
 */
package com.ixrorio.hsp.util.contact;

/**
 * 기기 주소록의 연락처 하나.
 */
public final class Contact {
    private final String mName;
    private final String mPhoneNum;

    Contact(String name, String phoneNum) {
        mName = name;
        mPhoneNum = phoneNum;
    }

    public String getName() {
        return mName;
    }

    public String getPhoneNum() {
        return mPhoneNum;
    }
}
