package cn.drarivel.custom;

import cn.drarivel.custom.api.RetrofitHelper;
import cn.drarivel.custom.app.Constant;
import cn.drarivel.custom.model.bean.UserTokenBean;
import cn.drarivel.custom.utils.SpUtils;

import standin.UserCenterPage;

/**
 * Test helper: a user logged in as MainActivity stores one after the log-in page's code (the
 * log-in itself has its own test). Needs the stand-in server (AppHost.serve()).
 */
public final class Session {

    private Session() {
    }

    public static String logIn(String userName) {
        UserTokenBean.DataBean data = RetrofitHelper.getApi()
                .getUserToken(UserCenterPage.codeFor(userName)).blockingFirst().getData();
        Constant.mToken = "token " + data.getAccessToken().getAccessToken();
        SpUtils.put("user_token", Constant.mToken);
        SpUtils.put("user_name", data.getUserInfo().getName());
        SpUtils.put("user_avatar", data.getUserInfo().getAvatar());
        return Constant.mToken;
    }
}
