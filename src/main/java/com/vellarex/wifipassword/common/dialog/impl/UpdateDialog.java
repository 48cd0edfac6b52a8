/*
 * Update prompt using the DialogNormal1 style. setVersion and setContent fill the version and
 * description texts, and setClickListener supplies the handler for the update button. The cancel
 * button and the outer layout dismiss the dialog, while the update button is passed to the
 * listener and leaves the dialog open. Unlike the other dialogs here, it plays no show animation.
 */
package com.vellarex.wifipassword.common.dialog.impl;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.vellarex.wifipassword.R;

public class UpdateDialog extends Dialog implements View.OnClickListener {

    private View rootView;
    private TextView versionText;
    private TextView contentText;

    private View.OnClickListener clickListener;

    public UpdateDialog(Context context) {
        super(context, R.style.DialogNormal1);
        initView(context);
    }

    private void initView(Context context) {
        rootView = View.inflate(context, R.layout.dialog_update, null);
        setContentView(rootView);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.btn_update).setOnClickListener(this);
        findViewById(R.id.layout).setOnClickListener(this);
        versionText = (TextView) findViewById(R.id.text_update_version);
        contentText = (TextView) findViewById(R.id.text_update_content);
    }

    public UpdateDialog setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public UpdateDialog setVersion(String version){
        // A null or empty version leaves the layout's text untouched; a version of "2.1" is shown
        // as 发现新版本：2.1.
        if (!TextUtils.isEmpty(version))
            versionText.setText("发现新版本：" + version);
        return this;
    }

    public UpdateDialog setContent(String content){
        if (!TextUtils.isEmpty(content))
            contentText.setText(content);
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_update:
                // setClickListener must be called before this button can be tapped, because the
                // listener is called without a null check.
                clickListener.onClick(v);
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.layout:
                dismiss();
                break;
            default:
                break;
        }
    }
}
