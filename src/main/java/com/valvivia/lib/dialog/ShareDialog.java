package com.valvivia.lib.dialog;

import android.app.Dialog;

public class ShareDialog extends Dialog {
    /**
     * Protected, so only this package or subclasses can create it.
     */
    protected ShareDialog() {
        super(null);
    }

}
