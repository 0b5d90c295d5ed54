/*
 * Common base of the control-channel messages: it holds the message ids, the request and response
 * operation codes and the wire version, maps status integers to ErrorCode, and decodes incoming
 * bytes. transformToControlVo reads the leading 4-byte id big-endian, the ByteBuffer default. It
 * then passes the whole array to the matching subclass constructor, which re-checks the id and
 * parses the rest. Subclasses either parse received bytes or encode outgoing ones, and getBytes
 * returns the wire form in both cases.
 */
package com.nhncorp.mrs.controlvo;

import com.nhncorp.mrs.IllegalMRSObjectException;

import java.nio.ByteBuffer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * ControlChannel을 통해 전송되는 메시지에 대한 추상화된 정보를 담고 있는 객체
 * 
 */
@SuppressWarnings("unused")
public abstract class BaseControlVO implements ControlObject {

	/**
	 * ConnectVO writes this after the operation byte and requires it to match when decoding a
	 * CONNECT message.
	 */
	protected final static int VERSION = 1;

	/**
	 * Sent as a single byte after the id; EchoResVO reuses the echo request id with
	 * OPERATION_RESPONSE, so this byte is what tells echo request and response apart.
	 */
	protected final static int OPERATION_REQUEST = 1;
	protected final static int OPERATION_RESPONSE = 2;

	protected final static int CONNECT_MSG_ID = 93717802;
	protected final static int DISCONNECT_MSG_ID = 90492778;
	protected final static int HELLO_MSG_ID = 188394;
	protected final static int UPDATE_MSG_ID = 74330506;
	protected final static int REDIRECT_MSG_ID = 255820554;
	protected final static int QUERY_ROUTING_REQ_MSG_ID = 154042346;
	protected final static int QUERY_ROUTING_RES_MSG_ID = 34927850;
	protected final static int ECHO_REQ_MSG_ID = 159247130;
	protected final static int TRACE_ROUTE_REQ_MSG_ID = 136398202;
	protected final static int DELIVER_FAIL_MSG_ID = 42246746;
	protected final static int RESERVED_MSG_ID_20641194 = 20641194;
	protected final static int RESERVED_MSG_ID_210746618 = 210746618;

	protected final static Log LOG = LogFactory.getLog(BaseControlVO.class);

	/**
	 * Status codes carried as 4-byte integers; getValue gives the wire number and getErrorCode
	 * maps it back.
	 */
	public static enum ErrorCode {
		ERROR_NONE(0), ERROR_OVERLOAD(1), ERROR_VERSION(2), ERROR_OVERFCAP(3), ERROR_BANISH(
				4), ERROR_UNREACHABLE(5), ERROR_INVALIDADDRESS(6), ERROR_INVALIDPACKET(
				7), ERROR_DENIED(8), ERROR_TTLEXCEEDED(9), ERROR_UNKNOWN(10);

		private int value;

		ErrorCode(int value) {
			this.value = value;
		}

		public final int getValue() {
			return value;
		}
	}

	/**
	 * Inverse of getValue: 5 gives ERROR_UNREACHABLE. Any number without its own case, such as 42
	 * or -1, and also 10 itself, gives ERROR_UNKNOWN, so an unknown status never makes decoding
	 * fail.
	 */
	public static ErrorCode getErrorCode(int value) {
		ErrorCode error;

		switch (value) {
		case 0:
			error = ErrorCode.ERROR_NONE;
			break;
		case 1:
			error = ErrorCode.ERROR_OVERLOAD;
			break;
		case 2:
			error = ErrorCode.ERROR_VERSION;
			break;
		case 3:
			error = ErrorCode.ERROR_OVERFCAP;
			break;
		case 4:
			error = ErrorCode.ERROR_BANISH;
			break;
		case 5:
			error = ErrorCode.ERROR_UNREACHABLE;
			break;
		case 6:
			error = ErrorCode.ERROR_INVALIDADDRESS;
			break;
		case 7:
			error = ErrorCode.ERROR_INVALIDPACKET;
			break;
		case 8:
			error = ErrorCode.ERROR_DENIED;
			break;
		case 9:
			error = ErrorCode.ERROR_TTLEXCEEDED;
			break;
		default:
			error = ErrorCode.ERROR_UNKNOWN;
			break;
		}

		return error;
	}

	/**
	 * 전달된 바이트 형태의 데이터를 적절한 상태의 객체로 변환한다.
	 * 
	 * @param data
	 *            byte 형태로 전달된 데이터
	 * @return 적절한 객체로 생성된 모습
	 */
	public static ControlObject transformToControlVo(byte[] data) {
		// Returns null for null input, for an unrecognised id, or when the subclass throws
		// IllegalMRSObjectException or IllegalArgumentException. Callers must check for null.
		ControlObject result = null;

		if (data == null) {
			if (LOG.isErrorEnabled()) {
				LOG.error("null ByteArray passwd");
			}
			return result;
		}

		ByteBuffer buffer = ByteBuffer.wrap(data);

		// Reads the id through a wrapper, leaving the caller's array as it is; fewer than 4 bytes
		// makes getInt throw BufferUnderflowException, which is not caught here.
		int flag = buffer.getInt();

		// Only these seven ids are decoded; HELLO, UPDATE, QUERY_ROUTING_RES and the reserved ids
		// fall to default and yield null.
		switch (flag) {
		case CONNECT_MSG_ID:
			try {
				result = new ConnectVO(data);
			} catch (IllegalMRSObjectException | IllegalArgumentException e) {
				if (LOG.isErrorEnabled()) {
					LOG.error("cannot create ControlObjectVO");
				}
			}
			break;

		case DISCONNECT_MSG_ID:
			try {
				result = new DisconnectVO(data);
			} catch (IllegalMRSObjectException | IllegalArgumentException e) {
				if (LOG.isErrorEnabled()) {
					LOG.error("cannot create ControlObjectVO");
				}
			}
			break;

		case REDIRECT_MSG_ID:
			try {
				result = new RedirectVO(data);
			} catch (IllegalMRSObjectException | IllegalArgumentException e) {
				if (LOG.isErrorEnabled()) {
					LOG.error("cannot create ControlObjectVO");
				}
			}
			break;

		case QUERY_ROUTING_REQ_MSG_ID:
			try {
				result = new QueryRoutingReqVO(data);
			} catch (IllegalMRSObjectException | IllegalArgumentException e) {
				if (LOG.isErrorEnabled()) {
					LOG.error("cannot create ControlObjectVO");
				}
			}
			break;

		case TRACE_ROUTE_REQ_MSG_ID:
			try {
				result = new TraceRouteReqVO(data);
			} catch (IllegalMRSObjectException e) {
				if (LOG.isErrorEnabled()) {
					LOG.error("cannot create ControlObjectVO");
				}
			}
			break;

		case ECHO_REQ_MSG_ID:
			try {
				result = new EchoReqVO(data);
			} catch (IllegalMRSObjectException | IllegalArgumentException e) {
				if (LOG.isErrorEnabled()) {
					LOG.error("cannot create ControlObjectVO");
				}
			}
			break;

		case DELIVER_FAIL_MSG_ID:
			try {
				result = new DeliverFailVO(data);
			} catch (IllegalMRSObjectException e) {
				if (LOG.isErrorEnabled()) {
					LOG.error("cannot create ControlObjectVO");
				}
			}
			break;

		default:
			// illegal ID
			break;
		}

		return result;
	}

	@Override
	public abstract byte[] getBytes();

}
