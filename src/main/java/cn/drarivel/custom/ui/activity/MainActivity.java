/*
 * Builds the home screen: a drawer holding a five-entry navigation list and a user header, plus a
 * search box and shortcut tiles. On start the saved token, name and avatar are read from SpUtils
 * into Constant.mToken and the header. Constant.mToken is the shared login state, and an empty
 * value means logged out. A LoginEvent swaps a code for a token, which is saved in both places,
 * while a LogOutEvent or the exit button clears both. Drawer items go through toPage and other
 * clicks through onClick, and both use isLogin to send logged-out users to the login screen.
 */
package cn.drarivel.custom.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.drarivel.custom.R;
import cn.drarivel.custom.api.CustomObserver;
import cn.drarivel.custom.api.RetrofitHelper;
import cn.drarivel.custom.app.Constant;
import cn.drarivel.custom.event.LogOutEvent;
import cn.drarivel.custom.event.LoginEvent;
import cn.drarivel.custom.model.bean.UserTokenBean;
import cn.drarivel.custom.ui.BaseRxActivity;
import cn.drarivel.custom.utils.CommonUtils;
import cn.drarivel.custom.utils.ImageManager;
import cn.drarivel.custom.utils.KeyboardStateObserver;
import cn.drarivel.custom.utils.SpUtils;
import cn.drarivel.custom.utils.ToastUtil;

import com.badoo.mobile.util.WeakHandler;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseRxActivity implements View.OnClickListener {

    @BindView(R.id.rv_main_nav)
    RecyclerView rvNav;
    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawer;
    @BindView(R.id.tv_to_login)
    TextView tvToLogin;
    @BindView(R.id.btn_exit)
    Button btnExit;
    @BindView(R.id.civ_avatar)
    CircleImageView civAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.cover_view)
    View coverView;
    @BindView(R.id.edt_search)
    EditText edtSearch;

    /**
     * Icon for each drawer entry, in the same order as navTitles, because convert picks an icon by
     * the title's index and toPage switches on that same index.
     */
    private int[] navImgs = {
            R.drawable.menu_icon_hotdesign,
            R.drawable.menu_icon_mydesign,
            R.drawable.menu_icon_myorder,
            R.drawable.menu_icon_quesition,
            R.drawable.menu_icon_feedback
    };
    /**
     * Drawer titles in display order. Positions 0 to 4 open HotDesignActivity, MyDesignActivity,
     * MyOrderActivity, QuestionActivity and FeedBackActivity in toPage.
     */
    private String[] navTitles = {
            "热门设计",
            "我的设计",
            "我的订单",
            "常见问题",
            "意见反馈"
    };
    private BaseQuickAdapter<String, BaseViewHolder> navAdapter;


    /**
     * Runs the delayed drawer close posted by closeDrawer.
     */
    WeakHandler weakHandler = new WeakHandler();
    /**
     * Time in ms of the last back press that showed the exit hint. Starting at 0 makes the first
     * press always show the hint.
     */
    private long exitTime = 0;


    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        rvNav.setLayoutManager(new LinearLayoutManager(this));
        rvNav.setHasFixedSize(true);

        setNavAdapter();
        // The saved token already carries the "token " prefix added in getAccessToken, so it is
        // used as is. The default empty string means logged out.
        Constant.mToken = (String) SpUtils.get("user_token", "");
        String name = (String) SpUtils.get("user_name", "");
        String avatar = (String) SpUtils.get("user_avatar", "");
        // Only a non-empty token switches the header to the logged-in state. An empty saved name
        // still shows a label through setUserName.
        if (!TextUtils.isEmpty(Constant.mToken)) {
            setUserName(name);
            ImageManager.display(civAvatar, avatar, R.drawable.personal_pic_big);
            tvToLogin.setVisibility(View.GONE);
            btnExit.setVisibility(View.VISIBLE);
        }

        setListener();
    }

    private void setListener() {
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled. Other IME actions return false, so the
                // default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String content = edtSearch.getText().toString().trim();
                    if (!TextUtils.isEmpty(content)) {
                        // Text that isDesignCode accepts opens the design editor directly with the
                        // id taken from it. Any other text goes to keyword search.
                        if (CommonUtils.isDesignCode(content)) {
                            int id = CommonUtils.getIdFromCode(content);
                            CustomActivity.launch(MainActivity.this, id, content);
                        } else {
                            SearchActivity.launch(MainActivity.this, content);
                        }

                        // Cleared only after a launch. Blank input keeps the box unchanged but
                        // still consumes the action by returning true.
                        edtSearch.setText("");
                    }
                    return true;
                }
                return false;
            }
        });


        //监听软键盘的打开和关闭
        KeyboardStateObserver.getKeyboardStateObserver(this).
                setKeyboardVisibilityListener(new KeyboardStateObserver.OnKeyboardVisibilityListener() {
                    // coverView is visible only while the soft keyboard is open.
                    @Override
                    public void onKeyboardShow() {
                        //软键盘打开
                        coverView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onKeyboardHide() {
                        //软键盘关闭
                        coverView.setVisibility(View.GONE);
                    }
                });
    }


    @Override
    protected void initStatusBar() {
        initDarkStatusBar();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    private void setNavAdapter() {
        // Titles must stay distinct, because convert finds each icon through indexOf. For example,
        // the third title gives index 2, which maps to menu_icon_myorder.
        List<String> titles = Arrays.asList(navTitles);
        navAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_main_nav, titles) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.tv_nav, item);
                helper.setImageResource(R.id.iv_nav, navImgs[titles.indexOf(item)]);
            }
        };
        // The click position equals the title's index in navTitles.
        navAdapter.setOnItemClickListener((adapter, view, position) -> {
            toPage(position);
        });
        rvNav.setAdapter(navAdapter);
    }

    private void toPage(int position) {
        // The close is queued before any launch and runs 500 ms later.
        closeDrawer();
        switch (position) {
            case 0:
                startActivity(new Intent(this, HotDesignActivity.class));
                break;
            case 1:
                // Cases 1 and 2 need an account. When the token is empty, isLogin opens the login
                // screen instead and returns false.
                if (isLogin()) {
                    startActivity(new Intent(this, MyDesignActivity.class));

                }
                break;
            case 2:
                if (isLogin()) {
                    startActivity(new Intent(this, MyOrderActivity.class));
                }
                break;
            case 3:
                startActivity(new Intent(this, QuestionActivity.class));
                break;
            case 4:
                startActivity(new Intent(this, FeedBackActivity.class));
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void loginSuccess(LoginEvent event) {
        getAccessToken(event);
    }

    @Subscribe
    public void onLogout(LogOutEvent event) {
        logOut();
    }

    /**
     * Sends the login code from the event to getUserToken. On success with non-null data, it
     * stores the prefixed token in Constant.mToken, saves the token, name and avatar through
     * SpUtils, and switches the header to logged-in. Null data leaves every state unchanged.
     */
    private void getAccessToken(LoginEvent event) {
        requestData(RetrofitHelper.getApi().getUserToken(event.getCode()), new CustomObserver<UserTokenBean>() {
            @Override
            protected void onSuccess(UserTokenBean bean) {
                if (bean.getData() != null) {
                    // For example, an access token "abc" becomes "token abc", which is the form
                    // initView reads back.
                    Constant.mToken = "token " + bean.getData().getAccessToken().getAccessToken();
                    setUserName(bean.getData().getUserInfo().getName());
                    ImageManager.display(civAvatar, bean.getData().getUserInfo().getAvatar(), R.drawable.personal_pic_big);
                    SpUtils.put("user_token", Constant.mToken);
                    SpUtils.put("user_name", bean.getData().getUserInfo().getName());
                    SpUtils.put("user_avatar", bean.getData().getUserInfo().getAvatar());
                    tvToLogin.setVisibility(View.GONE);
                    btnExit.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * A null or empty name falls back to a fixed logged-in label.
     */
    private void setUserName(String name) {
        if (TextUtils.isEmpty(name)) {
            tvName.setText("已登录");
        } else {
            tvName.setText(name);
        }
    }


    @Override
    public void onClick(View v) {
        // Both the login text and the nav toggle only open the drawer. The rl_ tiles open
        // CustomActivity with preset Constant items.
        switch (v.getId()) {
            case R.id.tv_to_login:
            case R.id.iv_nav_toggle:
                mDrawer.openDrawer(Gravity.START);
                break;
            case R.id.ll_user:
                if (isLogin()) {
                    UserActivity.launch(this, UserActivity.OPEN_DETAIL);
                }
                break;
            case R.id.btn_exit:
                logOut();
                break;
            case R.id.rl_3000:
                CustomActivity.launch(this, Constant.item3000);
                break;
            case R.id.rl_30s:
                CustomActivity.launch(this, Constant.item30s);
                break;
            case R.id.rl_80:
                CustomActivity.launch(this, Constant.item80);
                break;
            case R.id.tv_hot:
                startActivity(new Intent(this, HotDesignActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Treats an empty Constant.mToken as logged out: it launches UserActivity in LOGIN mode,
     * schedules the drawer close and returns false. Callers launch their page only on true.
     */
    private boolean isLogin() {
        if (TextUtils.isEmpty(Constant.mToken)) {
            UserActivity.launch(this, UserActivity.LOGIN);
            closeDrawer();
            return false;
        }
        return true;
    }

    private void closeDrawer() {
        weakHandler.postDelayed(() -> mDrawer.closeDrawer(Gravity.START), 500);
    }

    /**
     * Reached from both btn_exit and LogOutEvent. It resets both static tokens, restores the
     * default header and clears web cookies.
     */
    private void logOut() {
        Constant.mToken = "";
        Constant.mAccessToken = "";
        // Wipes every value stored through SpUtils, not only the three user keys.
        SpUtils.clear();
        civAvatar.setImageResource(R.drawable.personal_pic_big);
        tvName.setText(R.string.login_registger);
        btnExit.setVisibility(View.GONE);
        tvToLogin.setVisibility(View.VISIBLE);
        CommonUtils.clearWebCookie(this);
    }

    @Override
    public void onBackPressed() {
        // A second press within 2000 ms exits. For example, a press at 10000 shows the hint, a
        // press at 11500 (1500 apart) finishes the activity and exits, and a press at 12500
        // instead (2500 apart) shows the hint again.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            ToastUtil.show("再次点击退出");
            exitTime = System.currentTimeMillis();
        } else {
            finish();
            System.exit(0);
        }
    }

}
