/*
 * Handles app updates and store ratings for the menu screen through UpdateChecker. A silent check
 * reports to the MenuFragment through UpdateListener. A check the user starts shows a loading
 * dialog, then a toast or an UpdateDialog. Accepting the dialog opens an app store from the
 * configured market list, or downloads the APK from the given URL when no list is set. openComment
 * opens a store page in the same way from the comment-market list.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.vellarex.wifipassword.R;
import com.vellarex.wifipassword.common.dialog.impl.UpdateDialog;
import com.vellarex.wifipassword.modulemain.fragment.MenuFragment;

public class UpdatePresenter extends BasePresenter {

    private UpdateChecker repository;
    private UpdateListener listener;

    public UpdatePresenter(MenuFragment menuFragment) {
        super(menuFragment.getActivity());
        this.listener = menuFragment;
        this.repository = new UpdateChecker(menuFragment.getActivity());
    }

    /**
     * Only success is handled; a failed URL load leaves the listener uncalled.
     */
    public void init() {
        repository.loadUpdateUrl(new TaskCallback<String>() {
            @Override
            protected void onSuccess(String url) {
                listener.onUpdateUrlLoaded(url);
            }

            @Override
            protected void onError(int errorCode, String errorMsg) {

            }
        });
    }

    public void checkUpdate(boolean silent) {
        if (silent ? canRequestSilently() : canRequest()) {
            // Silent checks show no dialog, so only the user path has one to hide later.
            if (!silent) showLoading(this.context, ResourceUtils.getString(this.context, R.string.check_update1));
            repository.checkUpdate(this.context, new ResponseCallback<UpdateResponse>() {
                @Override
                public void onSuccess(UpdateResponse response) {
                    // An empty versionCode means no update. A silent check still passes the URL to
                    // the listener, with false and a null version and text. A user check toasts
                    // "暂无更新".
                    if (TextUtils.isEmpty(response.result.versionCode)) {
                        if (silent) {
                            listener.onUpdateChecked(false,null,null,response.result.url);
                        } else {
                            hideLoading();
                            ToastUtils.show(context, "暂无更新");
                        }
                    } else {
                        if (silent) {
                            listener.onUpdateChecked(true,
                                    response.result.versionCode, response.result.desc, response.result.url);
                        } else {
                            hideLoading();
                            showUpdateDialog(response.result.versionCode, response.result.desc, response.result.url);
                        }
                    }
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    // Both modes end here on failure, so a silent check also shows the "网络错误"
                    // toast.
                    hideLoading();
                    ToastUtils.show(context, "网络错误");
                }
            });
        }
    }

    /**
     * The URL is held until the user taps the dialog, then handed to openUpdate.
     */
    public void showUpdateDialog(String newVersion, String content, final String url) {
        final UpdateDialog dialog = new UpdateDialog(context);
        dialog.setVersion(newVersion).setContent(content);
        dialog.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                openUpdate(url);
            }
        }).show();
    }

    /**
     * A non-empty market list wins over the URL. For example, markets "a;b" with only b installed
     * open this app's package in b, and with neither installed, "" is passed as the store. With no
     * market list, an empty URL also opens a store with "", and a non-empty one starts a direct
     * download.
     */
    private void openUpdate(final String url) {
        repository.loadUpdateMarkets(new TaskCallback<String>() {
            @Override
            protected void onSuccess(String markets) {
                if (!TextUtils.isEmpty(markets)) {
                    String[] packages = markets.split(";");
                    if (packages != null) {
                        String installedPkg = MarketUtils.findInstalledMarket(context, packages);
                        if (TextUtils.isEmpty(installedPkg)) {
                            MarketUtils.openMarket(context, AppUtils.getPackageName(context), "");
                        } else {
                            MarketUtils.openMarket(context, AppUtils.getPackageName(context), installedPkg);
                        }
                    } else {
                        MarketUtils.openMarket(context, AppUtils.getPackageName(context), "");
                    }
                } else {
                    if (TextUtils.isEmpty(url)) {
                        MarketUtils.openMarket(context, AppUtils.getPackageName(context), "");
                    } else {
                        repository.downloadUpdate(url);
                    }
                }
            }

            @Override
            protected void onError(int errorCode, String errorMsg) {

            }
        });
    }

    public void openComment() {
        // Unlike openUpdate, there is no URL fallback: an empty market list passes "" as the store
        // package.
        repository.loadCommentMarkets(new TaskCallback<String>() {

            @Override
            protected void onSuccess(String markets) {
                String installedPkg = "";
                if (!TextUtils.isEmpty(markets)) {
                    String[] packages = markets.split(";");
                    installedPkg = MarketUtils.findInstalledMarket(context, packages);
                }
                MarketUtils.openMarket(context, AppUtils.getPackageName(context), installedPkg);
            }

            // A failed load opens nothing and tells the user nothing.
            @Override
            protected void onError(int errorCode, String errorMsg) {

            }
        });
    }

    /** A background check goes out only when a network is there, and says nothing otherwise. */
    private boolean canRequestSilently() {
        return NetworkUtils.isConnected(context);
    }

    /** A check the user asked for says "网络错误" when no network is there. */
    private boolean canRequest() {
        if (canRequestSilently()) return true;
        ToastUtils.show(context, "网络错误");
        return false;
    }

}
