/*
 * Pins the exact bytes that message Save writes and the checks that Load makes, using hand-built
 * hsp13 messages. hex turns the expected layouts into byte arrays. Each test saves a message,
 * compares or measures the bytes, then loads them into fresh instances. It checks the fields, that
 * old content is replaced, the length of nested messages, and the refusals for a wrong id, a wrong
 * element type or a bad offset.
 */
package com.ixrorio.hsp.xdr;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import XDR.Message2;
import XDR.XdrException;

import com.ixrorio.hsp.xdr.hsp13.request.ReqSetNickname;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetMemberPhoneNoList;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetRankingInfoList;
import com.ixrorio.hsp.xdr.hsp13.response.AnsSetNickname;
import com.ixrorio.hsp.xdr.hsp13.response.RankingInfo;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.util.Arrays;

import org.junit.Test;

/** The wire rules that the transports and the server rely on. */
public class XdrSerializerTest {

	/**
	 * Parses spaced hex into bytes. The leading "01" keeps leading zero bytes, which BigInteger
	 * would drop, and keeps the number positive without a sign byte; copying from index 1 removes
	 * it again. So "00ff" becomes 0x0100ff, then [0x01, 0x00, 0xff], then [0x00, 0xff].
	 */
	private static byte[] hex(String s) {
		s = s.replace(" ", "");
		byte[] b = new BigInteger("01" + s, 16).toByteArray();
		return Arrays.copyOfRange(b, 1, b.length);
	}

	@Test
	public void nestedMessagesGoInlineWithoutIdAndStringsCarryTheirByteLength() throws Exception {
		ReqSetNickname req = new ReqSetNickname();
		req.header.verMajor = 1;
		req.header.verMinor = 3;
		req.header.verProtocol = 1;
		req.header.osNo = 2;
		req.header.gameNo = 7;
		req.header.transactionId = 0x0102030405060708L;
		req.header.memberNo = 99;
		req.header.authTicket = null;
		req.header.reserved = "{}";
		req.memberNo = 99;
		req.nickname = "ゴ";

		// Only the outer message starts with four id bytes; the header's fields follow at once in
		// the order set above. The null authTicket is written as a zero length and loads back as
		// the empty string. Every string carries its UTF-8 byte count, so "{}" takes length 2 and
		// the one-character nickname takes length 3.
		byte[] expected = hex("01a5137a" + "01 03 0001 00000002 00000007 0102030405060708 0000000000000063"
				+ " 00000000 00000002 7b7d" + " 0000000000000063 00000003 e382b4");
		assertArrayEquals(expected, req.Save());

		ReqSetNickname back = new ReqSetNickname();
		back.Load(expected, 0);
		assertEquals("", back.header.authTicket);
		assertEquals(0x0102030405060708L, back.header.transactionId);
		assertEquals("ゴ", back.nickname);
	}

	@Test
	public void aLongStringKeepsACharacterThatStraddlesTheEncodersChunk() throws Exception {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < 8095; i++)
			text.append('a');
		ReqSetNickname req = new ReqSetNickname();
		// The surrogate pair lands at char indexes 8095 and 8096, so any fixed-size chunking of
		// the string near that point must keep both halves; the loaded text must equal the saved
		// one exactly.
		req.nickname = text.append("\uD83D\uDE00 ok").toString();

		ReqSetNickname back = new ReqSetNickname();
		back.Load(req.Save(), 0);
		assertEquals(req.nickname, back.nickname);
	}

	@Test
	public void listsAndMapsCarryTheirCountAndLoadReplacesOldContent() throws Exception {
		AnsGetMemberPhoneNoList ans = new AnsGetMemberPhoneNoList();
		ans.header.transactionId = 5;
		ans.memberNoList.add(1L);
		ans.memberNoList.add(2L);
		ans.phoneNoMap.put(1L, "090");
		byte[] bytes = ans.Save();
		// Each list and map starts with its four-byte count: two longs follow the count 2, and the
		// single map entry is a long key then a string of byte length 3.
		assertArrayEquals(hex(String.format("%08x", AnsGetMemberPhoneNoList.nMsgID)
				+ "0000000000000005 00000000 00000000" + "00000002 0000000000000001 0000000000000002"
				+ "00000001 0000000000000001 00000003 303930"), bytes);

		AnsGetMemberPhoneNoList back = new AnsGetMemberPhoneNoList();
		// These stale entries are in place before Load. The later equals checks pass only if each
		// Load, from bytes and then from the stream, replaces old content instead of adding to it.
		back.memberNoList.add(9L);
		back.phoneNoMap.put(9L, "x");
		back.Load(bytes, 0);
		back.Load(new ByteArrayInputStream(bytes));
		assertEquals(ans.memberNoList, back.memberNoList);
		assertEquals(ans.phoneNoMap, back.phoneNoMap);
	}

	@Test
	public void listsOfMessagesHoldTheirElementsWithoutIdAndRefuseOtherElements() throws Exception {
		AnsGetRankingInfoList ans = new AnsGetRankingInfoList();
		RankingInfo info = new RankingInfo();
		info.rankingFactor = 4;
		info.rankingName = "週間";
		ans.rankingInfoList.add(info);
		ans.rankingInfoList.add(info);
		byte[] bytes = ans.Save();
		// Saving inside a list does not set the element's sub-message flag. With the flag set,
		// GetLength gives the element's inline size, so two elements add exactly twice that to the
		// bytes of an empty list.
		assertTrue("saving inside a list leaves the element's flag off", !info.GetSubMessageFlag());
		info.SetSubMessageFlag(true);
		assertEquals(new AnsGetRankingInfoList().Save().length + 2 * info.GetLength(), bytes.length);

		AnsGetRankingInfoList back = new AnsGetRankingInfoList();
		back.Load(bytes, 0);
		assertEquals(2, back.rankingInfoList.size());
		RankingInfo second = (RankingInfo) back.rankingInfoList.get(1);
		assertEquals(4, second.rankingFactor);
		assertEquals("週間", second.rankingName);

		// A String in this list makes Save throw XdrException, which the empty catch accepts.
		ans.rankingInfoList.add("not a message");
		try {
			ans.Save();
			fail("a String in a list of messages was saved");
		} catch (XdrException expectedError) {
		}
	}

	@Test
	public void aMessageWithAnotherIdOrABadOffsetIsRefused() throws Exception {
		AnsSetNickname ans = new AnsSetNickname();
		// The bytes of one message, loaded into two other types, must be refused by both the array
		// Load and the stream Load. An offset equal to the array length, leaving no byte to read,
		// must be refused too.
		byte[] bytes = ans.Save();
		for (Message2 other : new Message2[] { new ReqSetNickname(), new AnsGetMemberPhoneNoList() }) {
			try {
				other.Load(bytes, 0);
				fail(other.GetName() + " loaded another message's bytes");
			} catch (XdrException expectedError) {
				assertTrue(expectedError.getMessage().contains("Invalid message identifier"));
			}
			try {
				other.Load(new ByteArrayInputStream(bytes));
				fail(other.GetName() + " loaded another message's stream");
			} catch (XdrException expectedError) {
				assertTrue(expectedError.getMessage().contains("Invalid message identifier"));
			}
		}
		try {
			new AnsSetNickname().Load(bytes, bytes.length);
			fail("an offset past the end was accepted");
		} catch (XdrException expectedError) {
			assertTrue(expectedError.getMessage().contains("offset"));
		}
	}
}
