/*
 * Exercises the LINE calls of the HSP library one per method, each with fixed arguments. Results
 * come back through anonymous callbacks, most of which check for success and then take no further
 * action. testQueryMids chains two calls: the member numbers from the following-members query are
 * fed into the mid lookup. The constructor hands the name "HSPLine" to AbstractModule.
 */
package jp.quatenex.SJLGGOLF.hsp.core.api.line;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPSocial;
import com.ixrorio.hsp.HSPSocial.HSPQueryFollowingMembersCB;
import com.ixrorio.hsp.line.HSPLine;
import com.ixrorio.hsp.line.HSPLine.HSPQueryLineFriendsCB;
import com.ixrorio.hsp.line.HSPLine.HSPQueryMidsCB;
import com.ixrorio.hsp.line.HSPLine.HSPRegisterLineTimelineActivityCB;
import com.ixrorio.hsp.line.HSPLine.HSPSendAppLinkMessageCB;
import com.ixrorio.hsp.line.HSPLineProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import jp.quatenex.SJLGGOLF.hsp.AbstractModule;

public class HSPLineAPI extends AbstractModule
{
	/*@formatter:off*/
	public HSPLineAPI()
	{
		super("HSPLine");
	}

	/*@formatter:on*/

	public void testCanAuthorize()
	{
		// The boolean-style result of this check is discarded, as it is in the other check methods
		// below.
		HSPLine.canAuthorize();
	}

	public void testIsAccountAuthorized()
	{
		HSPLine.isAccountAuthorized();
	}

	public void testQueryLineFriends()
	{
		HSPLine.queryLineFriends(0, 200, new HSPQueryLineFriendsCB()
		{
			
			@Override
			public void onFriendsReceive(List<HSPLineProfile> friends, int num, HSPResult result)
			{
				// The friend list is walked only on success; the num argument is never read.
				if (result.isSuccess() == true) 
				{
					for (HSPLineProfile profile : friends) 
					{
						
					}
				}
			}
		});
	}

	public void testQueryMids() 
	{
		
		// The mid lookup is started from inside this callback, so it runs only after the
		// following-members result arrives, whether or not that query succeeded.
		HSPSocial.queryFollowingMembers(0, 50, new HSPQueryFollowingMembersCB()
		{		
			@Override
			public void onMembersReceive(List<Long> ids, HSPResult result)
			{
				// On success this holds every returned id, which may be none; on failure it holds
				// just the current member's number.
				List<Long> memberNos = new ArrayList<Long>();
				
				// Falls back to the current member when the following list can't be loaded
				if (result.isSuccess() == true) 
				{
					memberNos.addAll(ids);
				}
				else
				{
					memberNos.add(HSPCore.getInstance().getMemberNo());
				}
					
				HSPLine.queryMids(memberNos, new HSPQueryMidsCB()
				{			
					@Override
					public void onMidsReceive(Map<Long, String> map, HSPResult mid_result)
					{
						if (mid_result.isSuccess() == true) {
							// Each map entry pairs a member number with a string value.
							for (Entry<Long, String> e : map.entrySet()) 
							{
								
							}
						}
					}
				});
				
			}
		});
		

	}

	public void testRegisterLineTimelineActivity()
	{
		List<Long> sharers = new ArrayList<Long>();
		sharers.add(9000002L);
		
		// Passes one sharer and a null third argument; the trailing strings are empty and the two
		// int arguments are zero.
		HSPLine.registerLineTimelineActivity(7000046, sharers, null, "Timeline Title", "텍스트", "test sub Text!!!", "", "", "", "", "", 0, 0, new HSPRegisterLineTimelineActivityCB()
		{
			
			@Override
			public void onLineTimelineActivityRegistered(HSPResult result)
			{
				
			}
		});
	}
	

	
	public void testSendAppLinkMessageWithMemberNo()
	{
		List<Long> recipients = new ArrayList<Long>();
		// The message is addressed to the current member's own number.
		recipients.add(HSPCore.getInstance().getMemberNo());
		
		HSPLine.sendAppLinkMessageWithMemberNo(recipients, "AppLink 텍스트", null, "AppLink 서브 텍스트", "AppLink 알트 텍스트", "AppLink 링크 텍스트", null, null, new HSPSendAppLinkMessageCB()
		{
			
			@Override
			public void onMessageSend(HSPResult result)
			{
			}
		});
	}

	public void testSendAppLinkMessageWithMid()
	{
		List<String> recipients = new ArrayList<String>();
		// Unlike the member-number variant, this addresses the recipient by a string id.
		recipients.add("u0123456789abcdef0123456789abcdef");
		
		HSPLine.sendAppLinkMessageWithMid(recipients, "AppLink 텍스트", null, "AppLink 서브 텍스트", "AppLink 알트 텍스트", "AppLink 링크 텍스트", null, null,new HSPSendAppLinkMessageCB()
		{
			
			@Override
			public void onMessageSend(HSPResult result)
			{
			}
		});
	}
	
	public void testSendImageMessage()
	{
		HSPLine.sendImageMessage("");
	}

	public void testSendTextMessage()
	{
		HSPLine.sendTextMessage("Test Text Message");
	}

	public void testisInstalled()
	{
		// Both the install check and the launch call ignore any return value.
		HSPLine.isInstalled();
	}
	
	public void testlaunchLine()
	{
		HSPLine.launchLine();
	}
	
}
