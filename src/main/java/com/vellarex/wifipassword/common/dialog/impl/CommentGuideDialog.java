/*
 * Dialog that shows a guide text in the application's shared typeface and plays a modal-in
 * animation on its root view each time it is shown. Clicks on the OK button, the cancel button and
 * the outer layout all go to the listener given to setClickListener. That listener decides what
 * each click does, including closing the dialog, because these clicks never dismiss it themselves.
 */
package com.vellarex.wifipassword.common.dialog.impl;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.vellarex.wifipassword.R;
import com.vellarex.wifipassword.WifiPasswordAppication;

import unnamed.AnimationType;
import unnamed.BaseAnimator;

public class CommentGuideDialog extends Dialog implements View.OnClickListener {

    private Context context;
    TextView guideText;
    private View rootView;

    private View.OnClickListener clickListener;

    public CommentGuideDialog(Context context) {
        super(context, R.style.DialogNormal);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        rootView = View.inflate(context, R.layout.dialog_comment, null);
        setContentView(rootView);
        findViewById(R.id.btn_ok).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.layout).setOnClickListener(this);
        guideText = (TextView) rootView
                .findViewById(R.id.tv_guide_comment);
        // WifiPasswordAppication.instance must already be set, since its typeface is read while
        // the dialog is being built.
        guideText.setTypeface(WifiPasswordAppication.instance.typeface);
        guideText.setText(R.string.guide_comment);
        setOnShowListener(new OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {
                BaseAnimator loader = AnimationType.ModalIn.getAnimator();
                // The 150 ms animation starts in onShow, when the dialog's views are attached and
                // visible.
                loader.setDuration(150L);
                loader.start(rootView);
            }
        });
    }

    @Override
    public void onClick(View v) {
        clickListener.onClick(v);
    }

    public CommentGuideDialog setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }
}
