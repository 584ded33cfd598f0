/*
 * Labelled text input row inflated from view_edit and configured from XML attributes: background
 * style, input type, length limit, optional right-hand button text and hint. When the input type
 * is a plain text password, init also shows an eye icon whose taps switch the field between hidden
 * and visible password text. Callers read the trimmed text, attach a click listener to the right
 * button or register text-change callbacks.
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
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import com.dranero.tuiju.R;
import com.dranero.tuiju.state.OnSafeClickListener;

public class EditView extends FrameLayout {
    private AppCompatEditText edit;
    private TextView btn_code;
    private ImageView iv_showPassword;
    public EditView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public EditView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_edit,this);
        edit = findViewById(R.id.edit);
        btn_code = findViewById(R.id.btn_code);
        iv_showPassword = findViewById(R.id.iv_showPassword);
        TypedArray mTypedArray = getContext().obtainStyledAttributes(attrs, R.styleable.EditView);
        //引用从XML中传过来的值
        int background = mTypedArray.getInt(R.styleable.EditView_type, 0);
        // type 1 swaps in the login background; any other value, including the default 0, keeps
        // the layout's background.
        if(background == 1){
            edit.setBackgroundResource(R.drawable.sp_login_edit);
        }

        int inputType = mTypedArray.getInt(R.styleable.EditView_android_inputType, InputType.TYPE_CLASS_TEXT);
        // Matches only the exact text-plus-password combination, so other password types, such as
        // a number password, leave the eye icon hidden.
        if(inputType == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)){
            iv_showPassword.setVisibility(VISIBLE);
            initPassword();
        }
        // This is applied after initPassword, so a field given the password type starts masked.
        // The toggle later reads this type to decide which way to switch.
        edit.setInputType(inputType);

        // Defaults to 20 characters, tighter than CashEditView's 50, and replaces any filters set
        // in the layout.
        int maxLength = mTypedArray.getInt(R.styleable.EditView_android_maxLength,20);
        InputFilter[] filters = {new InputFilter.LengthFilter(maxLength)};
        edit.setFilters(filters);

        String rightText = mTypedArray.getString(R.styleable.EditView_rightText);
        if(rightText!=null&&rightText.length()>0){
            btn_code.setVisibility(VISIBLE);
            btn_code.setText(rightText);
        }

        String hint = mTypedArray.getString(R.styleable.EditView_android_hint);
        edit.setHint(hint);
        mTypedArray.recycle();
    }

    public void setHint(String hint){
        edit.setHint(hint);
    }

    public TextView getRightView(){
        return btn_code;
    }

    private void initPassword(){
        iv_showPassword.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // On the first tap the type is text-plus-password, so the else branch reveals the
                // text and shows the open eye; the next tap masks it again and shows the closed
                // eye.
                if(edit.getInputType()== (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)){
                    edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    iv_showPassword.setImageResource(R.mipmap.eye_close);
                }else{
                    edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    iv_showPassword.setImageResource(R.mipmap.eye_open);
                }
                // Changing the input type can move the cursor, so this puts it back at the end of
                // the text.
                if(edit.getText()!=null){
                    edit.setSelection(edit.getText().length());
                }
            }
        });
    }

    public String getEditText(){
        // An empty field gives null, while whitespace-only text gives an empty string after trim.
        return edit.getText()!=null &&edit.getText().length()>0 ? edit.getText().toString().trim():null;
    }

    public void setRightClick(OnSafeClickListener clickListener){
        btn_code.setOnClickListener(clickListener);
    }

    public void addTextChangeListener(OnTextChanged onTextChanged){
        // Each call stacks another watcher, and the callback receives the full text after every
        // change, including programmatic ones.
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

    public interface OnTextChanged{
         void onChange(String text);
    }
}
