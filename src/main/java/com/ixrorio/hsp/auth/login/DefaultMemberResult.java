/*
 * Plain holder for a default member's number, nickname, mapping flag and message.
 */
package com.ixrorio.hsp.auth.login;

public class DefaultMemberResult {
    public long defaultMemberNo;
    public String reserved;
    public boolean isMapping;
    public String defaultNickname;
    public String returnMessage;
}
