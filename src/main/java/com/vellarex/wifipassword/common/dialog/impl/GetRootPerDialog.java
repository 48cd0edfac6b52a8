/*
 * Dialog with a single button that asks for root permissions. Clicking it forwards the click to
 * the listener given to setClickListener, and the dialog itself does not close. Each time the
 * dialog is shown, its root view plays a 150 ms modal-in animation. setClickListener returns the
 * dialog so it can be chained before show.
 */
package com.vellarex.wifipassword.common.dialog.impl;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.vellarex.wifipassword.R;

import unnamed.AnimationType;
import unnamed.BaseAnimator;

public class GetRootPerDialog extends Dialog implements View.OnClickListener {

    private View rootView;

    private View.OnClickListener clickListener;

    public GetRootPerDialog(Context context) {
        super(context, R.style.DialogNormal);
        initView(context);
    }

    private void initView(Context context) {
        rootView = View.inflate(context, R.layout.dialog_get_root_permissions, null);
        setContentView(rootView);
        findViewById(R.id.btn_get_root_permissions).setOnClickListener(this);
        setOnShowListener(new OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {
                BaseAnimator loader = AnimationType.ModalIn.getAnimator();
                loader.setDuration(150L);
                loader.start(rootView);
            }
        });
    }

    public GetRootPerDialog setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_get_root_permissions:
                // With no listener set, the click is ignored and the button does nothing.
                if (clickListener != null)
                    clickListener.onClick(view);
                break;
        }
    }
}
