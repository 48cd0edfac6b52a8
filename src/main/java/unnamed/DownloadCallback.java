/*
 * Callback that starts one of two named app downloads.
 */
package unnamed;

/**
 * 下载请求：KingRoot、WiFi管家
 */
public interface DownloadCallback {

    void downloadKingroot();

    void downloadWifiManager();
}
