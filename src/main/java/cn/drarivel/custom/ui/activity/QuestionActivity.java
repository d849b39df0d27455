/*
 * Shows a numbered FAQ fetched from the API as an accordion, with back, copy and dial buttons.
 * initData loads the questions behind a loading dialog; on success the response replaces
 * questionList and setQuestionAdapter builds the adapter over it. The rows and the click handler
 * therefore share the items' isOpen flags, and each click edits those flags and redraws all rows.
 */
package cn.drarivel.custom.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.drarivel.custom.R;
import cn.drarivel.custom.api.CustomObserver;
import cn.drarivel.custom.api.RetrofitHelper;
import cn.drarivel.custom.model.bean.QuestionBean;
import cn.drarivel.custom.ui.BaseRxActivity;
import cn.drarivel.custom.utils.CommonUtils;
import cn.drarivel.custom.view.LoadDialog;
import cn.drarivel.custom.view.MyToast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class QuestionActivity extends BaseRxActivity implements View.OnClickListener {

    @BindView(R.id.rv_question)
    RecyclerView rvQuestion;
    /**
     * The adapter keeps the list object it was built with, while convert and the click handler
     * read this field, so they agree only while the field is not reassigned after
     * setQuestionAdapter.
     */
    List<QuestionBean.DataBean> questionList = new ArrayList<>();
    BaseQuickAdapter<QuestionBean.DataBean, BaseViewHolder> questionAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_question;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The list's own vertical scrolling is disabled, so its rows never scroll inside the
        // RecyclerView itself.
        rvQuestion.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        LoadDialog.show(this);
        requestData(RetrofitHelper.getApi().getQuestions(), new CustomObserver<QuestionBean>() {
            @Override
            protected void onSuccess(QuestionBean questionBean) {
                LoadDialog.dismiss(QuestionActivity.this);
                questionList = questionBean.getData();
                setQuestionAdapter();
            }

            @Override
            protected void onFailure(String msg, boolean isNetworkError) {
                super.onFailure(msg, isNetworkError);
                LoadDialog.dismiss(QuestionActivity.this);
            }
        });
    }

    private void setQuestionAdapter() {
        questionAdapter = new BaseQuickAdapter<QuestionBean.DataBean, BaseViewHolder>(R.layout.item_question, questionList) {
            @Override
            protected void convert(BaseViewHolder helper, QuestionBean.DataBean item) {
                // The number is the item's index plus one, zero-padded below 10: the third item
                // shows "03" and the tenth shows "10".
                int number = questionList.indexOf(item) + 1;
                TextView tvDetail = helper.getView(R.id.tv_detail);
                ImageView ivFold = helper.getView(R.id.iv_fold);
                helper.setText(R.id.tv_number, number > 9 ? number + "" : "0" + number);
                helper.setText(R.id.tv_title, item.Key);
                tvDetail.setText(item.Value);
                // Both states are set on every bind because holders are recycled; setting only the
                // open case would let a reused row keep another item's expanded look.
                tvDetail.setVisibility(item.isOpen ? View.VISIBLE : View.GONE);
                ivFold.setImageResource(item.isOpen ? R.drawable.icon_open : R.drawable.icon_flod);
            }
        };
        rvQuestion.setAdapter(questionAdapter);
        // Accordion behaviour: opening one item closes all the others
        questionAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Clicking an open item just closes it and leaves none open, and the reset loop runs
            // only when opening, so at most one item is open after any click.
            if (questionList.get(position).isOpen) {
                questionList.get(position).isOpen = false;
            } else {
                for (QuestionBean.DataBean dataBean : questionList) {
                    dataBean.isOpen = false;
                }
                questionList.get(position).isOpen = true;
            }
            // A full refresh is needed because the row that was closed can be at any position.
            questionAdapter.notifyDataSetChanged();
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_copy:
                copyText("123456789");
                break;
            case R.id.btn_phone:
                CommonUtils.dialPhone(this);
                break;
        }
    }

    /**
     * Replaces the primary clip with a plain-text clip labelled "text", then shows a top toast;
     * the copy button passes it a fixed string.
     */
    public void copyText(String text) {
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("text", text);
        cm.setPrimaryClip(clipData);
        MyToast.showTop("复制成功");
    }
}
