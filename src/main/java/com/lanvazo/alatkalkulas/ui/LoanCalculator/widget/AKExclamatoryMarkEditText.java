/*
 * Builds in code a horizontal row: an inner EditText for decimal numbers and a 32 dp bold "!"
 * label. Callers read and clear the number through getText and clearInput, and react to the mark
 * through the listener.
 */
package com.lanvazo.alatkalkulas.ui.LoanCalculator.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvazo.alatkalkulas.R;
import com.lanvazo.alatkalkulas.utils.DensityUtils;

/**
 * A number field with a "!" mark beside it; a tap on the mark tells the listener. The hint comes
 * from android:hint in the layout.
 */
public class AKExclamatoryMarkEditText extends LinearLayout {

    public interface OnMarkClickListener {
        void onMarkClick();
    }

    private final EditText editText;

    private OnMarkClickListener onMarkClickListener;

    /**
     * This is the only constructor, so the view can be inflated from a layout but not built from
     * code alone.
     */
    public AKExclamatoryMarkEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        editText.setSingleLine();
        // Reads android:hint from the layout's attributes; without it, getText(0) is null and the
        // field has no hint. recycle returns the array for reuse.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint});
        editText.setHint(a.getText(0));
        a.recycle();
        // Zero width with weight 1 lets the field take all the width the mark leaves.
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        TextView mark = new TextView(context);
        mark.setText("!");
        mark.setTypeface(Typeface.DEFAULT_BOLD);
        mark.setTextColor(getResources().getColor(R.color.calculator_mark));
        mark.setGravity(Gravity.CENTER);
        int size = DensityUtils.dp2px(context, 32);
        // The listener is read at tap time, so it may be set after construction. With none set,
        // the tap does nothing.
        mark.setOnClickListener(v -> {
            if (onMarkClickListener != null) {
                onMarkClickListener.onMarkClick();
            }
        });
        addView(mark, new LayoutParams(size, size));
    }

    /**
     * The text is trimmed, so a blank field gives an empty string.
     */
    public String getText() {
        return editText.getText().toString().trim();
    }

    public void clearInput() {
        editText.setText("");
    }

    public void setOnMarkClickListener(OnMarkClickListener listener) {
        onMarkClickListener = listener;
    }
}
