/*
 * Base presenter that keeps a context and shows or hides one reusable loading dialog.
 */
package unnamed;

import android.content.Context;

import com.vellarex.wifipassword.common.dialog.LoadingDialog;

/**
 * Presenter 基类：持有上下文，显示/隐藏加载框
 */
public class BasePresenter {

    protected Context context;

    private LoadingDialog loadingDialog;

    public BasePresenter(Context context) {
        this.context = context;
    }

    protected void showLoading(Context context, String message) {
        // The dialog is created once, with the first context passed in. Later calls reuse it even
        // when they pass another context.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }
        loadingDialog.setMessage(message).show();
    }

    protected void hideLoading() {
        // The dismiss only happens while the dialog is showing, so calling this without a shown
        // dialog does nothing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
