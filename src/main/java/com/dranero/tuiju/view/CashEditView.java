/*
 * Single-line input row built by inflating view_cash_edit into this FrameLayout, with an edit
 * field, a left label and an optional right-hand button. Its look and limits come from XML
 * attributes that init reads once during construction. After that, callers read the trimmed text,
 * attach a click listener to the right button or listen for text changes.
 */
package com.dranero.tuiju.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import com.dranero.tuiju.R;
import com.dranero.tuiju.state.OnSafeClickListener;

public class CashEditView extends FrameLayout {
    private AppCompatEditText edit;
    private TextView btn_code, tv_left;

    public CashEditView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CashEditView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_cash_edit, this);
        edit = findViewById(R.id.edit);
        tv_left = findViewById(R.id.tv_left);
        btn_code = findViewById(R.id.btn_code);
        // The TypedArray must be recycled after the last read, which the end of init does; any new
        // attribute read belongs before that call.
        TypedArray mTypedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CashEditView);
        //引用从XML中传过来的值
        boolean isNumber = mTypedArray.getBoolean(R.styleable.CashEditView_c_number, false);
        if (isNumber) {
            edit.setInputType(InputType.TYPE_CLASS_NUMBER);
        }

        // Without android:maxLength the field is capped at 50 characters; setFilters replaces any
        // filters the layout set on the edit field.
        int maxLength = mTypedArray.getInt(R.styleable.CashEditView_android_maxLength, 50);
        InputFilter[] filters = {new InputFilter.LengthFilter(maxLength)};
        edit.setFilters(filters);

        String c_rightText = mTypedArray.getString(R.styleable.CashEditView_c_rightText);
        if (c_rightText != null && c_rightText.length() > 0) {
            // The right button is made visible only when c_rightText is non-empty; otherwise its
            // visibility stays as the layout defines it.
            btn_code.setVisibility(VISIBLE);
            btn_code.setText(c_rightText);
        }
        String c_leftText = mTypedArray.getString(R.styleable.CashEditView_c_leftText);
        if (c_leftText != null && c_leftText.length() > 0) {
            tv_left.setText(c_leftText);
        }

        String hint = mTypedArray.getString(R.styleable.CashEditView_c_hint);
        edit.setHint(hint);
        mTypedArray.recycle();
    }

    public void setHint(String hint) {
        edit.setHint(hint);
    }

    public TextView getRightView() {
        return btn_code;
    }

    public String getEditText() {
        // Returns null for an empty field, but whitespace-only input such as "  " passes the
        // length check and comes back trimmed to "".
        return edit.getText() != null && edit.getText().length() > 0 ? edit.getText().toString().trim() : null;
    }

    public AppCompatEditText getEdit() {
        return edit;
    }

    public void setRightClick(OnSafeClickListener clickListener) {
        btn_code.setOnClickListener(clickListener);
    }

    public void addTextChangeListener(OnTextChanged onTextChanged) {
        // Each call adds another watcher, so calling it twice makes every change fire both
        // callbacks. The callback also runs for programmatic text changes and receives the full
        // current text.
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                onTextChanged.onChange(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public interface OnTextChanged {
        void onChange(String text);
    }
}
