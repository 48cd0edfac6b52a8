/*
 * Shared install flow for two companion apps. If the package is installed, it toasts or launches
 * it. If DownloadNotifier already tracks a download for its tag, it toasts. Otherwise it shows a
 * confirm dialog. The dialog's click installs a cached APK, asks downloadCallback to download, or
 * reports that there is no network.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.vellarex.wifipassword.common.dialog.impl.KingRootDialog;
import com.vellarex.wifipassword.common.dialog.impl.WifiManagerDialog;
import com.vellarex.wifipassword.download.DownLoadService;

import java.io.File;

public class DownloadPresenter extends BasePresenter {

    /**
     * The subclass must assign this before any dialog click (NearWifiPresenter does), because the
     * click handlers call it with no null check.
     */
    protected DownloadCallback downloadCallback;

    public DownloadPresenter(Context context) {
        super(context);
    }

    public void installKingroot() {
        if (AppUtils.isInstalled(context, AppConstants.kingrootPackage)) {
            ToastUtils.show(context, "KingRoot已安装");
        } else {
            // This tag string must match the one DownloadNotifier uses, or the check never sees
            // the running download.
            if (DownloadNotifier.getInstance(context).isDownloading("kingroot"))
                ToastUtils.show(context, "正在下载KingRoot");
            else {
                final KingRootDialog dialog = new KingRootDialog(context);
                dialog.setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // The cached path is downloadDir plus "/kingroot.apk", so a downloadDir of
                        // "/d" gives "/d/kingroot.apk". If that file exists, the network is
                        // skipped entirely.
                        String filePath = new StringBuffer()
                                .append(DownLoadService.downloadDir)
                                .append("/").append("kingroot").append(".apk").toString();
                        if (new File(filePath).exists()) {
                            ApkInstaller.install(context, filePath);
                        } else if (NetworkUtils.isConnected(context)) {
                            downloadCallback.downloadKingroot();
                        } else {
                            ToastUtils.show(context, "您的网络开小差了");
                        }
                    }
                }).show();
            }
        }
    }

    public void installWifiManager() {
        if (AppUtils.isInstalled(context, AppConstants.wifiManagerPackage)) {
            // Unlike installKingroot, an installed package is launched rather than just reported.
            AppUtils.launch(context,AppConstants.wifiManagerPackage);
        } else {
            if (DownloadNotifier.getInstance(context).isDownloading("wifimanager"))
                ToastUtils.show(context, "正在下载WiFi管家");
            else {
                final WifiManagerDialog dialog = new WifiManagerDialog(context);
                dialog.setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Same lookup as in installKingroot, with "wifimanager.apk" as the file
                        // name.
                        String filePath = new StringBuffer()
                                .append(DownLoadService.downloadDir)
                                .append("/").append("wifimanager").append(".apk").toString();
                        if (new File(filePath).exists()) {
                            ApkInstaller.install(context, filePath);
                        } else if (NetworkUtils.isConnected(context)) {
                            downloadCallback.downloadWifiManager();
                        } else {
                            ToastUtils.show(context, "您的网络开小差了");
                        }
                    }
                }).show();
            }
        }
    }

}
