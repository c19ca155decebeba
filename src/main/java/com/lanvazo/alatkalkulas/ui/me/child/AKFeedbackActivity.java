/*
 * Lets the user type feedback and send it. A text watcher shows the character count and marks the
 * submit button selected only while the box is not empty, and the click handler uses that selected
 * state as its gate. submitFeedback posts the text with fixed type and label fields; on success it
 * shows a toast and closes the screen, on failure it shows a toast and keeps the text for another
 * try. No presenter or view is used, so the API is called directly.
 */
package com.lanvazo.alatkalkulas.ui.me.child;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.lanvazo.alatkalkulas.R;
import com.lanvazo.alatkalkulas.base.mvp.AKBaseMvpActivity;
import com.lanvazo.alatkalkulas.base.mvp.BasePresenter;
import com.lanvazo.alatkalkulas.base.mvp.BaseView;
import com.lanvazo.alatkalkulas.http.client.ApiCallback;
import com.lanvazo.alatkalkulas.http.client.ApiServiceProvider;
import com.lanvazo.alatkalkulas.http.exception.AKApiException;
import com.lanvazo.alatkalkulas.http.rx.ApiCall;
import com.lanvazo.alatkalkulas.utils.ClickUtils;
import com.lanvazo.alatkalkulas.utils.ResourceUtils;
import com.lanvazo.alatkalkulas.utils.ToastUtils2;

import java.util.HashMap;
import java.util.Map;

/**
 * 意见反馈
 */
public class AKFeedbackActivity extends AKBaseMvpActivity {

    @BindView(R.id.help_feedback)
    EditText helpFeedback;
    @BindView(R.id.dd_tv_size_dt)
    TextView tvSize;
    @BindView(R.id.dd_tv_submit_dt)
    TextView tvSubmit;




    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback_ak;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public BaseView createView() {
        return null;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setActionBarStyle(2);
        titleView.setText(ResourceUtils.getString(R.string.feedback));
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the whole box rather than the change, so a paste or a full delete still
                // gives the right total; for example typing "ok" shows 2 in the theme colour and
                // selects submit, and clearing the box shows 0 in grey and deselects it.
                int num = helpFeedback.getText().toString().length();
                if (num==0){
                    tvSize.setText(""+num);
                    tvSize.setTextColor(ResourceUtils.getColor(R.color.grey2));
                   tvSubmit.setSelected(false);
                }else {
                    tvSize.setText(""+num);
                    tvSize.setTextColor(ResourceUtils.getColor(R.color.theme));
                   tvSubmit.setSelected(true);
                }


            }
        };
        // Attached once the views exist; the counter keeps its layout value until the first edit.
        helpFeedback.addTextChangedListener(textWatcher);
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rapid repeat taps are dropped so one tap sends one request; submit is selected
                // only while there is text to send.
                if (ClickUtils.isFastClick() || !tvSubmit.isSelected()){
                    return;
                }
                submitFeedback();
            }
        });
    }

    /**
     * 提交反馈
     */
    public void submitFeedback (){
        // The loading state is hidden in both callbacks.
        showLoading(true,true);
        Map<String,Object> map = new HashMap<>();
        // complainType and labelName are fixed for this screen; only content comes from the user.
        map.put("complainType",1);
        map.put("content",helpFeedback.getText().toString());
        map.put("labelName","Komentar");

        ApiCall.execute(ApiServiceProvider.getApiService().saveComplaint(map),new ApiCallback() {
            @Override
            public void onSuccess(Object bean) {
                hideLoading();
                ToastUtils2.showToast(AKFeedbackActivity.this, ResourceUtils.getString(R.string.submit_success));
                finish();
            }

            @Override
            public void onError(AKApiException e) {
                hideLoading();
                // The screen stays open with the text intact so the user can submit again.
                ToastUtils2.showToast(AKFeedbackActivity.this, ResourceUtils.getString(R.string.submit_fail));
            }
        });

    }
}
