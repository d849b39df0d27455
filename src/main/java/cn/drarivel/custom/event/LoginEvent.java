/*
 * Immutable event: the constructor sets the code once, and afterwards it is only read.
 */
package cn.drarivel.custom.event;

/**
 * 登录成功，携带用户中心返回的code
 */
public class LoginEvent {

    private String code;

    public LoginEvent(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
