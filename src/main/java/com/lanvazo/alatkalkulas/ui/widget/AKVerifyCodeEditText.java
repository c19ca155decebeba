/*
 * Builds a verification-code field with a send button and a countdown. init inflates and binds the
 * views, reads the hint and countDownMillis (60000 by default), sets a phone keyboard and a Done
 * action, adds the underline focus listener and creates a timer that ticks once per second. A send
 * tap must pass ClickUtils.isFastClick and the sendEnabled flag; it then blocks further sends and
 * notifies OnSendClickListener. startCountDown disables the button and starts the timer. The timer
 * writes the remaining seconds on the button and, when it finishes, re-enables sending. Detaching
 * from the window cancels the timer.
 */
package com.lanvazo.alatkalkulas.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvazo.alatkalkulas.R;
import com.lanvazo.alatkalkulas.utils.ClickUtils;

/**
 * @Description: 验证码输入框
 */
public class AKVerifyCodeEditText extends ConstraintLayout {
    @BindView(R.id.tvSendCode) TextView tvSendCode;
    @BindView(R.id.dd_etPassword_dt) EditText etText;
    @BindView(R.id.dd_underLine_dt) View underLine;
    private SendCountDownTimer countDownTimer;
    private OnSendClickListener sendClickListener;
    /**
     * Gates onClick. It is cleared by an accepted tap and by startCountDown, and set again by the
     * timer's onFinish or by setEnableSend(true).
     */
    private boolean sendEnabled = true;

    public AKVerifyCodeEditText(Context context) {
        super(context);
        init(context, null);
    }

    public AKVerifyCodeEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AKVerifyCodeEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setBackgroundColor(Color.WHITE);
        inflate(getContext(), R.layout.verify_code_edit_text_ak, this);
        ButterKnife.bind(this);

        // This default also applies when there are no attrs at all, for example when the view is
        // created in code.
        int countDownMillis = 60 * 1000;
        if(attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AKVerifyCodeEditText);
            String hint = ta.getString(R.styleable.AKVerifyCodeEditText_android_hint);
            countDownMillis = ta.getInt(R.styleable.AKVerifyCodeEditText_countDownMillis, 60 * 1000);
            ta.recycle();
            etText.setHint(hint);
        }

        etText.setInputType(InputType.TYPE_CLASS_PHONE);
        etText.setImeOptions(EditorInfo.IME_ACTION_DONE);

        etText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Drawable bottomLineDrawable = getResources().getDrawable(hasFocus ?
                        R.drawable.dar_shape_orange_ak : R.drawable.dar_shape_grey4_ak);
                underLine.setBackground(bottomLineDrawable);
            }
        });

        if(countDownTimer == null) {
            // A 1000 ms interval means onTick runs about once a second, so 60000 ms shows about 59
            // down to 0 before onFinish.
            countDownTimer = new SendCountDownTimer(countDownMillis, 1000);
        }
    }
    
    public String getText() {
        return etText.getText().toString().trim();
    }
    
    public EditText getEtText() {
        return etText;
    }

    public void setEnableSend(boolean enable) {
        sendEnabled = enable;
    }

    @OnClick(R.id.tvSendCode)
    public void onClick(View view) {
        // Both checks return before the id switch, so a blocked tap never reaches the listener.
        if(ClickUtils.isFastClick() || !sendEnabled) {
            return;
        }
        switch (view.getId()) {
            case R.id.tvSendCode:
                // The flag is cleared before the listener is called, so a second tap during the
                // callback is ignored, although the button still looks enabled until
                // startCountDown.
                sendEnabled = false;
                if(sendClickListener != null) {
                    sendClickListener.onSendClick();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Disabling the TextView turns the button off visually, and clearing the flag blocks onClick,
     * until the timer's onFinish reverses both.
     */
    public void startCountDown() {
        tvSendCode.setEnabled(false);
        sendEnabled = false;
        countDownTimer.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if(countDownTimer != null) {
            // Cancelling stops further onTick and onFinish calls once the view has left the
            // window.
            countDownTimer.cancel();
        }
        super.onDetachedFromWindow();
    }

    public void setOnSendClickListener(OnSendClickListener listener) {
        this.sendClickListener = listener;
    }

    private class SendCountDownTimer extends CountDownTimer {

        public SendCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if(tvSendCode != null) {
                // Integer division drops the remainder: 59500 ms shows "59". The label is built
                // from the count_down_second string resource.
                String seconds = String.valueOf(millisUntilFinished/1000);
                String countDownTime = getResources().getString(R.string.count_down_second, seconds);
                tvSendCode.setText(countDownTime);
            }
        }

        @Override
        public void onFinish() {
            // The null check skips the reset when the bound fields have been cleared by unbind.
            if(tvSendCode != null) {
                sendEnabled = true;
                tvSendCode.setEnabled(true);
                tvSendCode.setText(R.string.regist_send_auth_code);
            }
        }
    }

    /**
     * Called from onClick once for each tap that passes the fast-click and sendEnabled checks.
     */
    public interface OnSendClickListener{
        void onSendClick();
    }
}
