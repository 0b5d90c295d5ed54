package com.nhncorp.mrs;

import com.nhncorp.mrs.address.Address;
import com.nhncorp.mrs.controlvo.BaseControlVO;
import com.nhncorp.mrs.controlvo.BaseControlVO.ErrorCode;
import com.nhncorp.mrs.controlvo.ConnectVO;
import com.nhncorp.mrs.controlvo.ControlObject;
import com.nhncorp.mrs.controlvo.DisconnectVO;
import com.nhncorp.mrs.controlvo.EchoReqVO;
import com.nhncorp.mrs.controlvo.EchoResVO;
import com.nhncorp.mrs.controlvo.HelloVO;
import com.nhncorp.mrs.controlvo.QueryRoutingReqVO;
import com.nhncorp.mrs.controlvo.QueryRoutingResVO;
import com.nhncorp.mrs.controlvo.RedirectVO;
import com.nhncorp.mrs.controlvo.TraceRouteReqVO;
import com.nhncorp.mrs.controlvo.TraceRouteResVO;
import com.nhncorp.mrs.controlvo.UpdateVO;
import com.nhncorp.mrs.controlvo.UpdateVO.UPDATEOPERATION;
import com.nhncorp.mrs.message.ControlMessage;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Builds control messages; the ones that list addresses read them from the shared AddressTable.
 */
class MRSControlMessageManager {
    private final Log log = LogFactory.getLog(MRSControlMessageManager.class);
    private final AddressTable addressTable;

    MRSControlMessageManager(AddressTable addressTable) {
        this.addressTable = addressTable;

    }

    /**
     * 제어 메시지 인스턴스로부터 분석된 제어 메시지를 반환한다.
     * 
     * @param message 분석할 제어헤더를 포함하고 있는 메시지 인스턴스
     * @return 메시지가 포함하고 있는 적합한 ControlObject 인스턴스
     */
    static ControlObject identify(ControlMessage message) {
        return BaseControlVO.transformToControlVo(message.getBody());
    }

    /**
     * 연결 종료를 위한 DISCONNECT 메시지 인스턴스를 생성하고 반환한다.
     * 
     * @return 새로 생성된 DISCONNECT 메시지 인스턴스
     */
    public static ControlMessage makeDisconnectMessage() {
        return ControlMessage.createInstance(new DisconnectVO(BaseControlVO.ErrorCode.ERROR_NONE, "NTH").getBytes());
    }

    /**
     * ECHO_REQ 에 대한 응답 생성(ECHO_RES)
     * 
     * @param echoReqVO Echo Request 인스턴스
     * @return 생성된 ECHO_RES( Echo Response ) 제어 인스턴스
     */
    public static ControlMessage makeEchoResponse(EchoReqVO echoReqVO) {
        return ControlMessage.createInstance(new EchoResVO(echoReqVO.getRequestId()).getBytes());
    }

    /**
     * REDIRECT(RES) 메시지를 생성하고 반환한다.
     * 
     * @param errorCode 전송할 오류코드
     * @return 새로 생성된 REDIRECT 메시지 인스턴스
     */
    public static ControlMessage makeRedirectResponseMessage(BaseControlVO.ErrorCode errorCode) {
        return ControlMessage.createInstance(new RedirectVO(errorCode).getBytes());
    }

    public static ControlMessage makeTraceRouteMessage(TraceRouteReqVO trrVo) {
        return ControlMessage.createInstance(new TraceRouteResVO(trrVo).getBytes());
    }

    /**
     * 초기 CONNECT 메시지 인스턴스 생성
     * 
     * @return 새로 생성된 CONNECT 메시지 인스턴스
     */
    final ControlMessage createConnectMessage() {
        String procname = null;
        try {
            procname = InetAddress.getLocalHost().getHostName();
        } catch (UnknownHostException e) {

            if (log.isErrorEnabled())
                log.error(e);
            procname = "UnIdentifiedLocalhost";
        }
        // The host name, or the fallback, is cut or zero-padded to exactly 32 bytes and read as
        // four little-endian longs keyed 1 to 4. For example, host name "ab" gives key 1 = 0x6261
        // = 25185 and keys 2 to 4 = 0.
        byte[] temp = procname.getBytes();
        byte[] padded = new byte[32];
        // Names longer than 32 bytes keep only their first 32 bytes.
        System.arraycopy(temp, 0, padded, 0, (temp.length > 32) ? 32 : temp.length);
        ByteBuffer buf = ByteBuffer.allocate(padded.length);
        buf.order(ByteOrder.LITTLE_ENDIAN);
        buf.put(padded);
        buf.rewind();

        Map<Short, Long> elements = new HashMap<Short, Long>();
        for (short i = 1; i <= 4; i++) {
            elements.put(i, buf.getLong());
        }
        return ControlMessage.createInstance(new ConnectVO(elements).getBytes());
    }

    /**
     * QUERY-ROUTING(RES) 메시지 하나를 생성 및 반환한다.
     * 
     * @return 새로 생성된 QUERY_ROUTING_RES 메시지 인스턴스
     */
    public final ControlMessage createQueryRoutingResponse(QueryRoutingReqVO qrReqVo) {
        // Reports the current sockets and live group membership, not the pending changes.
        return ControlMessage.createInstance(new QueryRoutingResVO(qrReqVo.getRequestId(),
                                                                   addressTable.getSocketAddresses(),
                                                                   addressTable.getGroupMembers()).getBytes());
    }

    /**
     * 주소 테이블에 쌓인 등록 또는 해제 변경사항을 담은 UPDATE 메시지를 생성하고 반환한다.
     * 
     * @param isForAdd 신규 등록 항목에 대한 메시지인가?
     * @return 새로 생성된 UPDATE 메시지 인스턴스, 변경사항이 없으면 null
     */
    final ControlMessage createUpdateMessage(boolean isForAdd) {
        UpdateVO.UPDATEOPERATION op;
        List<Address> addrs;

        // Draining empties the queue, so changes returned here are not sent again.
        if (isForAdd) {
            op = UpdateVO.UPDATEOPERATION.REGISTER;
            addrs = addressTable.drainAddedAddresses();
        } else {
            op = UpdateVO.UPDATEOPERATION.UNREGISTER;
            addrs = addressTable.drainRemovedAddresses();
        }
        // Null means there is nothing to send, and callers must check for it before sending.
        if (addrs.size() == 0) {
            return null;
        } else {
            return ControlMessage.createInstance(new UpdateVO(op, addrs).getBytes());
        }
    }

    /**
     * 등록된 모든 주소 목록을 담은 HELLO 메시지 인스턴스를 생성하고 반환한다.
     * 
     * @return 새로 생성된 HELLO 메시지 인스턴스
     */
    final ControlMessage createHelloMessage() {
        return ControlMessage.createInstance(new HelloVO(addressTable.getAllAddresses()).getBytes());
    }

    /**
     * 등록된 모든 항목을 전송하기 위한 UPDATE 메시지 인스턴스를 생성 및 반환한다.
     * 
     * @return 새로 생성된 UPDATE-REGISTER 메시지 인스턴스, 등록된 항목이 없으면 null
     */
    final ControlMessage createRegisterAllMessage() {
        UpdateVO.UPDATEOPERATION op = UpdateVO.UPDATEOPERATION.REGISTER;
        // Reads the whole table without draining the pending queues, so queued changes may still
        // be sent later.
        List<Address> addrs = addressTable.getAllAddresses();
        if (addrs.size() == 0) {
            return null;
        } else {
            return ControlMessage.createInstance(new UpdateVO(op, addrs).getBytes());
        }
    }
}
