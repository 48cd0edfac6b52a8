/*
 * Non-cancelable dialog that shows a loading layout with one message line; setMessage returns the
 * dialog so calls can be chained before show.
 */
package com.vellarex.wifipassword.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.vellarex.wifipassword.R;

public class LoadingDialog extends Dialog {
    private View rootView;
    private TextView messageView;

    public LoadingDialog(Context context) {
        super(context, R.style.DialogNormal);
        initView(context);
    }

    private void initView(Context context) {
        rootView = View.inflate(context, R.layout.dialog_loading, null);
        setContentView(rootView);
        messageView = (TextView) findViewById(R.id.text_msg);
        // The back key cannot close it, so whoever shows it must call dismiss.
        setCancelable(false);
    }

    public LoadingDialog setMessage(String message) {
        messageView.setText(message);
        return this;
    }
}
