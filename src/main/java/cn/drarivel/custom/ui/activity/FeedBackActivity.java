/*
 * Collects feedback text and a contact string and posts them with the device model, OS release and
 * app version. A text watcher keeps a character counter and the canSubmit flag in step with the
 * trimmed feedback text and tints the submit button to match; onClick submits only while that flag
 * is true. A loading dialog covers the request and is dismissed on success, which also clears both
 * fields and unchecks every option, or on failure after the base failure handling runs.
 */
package cn.drarivel.custom.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import cn.drarivel.custom.R;
import cn.drarivel.custom.api.CustomObserver;
import cn.drarivel.custom.api.RetrofitHelper;
import cn.drarivel.custom.app.Constant;
import cn.drarivel.custom.model.bean.FeedBackBean;
import cn.drarivel.custom.model.data.FeedBackData;
import cn.drarivel.custom.ui.BaseRxActivity;
import cn.drarivel.custom.utils.CommonUtils;
import cn.drarivel.custom.view.LoadDialog;
import cn.drarivel.custom.view.MyToast;
import cn.drarivel.custom.view.RadioGroupEx;

public class FeedBackActivity extends BaseRxActivity implements View.OnClickListener {

    @BindView(R.id.edt_feed_back)
    EditText edtFeedBack;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.tv_font_num)
    TextView tvFontNum;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.edt_contact)
    EditText edtContact;
    @BindView(R.id.rdb)
    RadioGroupEx rdb;

    /**
     * True only while the trimmed feedback text is non-empty; set by the text watcher and read by
     * onClick.
     */
    boolean canSubmit;
    /**
     * Device details are read once per activity instance and reused in both the visible info line
     * and the request's user agent.
     */
    String phoneModel = Build.MODEL;
    String sysVersion = Build.VERSION.RELEASE;

    @Override
    protected void initStatusBar() {
        initDarkStatusBar();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tvInfo.setText("当前设备" + phoneModel + " 系统" + sysVersion + " 客户端版本" + CommonUtils.getVersionName(this));

        edtFeedBack.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counter and flag both use the trimmed length, so "  hi " shows 2/200 and
                // whitespace-only input keeps submit disabled.
                tvFontNum.setText(s.toString().trim().length() + "/200");
                canSubmit = s.toString().trim().length() > 0;
                // Enabled state uses the red_text colour; disabled is opaque grey 0xffbbbbbb.
                btnSubmit.setBackgroundColor(canSubmit ? getResources().getColor(R.color.red_text) : 0xffbbbbbb);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                if (canSubmit) {
                    feedBack();
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            default:
                break;

        }
    }

    private void feedBack() {
        LoadDialog.show(this);
        FeedBackData data = new FeedBackData();
        // Both texts are sent untrimmed, exactly as typed.
        data.Content = edtFeedBack.getText().toString();
        data.Contact = edtContact.getText().toString();
        data.UserAgent = "model: " + phoneModel + " system: " + sysVersion + " version:" + CommonUtils.getVersionName(this);
        // The token is passed without an emptiness check.
        requestData(RetrofitHelper.getApi().feedBack(Constant.mToken, data), new CustomObserver<FeedBackBean>() {
            @Override
            protected void onSuccess(FeedBackBean feedBackBean) {
                LoadDialog.dismiss(FeedBackActivity.this);
                edtFeedBack.setText("");
                edtContact.setText("");
                // Each child of rdb is cast to CheckBox, so the group must hold only CheckBox
                // children or this throws ClassCastException.
                for (int i = 0; i < rdb.getChildCount(); i++) {
                    ((CheckBox) rdb.getChildAt(i)).setChecked(false);
                }
                MyToast.showCenter("提交成功");
            }

            @Override
            protected void onFailure(String msg, boolean isNetworkError) {
                // The base handler runs first; the dialog still has to be dismissed here or it
                // stays on screen.
                super.onFailure(msg, isNetworkError);
                LoadDialog.dismiss(FeedBackActivity.this);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feed_back;
    }
}
