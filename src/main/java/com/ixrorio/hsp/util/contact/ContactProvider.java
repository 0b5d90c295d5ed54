/*
 * Reads every phone row of the device address book on the SDK thread pool and hands the list to a
 * callback on the UI thread. A failure while reading becomes an empty list with an ETC 4101
 * result, so the callback always gets a non-null list. The search builds on this full load and
 * compares each stored number after a mask and unmask round trip.
 */
package com.ixrorio.hsp.util.contact;

import java.util.ArrayList;
import java.util.List;

import android.database.Cursor;
import android.provider.ContactsContract;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.EncryptUtil;
import com.ixrorio.hsp.util.Log;

/**
 * 기기 주소록(READ_CONTACTS)을 읽는다. 읽기는 스레드 풀에서 하고 결과는 UI 스레드로 준다.
 */
public final class ContactProvider {
    private static final String TAG = "ContactProvider";

    public interface LoadContactsCB {
        void onLoadContacts(List<Contact> contactList, HSPResult result);
    }

    public interface SearchContactCB {
        void onSearchContact(Contact contact, HSPResult result);
    }

    private ContactProvider() {
    }

    /**
     * 전화번호가 있는 모든 연락처. 실패하면 빈 목록과 ETC 4101.
     */
    static List<Contact> readContacts() throws SecurityException {
        List<Contact> contacts = new ArrayList<Contact>();
        // Only the display name and the number are requested, so columns 0 and 1 below are those
        // two, in that order.
        Cursor cursor = ResourceUtil.getContext().getContentResolver().query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[] { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER }, null, null, null);
        // A null cursor yields an empty list.
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    // Each phone row becomes one Contact, so a person with several numbers appears
                    // several times, and either value can be null.
                    contacts.add(new Contact(cursor.getString(0), cursor.getString(1)));
                }
            } finally {
                // finally closes the cursor even when reading a row throws.
                cursor.close();
            }
        }
        return contacts;
    }

    public static void loadAllContacts(final LoadContactsCB cb) {
        HSPThreadPoolManager.execute(new Runnable() {
            public void run() {
                List<Contact> contacts;
                HSPResult result;
                try {
                    contacts = readContacts();
                    result = HSPResult.getSuccessResult("ETC");
                } catch (RuntimeException e) {
                    Log.e(TAG, "loadAllContacts", e);
                    contacts = new ArrayList<Contact>();
                    result = HSPResult.getResult("ETC", 4101, e.toString());
                }
                // These are copied into final locals because the anonymous Runnable can capture
                // only final variables.
                final List<Contact> list = contacts;
                final HSPResult res = result;
                // Posting to the UI thread lets the callback touch views directly.
                UiThreadUtil.runOnUiThread(new Runnable() {
                    public void run() {
                        cb.onLoadContacts(list, res);
                    }
                });
            }
        });
    }

    /**
     * 가린 뒤 되돌린 번호(EncryptUtil 의 정규형)가 phoneNo 와 같은 연락처를 찾는다. 없으면 null.
     */
    public static void searchContacWithtEncryptPhoneNo(final String phoneNo, final SearchContactCB cb) {
        loadAllContacts(new LoadContactsCB() {
            public void onLoadContacts(List<Contact> contactList, HSPResult result) {
                Contact found = null;
                // This runs on the UI thread, and the first match wins. Example: a stored
                // "0123456789" keeps its last 9 digits, 123456789, and unmasks to "123456789", so
                // it matches only a phoneNo of exactly "123456789".
                for (Contact contact : contactList) {
                    if (contact.getPhoneNum() != null && phoneNo != null && phoneNo.equals(
                            EncryptUtil.unmaskPhoneNumber(EncryptUtil.maskPhoneNumber(contact.getPhoneNum())))) {
                        found = contact;
                        break;
                    }
                }
                // After a failed load the list is empty, so found is null and the failure result
                // is passed on with it.
                cb.onSearchContact(found, result);
            }
        });
    }
}
