/*
 * Builds a password field with a show/hide eye icon and an underline inside a white
 * ConstraintLayout. init inflates the layout, binds the three views through ButterKnife and
 * applies android:hint from XML. A text watcher shows the eye icon only while the field has text,
 * and a focus listener swaps the underline between orange and grey. Clicking the eye switches
 * between plain and masked display, and the icon's selected state records which mode is active.
 */
package com.lanvazo.alatkalkulas.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvazo.alatkalkulas.R;

/**
 * @Description: 密码输入框
 */
public class AKPasswordEditText extends ConstraintLayout {
    @BindView(R.id.dd_etPassword_dt) EditText etPassword;
    @BindView(R.id.ivEye) ImageView ivEye;
    @BindView(R.id.dd_underLine_dt) View underLine;

    public AKPasswordEditText(Context context) {
        super(context);
        init(context, null);
    }

    public AKPasswordEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AKPasswordEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setBackgroundColor(Color.WHITE);
        inflate(getContext(), R.layout.password_edit_text_ak, this);
        // Binding depends on the children that were just inflated, so it must follow the inflate
        // call.
        ButterKnife.bind(this);

        if(attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AKPasswordEditText);
            String hint = ta.getString(R.styleable.AKPasswordEditText_android_hint);

            // The hint string has already been read by this point, so recycling the TypedArray
            // before setHint is fine.
            ta.recycle();
            etPassword.setHint(hint);
        }

        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The eye is hidden while the field is empty, so there is nothing to reveal until
                // something is typed.
                boolean isEmpty = TextUtils.isEmpty(etPassword.getText());
                ivEye.setVisibility(isEmpty ? GONE : VISIBLE);
            }
        });

        etPassword.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Drawable bottomLineDrawable = getResources().getDrawable(hasFocus ?
                        R.drawable.dar_shape_orange_ak: R.drawable.dar_shape_grey4_ak);
                underLine.setBackground(bottomLineDrawable);
            }
        });

    }
    
    public String getText() {
        // Only the returned string is trimmed: " pw1 " returns "pw1" while the field keeps its
        // spaces.
        return etPassword.getText().toString().trim();
    }
    
    public EditText getEtPassword() {
        return etPassword;
    }

    @OnClick(R.id.ivEye)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivEye:
                // An unselected icon means the text is masked now, so the plain transformation is
                // applied. Starting unselected, the first click shows the text and selects the
                // icon; the second click masks it again and clears the selection.
                if(!ivEye.isSelected()){
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // The selected flag is flipped after the transformation has been chosen, so the
                // check above always reads the state from before the click.
                ivEye.setSelected(!ivEye.isSelected());
                // Moves the cursor to the end of the text, for example position 8 for eight
                // characters, so it does not stay at another position after the display changes.
                etPassword.setSelection(etPassword.getText().toString().length());
                break;
            default:
                break;
        }
    }

}
