/*
 * Turns AKClearEditText into a phone-number field. Each constructor first lets the parent build
 * the view and read maxLength, then calls configureInput. configureInput sets a phone keyboard and
 * a Done action, and replaces the input filters so only digits are accepted, keeping the length
 * limit when one was given.
 */
package com.lanvazo.alatkalkulas.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;

/**
 * @Description: 手机号输入框
 */
public class AKPhoneEditTextDar extends AKClearEditText {
    public AKPhoneEditTextDar(Context context) {
        super(context);
        configureInput();
    }

    public AKPhoneEditTextDar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        configureInput();
    }

    public AKPhoneEditTextDar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        configureInput();
    }

    private void configureInput() {
        getEtText().setInputType(InputType.TYPE_CLASS_PHONE);
        getEtText().setImeOptions(EditorInfo.IME_ACTION_DONE);
        // The new array replaces the parent's LengthFilter, so the limit is added again here.
        // maxLength 11 gives [LengthFilter(11), digits], and 0 gives digits only.
        if(maxLength > 0) {
            // The no-argument DigitsKeyListener also acts as an InputFilter and accepts only the
            // characters 0–9.
            getEtText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength), new DigitsKeyListener()});
        } else {
            getEtText().setFilters(new InputFilter[]{new DigitsKeyListener()});
        }
    }
}
