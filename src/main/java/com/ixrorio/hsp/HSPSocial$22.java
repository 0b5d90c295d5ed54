/*
 * Receives the loaded address-book contacts, turns their phone numbers into masked strings and
 * sends them in a ReqSetWhiteListWithPhoneNo request for the current member. The reply goes to a
 * nested handler that reports the outcome to the stored callback. Small contact lists are sent
 * whole, while larger ones are sampled at random.
 */
package com.ixrorio.hsp;

import com.ixrorio.hsp.core.HSPUiResHandler;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.util.EncryptUtil;
import com.ixrorio.hsp.util.contact.Contact;
import com.ixrorio.hsp.util.contact.ContactProvider$LoadContactsCB;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSetWhiteListWithPhoneNo;

import java.util.List;
import java.util.Random;
import java.util.Vector;

final class HSPSocial$22 implements ContactProvider$LoadContactsCB {
    final /* synthetic */ HSPSocial$HSPFollowMembersInAddressBookCB val$callback;

    HSPSocial$22(HSPSocial$HSPFollowMembersInAddressBookCB callback) {
        this.val$callback = callback;
    }

    public final void onLoadContacts(List<Contact> contactList, HSPResult result) {
        int tryCnt = 0;
        List<String> phoneNumList = new Vector();
        // Lists of up to 50 contacts are used in full. Each contact with a phone number is masked
        // by EncryptUtil.maskPhoneNumber and added as a decimal string.
        if (contactList.size() < 51) {
            for (Contact contact : contactList) {
                if (contact.getPhoneNum() != null) {
                    phoneNumList.add(Integer.toString(EncryptUtil.maskPhoneNumber(contact.getPhoneNum())));
                }
            }
        } else {
            // Pick up to 50 random contacts with a phone number
            Random random = new Random();
            int i = 0;
            // tryCnt bounds the number of draws, so the loop ends even when too few contacts have
            // phone numbers to reach 50.
            while (i < 50 && (tryCnt = tryCnt + 1) <= contactList.size()) {
                int x = random.nextInt(contactList.size());
                Contact contact2 = (Contact) contactList.get(x);
                if (contact2.getPhoneNum() != null) {
                    phoneNumList.add(Integer.toString(EncryptUtil.maskPhoneNumber(contact2.getPhoneNum())));
                    // Removing a picked contact keeps it from being drawn again. This changes the
                    // caller's list, and the list size used in the loop condition shrinks with
                    // each pick.
                    contactList.remove(x);
                    i++;
                }
            }
        }
        HSPUiResHandler resHandler = new HSPSocial$22$1(this);
        ReqSetWhiteListWithPhoneNo reqMsg = new ReqSetWhiteListWithPhoneNo();
        // The header must be filled before the request is sent. The member number comes from
        // HSPCore at send time.
        MashupMessageUtil.makeHeader(reqMsg.header);
        reqMsg.memberNo = HSPCore.getInstance().getMemberNo();
        reqMsg.phoneNoList.addAll(phoneNumList);
        MashupMessageUtil.request(reqMsg, resHandler);
    }
}
