/*
 * Shows the privacy text. initData opens a loading dialog, requests the protocol through the base
 * activity's requestData, and renders the returned HTML string into a text view. The dialog is
 * dismissed on both success and failure, so it does not stay on screen. The back button closes the
 * screen.
 */
package cn.drarivel.custom.ui.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;

import cn.drarivel.custom.R;
import cn.drarivel.custom.api.CustomObserver;
import cn.drarivel.custom.api.RetrofitHelper;
import cn.drarivel.custom.model.bean.ProtocolBean;
import cn.drarivel.custom.ui.BaseRxActivity;
import cn.drarivel.custom.view.LoadDialog;

public class PrivacyActivity extends BaseRxActivity implements View.OnClickListener {

    @BindView(R.id.webview_privacy)
    WebView webView;
    @BindView(R.id.tv_privacy)
    TextView tvPrivacy;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_privacy;
    }

    @Override
    protected void initStatusBar() {
        initDarkStatusBar();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
    }

    @Override
    protected void initData() {
        LoadDialog.show(this);
        requestData(RetrofitHelper.getApi().getProtocol(), new CustomObserver<ProtocolBean>() {
            @Override
            protected void onSuccess(ProtocolBean protocolBean) {
                LoadDialog.dismiss(PrivacyActivity.this);
                // Html.fromHtml turns the server's markup into styled text, so tags in the data
                // render as formatting rather than showing literally.
                tvPrivacy.setText(Html.fromHtml(protocolBean.getData()));
            }

            @Override
            protected void onFailure(String msg, boolean isNetworkError) {
                // Calling super keeps CustomObserver's shared failure handling before the dialog
                // is closed.
                super.onFailure(msg, isNetworkError);
                LoadDialog.dismiss(PrivacyActivity.this);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ib_back) {
            finish();
        }
    }
}
