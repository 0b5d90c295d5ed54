package com.ixrorio.hsp;

/**
 * {@link HSPDetailedProfile#loadNameInAddressBook(HSPDetailedProfile$HSPLoadNameInAddressBookCB)} 호출 시에 전달되는 파라미터로
 * 주소록에 저장된 사용자의 이름을 읽어온 이후에 파라미터로 전달된 이 CallBack 이 실행된다. 
 */
public interface HSPDetailedProfile$HSPLoadNameInAddressBookCB {
    /**
     * 주소록에 저장된 사용자의 이름을 읽어온 이후에 이 메소드가 실행된다.
     * @param nickName 주소록에 저장된 사용자의 이름. 단말기의 주소록에 저장된 번호가 아닌 경우에는 {@code null}을 reference
     * @param result 에러코드, 에러메시지 등을 reference {@link HSPResult}
     */
    void onNameLoad(String nickName, HSPResult result) ;
}
