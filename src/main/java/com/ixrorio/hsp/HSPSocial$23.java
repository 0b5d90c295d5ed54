package com.ixrorio.hsp;

import com.ixrorio.hsp.core.HSPUiResHandler;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.util.EncryptUtil;
import com.ixrorio.hsp.util.StringUtil;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetMemberPhoneNoList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Maps the server's member list back to the phone numbers the caller passed in. It only matches
 * numbers present in phoneNos.
 */
final class HSPSocial$23 implements HSPUiResHandler
{
  final List<String> phoneNos;
  final HSPSocial$HSPQueryMembersWithPhoneNoCB callback;

  HSPSocial$23(List phoneNos, HSPSocial$HSPQueryMembersWithPhoneNoCB callback)
  {
    this.phoneNos = phoneNos;
    this.callback = callback;
  }

  public final void onReceive(Object tag, HSPResult reqResult, byte[] bodyData)
  {
    if (reqResult.isSuccess())
    {
      AnsGetMemberPhoneNoList ans = new AnsGetMemberPhoneNoList();
      MashupMessageUtil.load(ans, bodyData);
      if (ans.header.status == 0)
      {
        // 마스킹 후 복원한 번호를 키로 원래 번호를 찾을 수 있도록 한다.
        HashMap<String, String> map = new HashMap<String, String>();
        // Each key is the input after a mask/unmask round trip, so it compares equal to
        // unmaskPhoneNumber output for server values. Inputs that give the same key keep the last
        // one.
        for (String phoneNo: phoneNos)
          map.put(EncryptUtil.unmaskPhoneNumber(EncryptUtil.maskPhoneNumber(phoneNo)), phoneNo);

        Map<String, Long> resultMap = new HashMap<String, Long>();
        for (Long memberNo: ans.memberNoList)
        {
          String phoneNo = ans.phoneNoMap.get(memberNo);
          String unmaskPhoneNo = null;
          // Empty and "0" entries are skipped. Any other value must parse as an int, or parseInt
          // throws.
          if (!StringUtil.isEmpty(phoneNo) && phoneNo.compareTo("0") != 0)
          {
            int value = Integer.parseInt(phoneNo);
            unmaskPhoneNo = EncryptUtil.unmaskPhoneNumber(value);
          }
          if (unmaskPhoneNo != null)
          {
            String originalPhoneNo = map.get(unmaskPhoneNo);
            // Server numbers that match no input are dropped, so resultMap can be smaller than
            // memberNoList.
            if (originalPhoneNo != null)
              resultMap.put(originalPhoneNo, memberNo); // Map<"001", 1021324354>
          }
        }

        if (callback != null)
          callback.onMembersReceive(resultMap, reqResult);
      }
      else
      {
        if (callback != null)
          callback.onMembersReceive(null, HSPResult.getResult("MASHUP", ans.header.status));
      }
    }
    else
    {
      if (callback != null)
        callback.onMembersReceive(null, reqResult);
    }
  }
}
