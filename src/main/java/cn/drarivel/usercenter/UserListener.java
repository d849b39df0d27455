/*
 * Callbacks to the host app, fired by UserSdk from messages the user-center page sends.
 */
package cn.drarivel.usercenter;

public interface UserListener {

    void openLoginView();

    void closeView();

    void logOut();

    void loginSuccess(String code);

}
