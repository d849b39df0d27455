/*
 * Hosts a web view driven by UserSdk for login and sign-out, with the flow chosen by the int type
 * passed to launch. initView reads the type, hands the web view and this activity (as
 * UserListener) to UserSdk, and starts the flow. UserSdk then calls back into the listener
 * methods, which post LoginEvent or LogOutEvent on the default EventBus and close the screen as
 * the type requires.
 */
package cn.drarivel.custom.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.drarivel.custom.R;
import cn.drarivel.custom.event.LogOutEvent;
import cn.drarivel.custom.event.LoginEvent;
import cn.drarivel.custom.ui.BaseRxActivity;
import cn.drarivel.usercenter.UserListener;
import cn.drarivel.usercenter.UserSdk;
import cn.drarivel.usercenter.X5WebView;

import org.greenrobot.eventbus.EventBus;

public class UserActivity extends BaseRxActivity implements View.OnClickListener, UserListener {


    private static final String TYPE = "type";
    private UserSdk mUserSdk;
    private X5WebView userWebView;

    @Override
    protected void initStatusBar() {
        initDarkStatusBar();
    }

    public static void launch(Context context, int type) {
        Intent intent = new Intent(context, UserActivity.class);
        intent.putExtra(TYPE, type);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_user;
    }

    public static final int LOGIN = 1;
    public static final int OPEN_DETAIL = 2;
    public static final int LOGOUT = 3;
    private int mType;

    @Override
    protected void initView(Bundle savedInstanceState) {

        userWebView = findViewById(R.id.webview);
        // A missing extra gives 0, and LOGOUT (3) matches no case, so in either situation neither
        // login call is made here.
        mType = getIntent().getIntExtra(TYPE, 0);

        mUserSdk = new UserSdk(userWebView, this);

        switch (mType) {
            case OPEN_DETAIL:
                // OPEN_DETAIL starts with login() while LOGIN uses reLogin(); the type also
                // decides in loginSuccess whether the screen closes.
                mUserSdk.login();
                break;
            case LOGIN:
                mUserSdk.reLogin();
                break;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;

        }
    }

    @Override
    public void loginSuccess(String code) {
        EventBus.getDefault().post(new LoginEvent(code));
        // Only a screen opened with LOGIN closes on success; one opened with OPEN_DETAIL stays
        // open after posting the event.
        if (mType == LOGIN) {
            finish();
        }
    }

    @Override
    public void openLoginView() {
        // Makes the web view visible and posts LogOutEvent, the opposite event to the one
        // loginSuccess posts.
        userWebView.setVisibility(View.VISIBLE);
        EventBus.getDefault().post(new LogOutEvent());
    }

    @Override
    public void closeView() {
        finish();
    }

    @Override
    public void logOut() {
        EventBus.getDefault().post(new LogOutEvent());
        finish();
    }
}
