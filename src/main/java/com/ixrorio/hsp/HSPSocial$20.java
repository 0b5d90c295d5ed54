/*
 * Handles the reply to a query for followed members' IDP ids. It decodes AnsGetIdpIdOnWhiteList
 * into two lists: member numbers taken from the profiles, and ids taken from the reply's separate
 * id list. Both go to the callback together. Server-status or transport failures report two null
 * lists with the error result, and a null callback makes it a no-op.
 */
package com.ixrorio.hsp;

import com.ixrorio.hsp.core.HSPUiResHandler;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.util.StringUtil;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetIdpIdOnWhiteList;
import com.ixrorio.hsp.xdr.hsp13.response.Profile;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class HSPSocial$20 implements HSPUiResHandler {
    final /* synthetic */ HSPSocial$HSPQueryFollowingMemberIDsCB val$callback;

    HSPSocial$20(HSPSocial$HSPQueryFollowingMemberIDsCB callback) {
        this.val$callback = callback;
    }

    public final void onReceive(Object msg, HSPResult result, byte[] resData) {
        if (result.isSuccess()) {
            AnsGetIdpIdOnWhiteList answer = new AnsGetIdpIdOnWhiteList();
            MashupMessageUtil.load(answer, resData);
            if (answer.header.status == 0) {
                List<Long> memberNoList = new ArrayList();
                Iterator iterator = answer.profileList.iterator();
                while (iterator.hasNext()) {
                    memberNoList.add(Long.valueOf(((Profile) iterator.next()).memberNo));
                }
                // idpIdList gets one entry for each element of answer.idpIdList, in the same
                // order, so positions are kept even for missing ids.
                List<String> idpIdList = new ArrayList();
                iterator = answer.idpIdList.iterator();
                while (iterator.hasNext()) {
                    String idpId = (String) iterator.next();
                    // Empty ids, as judged by StringUtil.isEmpty, are stored as null, so callers
                    // test for null rather than for an empty string.
                    if (StringUtil.isEmpty(idpId)) {
                        idpIdList.add(null);
                    } else {
                        idpIdList.add(idpId);
                    }
                }
                if (this.val$callback != null) {
                    this.val$callback.onMemberIDsReceive(memberNoList, idpIdList, result);
                    return;
                }
                return;
            } else if (this.val$callback != null) {
                // On a nonzero header status both lists are null and the status is reported as a
                // MASHUP result.
                this.val$callback.onMemberIDsReceive(null, null, HSPResult.getResult("MASHUP", answer.header.status));
                return;
            } else {
                return;
            }
        }
        if (this.val$callback != null) {
            this.val$callback.onMemberIDsReceive(null, null, result);
        }
    }
}
