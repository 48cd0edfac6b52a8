/*
 * Bottom-styled dialog for typing a WiFi password. A text watcher enables the OK button only when
 * the input has at least 8 characters. The eye icon switches the field between masked and plain
 * text, and OK hands the typed password to the PasswordInputListener from setInputListener. The
 * window spans the full width and brings up the soft keyboard on open. Cancel, the outer layout,
 * the back key and touches outside all close it.
 */
package com.vellarex.wifipassword.common.dialog.impl;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellarex.wifipassword.R;

import unnamed.ToastUtils;

public class WifiPasswordInputDialog extends Dialog implements View.OnClickListener {

    private TextView titleText;
    private EditText passwordEdit;
    private Button cancelButton;
    private Button okButton;

    private ImageView eyeImage;
    /**
     * When false, the field is treated as masked; each tap on the eye flips it.
     */
    private boolean passwordVisible = false;

    private PasswordInputListener inputListener;
    private Context context;

    public WifiPasswordInputDialog(Context context) {
        super(context, R.style.DialogBottom);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        setContentView(R.layout.dialog_wifi_password_input);
        titleText = (TextView) findViewById(R.id.text_title);
        passwordEdit = (EditText) findViewById(R.id.edt_password);
        cancelButton = (Button) findViewById(R.id.btn_cancel);
        okButton = (Button) findViewById(R.id.btn_ok);
        eyeImage = (ImageView) findViewById(R.id.img_eye);
        findViewById(R.id.layout).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.btn_ok).setOnClickListener(this);
        findViewById(R.id.img_eye).setOnClickListener(this);
        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Eight characters is the minimum: with 7 characters OK stays disabled, and typing
                // an 8th enables it. Before any typing, OK's state comes from the layout.
                if (s.toString().length() < 8) {
                    okButton.setEnabled(false);
                } else {
                    okButton.setEnabled(true);
                }
            }
        });
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Clearing these flags lets the dialog window take focus and work with the soft keyboard,
        // so the EditText can receive typing.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Shows the keyboard when the dialog opens and resizes the window so the bottom-anchored
        // content stays above it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public WifiPasswordInputDialog setLoginTitle(String title) {
        // The given text follows the fixed prefix directly, with no separator.
        titleText.setText("WiFi登录" + title);
        return this;
    }

    public WifiPasswordInputDialog setInputListener(PasswordInputListener inputListener) {
        this.inputListener = inputListener;
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout:
                dismiss();
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_ok:
                // Without a listener OK does nothing, and this branch never dismisses the dialog,
                // so the listener decides when to close it.
                if (inputListener != null) {
                    final String password = passwordEdit.getText().toString();
                    // Empty input shows a toast and returns without calling the listener.
                    if (TextUtils.isEmpty(password)) {
                        ToastUtils.show(context, "请输入密码");
                        break;
                    }
                    inputListener.onInput(password);
                }
                break;
            case R.id.img_eye:
                if (passwordVisible) {
                    passwordVisible = false;
                    eyeImage.setImageResource(R.mipmap.ic_invisible);
                    // Masking needs both the text class and the password variation.
                    passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    passwordVisible = true;
                    eyeImage.setImageResource(R.mipmap.ic_visible);
                    passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                }
                // Changing the input type can move the cursor, so it is put back at the end; a
                // 10-character password leaves the cursor at position 10.
                final String password = passwordEdit.getText().toString();
                if (password.length() > 0)
                    passwordEdit.setSelection(password.length());
                break;
        }

    }

    public interface PasswordInputListener {
        /**
         * 处理输入好的密码
         */
        void onInput(String password);
    }
}
