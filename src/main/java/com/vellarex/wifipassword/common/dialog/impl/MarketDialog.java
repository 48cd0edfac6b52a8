/*
 * Plain dialog with the default theme, a protected constructor and a click handler that does
 * nothing.
 */
package com.vellarex.wifipassword.common.dialog.impl;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

public class MarketDialog extends Dialog implements View.OnClickListener {

    @Override
    public void onClick(View v) {

    }

    protected MarketDialog(Context context) {
        super(context);
    }
}
