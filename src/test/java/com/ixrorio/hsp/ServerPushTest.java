package com.ixrorio.hsp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.ixrorio.hsp.mashup.HSPMashupService;
import com.ixrorio.hsp.xdr.serverpush.AnsServerPushGameMateEvent;
import com.ixrorio.hsp.xdr.serverpush.AnsServerPushMsg;
import com.ixrorio.hsp.xdr.serverpush.AnsServerPushPacket;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Server pushes as the mashup connection hands them on (by XDR id, as ResponseCallbackHandler
 * does): each kind reaches the listeners that HSPCore's start hooked up.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerPushTest {
	private final List<Object> mReceived = new ArrayList<Object>();

	@Before
	public void startSdk() {
		standin.PlatformServers.start();
		if (HSPCore.getInstance() == null) {
			Activity activity = Robolectric.buildActivity(Activity.class).create().get();
			assertTrue(HSPCore.createInstance(activity, 10250, "SJLGGOLF", "1.0.0"));
		}
	}

	private static void deliver(int id, XDR.Message2 push) throws Exception {
		assertTrue(HSPMashupService.handleResponseHooker(id, push.Save()));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void messagePushReachesTheMessageListener() throws Exception {
		HSPMessage.addMessageReceiveListener(message -> mReceived.add(message));
		AnsServerPushMsg push = new AnsServerPushMsg();
		push.info.messageNo = 5;
		push.info.senderMemberNo = 9;
		push.info.messageContent = "Good game";
		push.info.timestamp = "20261218120000";
		deliver(AnsServerPushMsg.nMsgID, push);

		HSPMessage message = (HSPMessage) mReceived.get(0);
		assertEquals(5, message.getMessageNo());
		assertEquals(9, message.getSenderMemberNo());
		assertEquals("Good game", message.getContent());
	}

	@Test
	public void packetPushReachesThePacketListener() throws Exception {
		HSPMessage.addPacketReceiveListener((type, subType, memberNo, data) -> mReceived.add(new Object[] { type, memberNo, data }));
		AnsServerPushPacket push = new AnsServerPushPacket();
		push.sourceMemberNo = 9;
		push.type = 3;
		push.packet.add((byte) 1);
		push.packet.add((byte) 2);
		deliver(AnsServerPushPacket.nMsgID, push);

		Object[] packet = (Object[]) mReceived.get(0);
		assertEquals(3, packet[0]);
		assertEquals(9L, packet[1]);
		assertArrayEquals(new byte[] { 1, 2 }, (byte[]) packet[2]);
	}

	@Test
	public void gameMateProposalReachesTheProposalListener() throws Exception {
		HSPGameMate.addGameMateRequestProposalListener(memberNo -> mReceived.add(memberNo));
		AnsServerPushGameMateEvent push = new AnsServerPushGameMateEvent();
		push.opponent = 9;
		push.gameMateEventType = 1;
		deliver(AnsServerPushGameMateEvent.nMsgID, push);

		assertEquals(9L, mReceived.get(0));
	}
}
