/*
 * Starts the app: it stores itself and the application context in static fields, loads the
 * password font, creates the WiFi controller and resumes any unfinished downloads.
 */
package com.vellarex.wifipassword;

import android.app.Application;
import android.graphics.Typeface;

import com.vellarex.wifipassword.download.DownLoadService;

import unnamed.AppContextHolder;
import unnamed.DownloadNotifier;
import unnamed.WifiController;

/**
 * 应用入口：全局实例、密码字体、WiFi 控制器、继续未完成的下载
 */
public class WifiPasswordAppication extends Application {

    /**
     * Assigned in onCreate; until then, code that reads it gets null.
     */
    public static WifiPasswordAppication instance;

    public static WifiController wifiController;

    /** 密码文字的字体 */
    public Typeface typeface;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // 数据库打开之前必须设置
        AppContextHolder.context = this;
        // The font is loaded once here, and screens reach it through instance.typeface.
        typeface = Typeface.createFromAsset(getAssets(), "fonts/mono.ttf");
        wifiController = new WifiController(this);
        // 继续未完成的下载
        DownLoadService.continueTask(this, DownloadNotifier.getInstance(this));
    }
}
