package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * WifiController 的后台线程：刷新（扫描）、打开WiFi、连接（消息 160，数据 WIFI_NAME / WIFI_PASS）
 */
public class WifiHandler extends Handler {

    static final int MSG_REFRESH = 1;
    static final int MSG_ENABLE_WIFI = 2;
    static final int MSG_SCAN_TIMEOUT = 3;
    static final int MSG_CONNECT_TIMEOUT = 4;
    /**
     * 连接WiFi，数据：WIFI_NAME、WIFI_PASS（为空时直接连接）
     */
    public static final int MSG_CONNECT = 160;

    private final WifiController controller;

    WifiHandler(WifiController controller, Looper looper) {
        super(looper);
        this.controller = controller;
    }

    /**
     * 页面可见：刷新一次
     */
    public void start() {
        sendEmptyMessage(MSG_REFRESH);
    }

    /**
     * 页面不可见：取消还没开始的刷新
     */
    public void stop() {
        removeMessages(MSG_REFRESH);
        removeMessages(MSG_SCAN_TIMEOUT);
    }

    /**
     * 页面销毁：不再接收WiFi 广播，结束后台线程
     */
    public void release() {
        stop();
        controller.release(this);
        getLooper().quit();
    }

    /**
     * WiFi 已打开时重新扫描，否则打开WiFi
     */
    public void enableWifi() {
        sendEmptyMessage(MSG_ENABLE_WIFI);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_REFRESH:
                controller.refresh();
                break;
            case MSG_ENABLE_WIFI:
                controller.enableWifi();
                break;
            case MSG_SCAN_TIMEOUT:
                controller.reportScanResults();
                break;
            case MSG_CONNECT_TIMEOUT:
                controller.checkConnected(true);
                break;
            case MSG_CONNECT:
                Bundle data = msg.getData();
                controller.connect(data.getString("WIFI_NAME"), data.getString("WIFI_PASS"));
                break;
        }
    }
}
