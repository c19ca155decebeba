/*
 * Builds a text field with a clear icon and an underline inside a white ConstraintLayout. init
 * inflates the layout, binds the child views through ButterKnife, and applies android:hint and
 * android:maxLength from XML. It then adds a text watcher that shows the clear icon only while the
 * field holds text, and a focus listener that swaps the underline drawable. Tapping the icon
 * empties the field, which runs the watcher again and hides the icon. Subclasses such as
 * AKPhoneEditTextDar run their own setup after init has returned.
 */
package com.lanvazo.alatkalkulas.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvazo.alatkalkulas.R;

/**
 * @Description: 指定长度的EditText
 */
public class AKClearEditText extends ConstraintLayout {
    /**
     * Assigned by ButterKnife.bind in init and null before it; the three views are looked up by id
     * in the inflated layout.
     */
    @BindView(R.id.dd_etPassword_dt) EditText etText;
    @BindView(R.id.dd_ivClear_dt) ImageView ivClear;
    @BindView(R.id.dd_underLine_dt) View underLine;
    /**
     * Read from android:maxLength. A value of 0 or less means no length limit.
     * Subclasses can read it once this class's constructor has returned.
     */
    protected int maxLength;
    public AKClearEditText(Context context) {
        super(context);
        init(context, null);
    }

    public AKClearEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);  
        init(context, attrs);
    }

    public AKClearEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setBackgroundColor(Color.WHITE);
        // The layout must be inflated before binding, because bind looks the ids up among the
        // inflated children.
        inflate(getContext(), R.layout.clear_edit_text_ak, this);
        ButterKnife.bind(this);

        if(attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AKClearEditText);
            String hint = ta.getString(R.styleable.AKClearEditText_android_hint);
            // For example, android:maxLength="11" gives 11; if the attribute is absent the value
            // is 0 and no length filter is set.
            maxLength = ta.getInteger(R.styleable.AKClearEditText_android_maxLength, 0);
            ta.recycle();
            if(maxLength > 0) {
                // This replaces the EditText's filter array, so any filters from the inner layout
                // are dropped.
                etText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
            }
            etText.setHint(hint);
        }

        etText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including the setText("") in onClick, so the icon
                // disappears as soon as the field is emptied.
                boolean isEmpty = TextUtils.isEmpty(etText.getText());
                ivClear.setVisibility(isEmpty ? GONE : VISIBLE);
            }
        });

        etText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The orange underline shows while the field has focus and the grey one otherwise.
                Drawable bottomLineDrawable = getResources().getDrawable(hasFocus ?
                        R.drawable.dar_shape_orange_ak : R.drawable.dar_shape_grey4_ak);
                underLine.setBackground(bottomLineDrawable);
            }
        });
    }

    public String getText() {
        // Leading and trailing whitespace is removed from the returned value only, so "  12 "
        // returns "12" while the field still shows the spaces.
        return etText.getText().toString().trim();
    }

    public EditText getEtText() {
        return etText;
    }
    
    /**
     * Clicks reach this method through the debouncing listener that the binding class sets on the
     * clear icon.
     */
    @OnClick(R.id.dd_ivClear_dt)
    public void onClick(View view) {
        if(view.getId() == R.id.dd_ivClear_dt) {
            // Emptying the text fires afterTextChanged, which hides the clear icon.
            etText.setText("");
        }
    }

}
