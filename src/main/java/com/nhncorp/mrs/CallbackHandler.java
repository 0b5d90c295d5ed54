package com.nhncorp.mrs;

import com.nhncorp.mrs.address.Address;

/**
 * MRS 로부터 클라이언트로 메시지가 전달되었을시 비동기 방식으로 처리할 수 있도록 지원하는 콜백 핸들러 인터페이스.
 */
public interface CallbackHandler {

    /**
     * 목적지 서버로 전달에 실패했을 때 클라이언트로 콜백한다.
     * 
     * @param source 에러가 발생된 클라이언트 측 MRS 소켓 인스턴스
     * @param address 전달에 실패된 Address
     * @param payload 전달에 실패된 데이터
     */
    void onDeliverFail(MRSSocket source, Address address, byte[] payload);

    /**
     * MRS 라우팅 오류 발생시 클라이언트로 콜백한다.
     * 
     * @param source 에러가 발생된 클라이언트 측 MRS 소켓 인스턴스
     * @param address 목적지 주소
     * @param error 에러에 대한 설명을 포함하는 MRSError 인스턴스
     */
    void onError(MRSSocket source, Address address, MRSError error);

    /**
     * MRS 로 부터 클라이언트로 메시지가 전달되었을 때 클라이언트로 콜백한다.
     * 
     * @param reference 메시지가 전달된 클라이언트 측 MRS 소켓 인스턴스
     * @param srcAddr 출발지 주소 인스턴스
     * @param dstAddr 목적지 주소 인스턴스
     * @param data 수신한 데이터
     */
    void onReceived(MRSSocket reference, Address srcAddr, Address dstAddr, byte[] data);
}
