/*
 * Dialog offering a download. The download button forwards its click to the listener from
 * setClickListener, while the later-on text and the outer layout dismiss the dialog. Each time it
 * is shown, the root view plays a 150 ms modal-in animation. setClickListener returns the dialog
 * so it can be chained before show.
 */
package com.vellarex.wifipassword.common.dialog.impl;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.vellarex.wifipassword.R;

import unnamed.AnimationType;
import unnamed.BaseAnimator;

public class KingRootDialog extends Dialog implements View.OnClickListener {

    private View rootView;

    private View.OnClickListener clickListener;

    public KingRootDialog(Context context) {
        super(context, R.style.DialogNormal);
        initView(context);
    }

    private void initView(Context context) {
        rootView = View.inflate(context, R.layout.dialog_king_root, null);
        setContentView(rootView);
        findViewById(R.id.btn_download_kingroot).setOnClickListener(this);
        findViewById(R.id.text_later_on).setOnClickListener(this);
        findViewById(R.id.layout).setOnClickListener(this);
        setOnShowListener(new OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {
                BaseAnimator loader = AnimationType.ModalIn.getAnimator();
                loader.setDuration(150L);
                loader.start(rootView);
            }
        });
    }

    public KingRootDialog setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_download_kingroot:
                // The dialog stays open after forwarding, so the listener must dismiss it if that
                // is wanted; with no listener the button does nothing.
                if (clickListener != null)
                    clickListener.onClick(v);
                break;
            case R.id.text_later_on:
                dismiss();
                break;
            // This is the final case, so no break is needed after it.
            case R.id.layout:
                dismiss();
        }
    }
}
