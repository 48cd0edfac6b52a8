package com.vellarex.wifipassword.userbehavior;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Base64;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import unnamed.ChannelUtils;
import unnamed.ServerConfig;

/**
 * The app's link to its own server at {@link ServerConfig#baseUrl}: remote config, feedback and the
 * update check. Every answer goes to the callback as the raw JSON text, on OkHttp's worker thread;
 * success is false when no answer came or its HTTP status was not 2xx. Also holds the ids the
 * requests and the download/share links carry (install guid, channel, the p parameter).
 */
public class BehaviorService {

    public static final BehaviorService instance = new BehaviorService();
    public static final UpdateService updateService = new UpdateService();
    public static final Identity identity = new Identity();
    public static final ChannelHelper channelHelper = new ChannelHelper();

    private static final OkHttpClient client = new OkHttpClient();

    public interface Callback {
        void onFeedbackResult(boolean success, String response);

        void onReportResult(boolean success, String response);

        void onConfigResult(boolean success, String response);
    }

    public interface UpdateCallback {
        void onStart(boolean isBackground, String url);

        void onResult(boolean success, String response);

        void onEnd(boolean success, String url);
    }

    /** Receives one answer of {@link #send}. */
    private interface Answer {
        void on(boolean success, String body);
    }

    public static class Api {

        /** GET srv/config: the remote config (version, comment markets, splash screen). */
        public static void requestConfig(Context context, final Callback callback) {
            Request request = new Request.Builder()
                    .url(ServerConfig.baseUrl + "srv/config?p=" + updateService.getParams(context))
                    .build();
            send(request, new Answer() {
                @Override
                public void on(boolean success, String body) {
                    callback.onConfigResult(success, body);
                }
            });
        }

        /** POST srv/feedback with the form fields content and contact. */
        public static void submitFeedback(Context context, String content, String contact, final Callback callback) {
            FormBody form = new FormBody.Builder()
                    .add("content", content)
                    .add("contact", contact)
                    .build();
            Request request = new Request.Builder()
                    .url(ServerConfig.baseUrl + "srv/feedback?p=" + updateService.getParams(context))
                    .post(form)
                    .build();
            send(request, new Answer() {
                @Override
                public void on(boolean success, String body) {
                    callback.onFeedbackResult(success, body);
                }
            });
        }
    }

    /** The p parameter of a shared download link: the channel the app came from. */
    public String getShareParam(Context context) {
        return channelHelper.getChannel(context);
    }

    public static class UpdateService {

        /** GET srv/update: the server compares the version code in p with its latest release. */
        public void checkUpdate(Context context, final UpdateCallback callback) {
            final String url = ServerConfig.baseUrl + "srv/update?p=" + getParams(context);
            callback.onStart(true, url);
            send(new Request.Builder().url(url).build(), new Answer() {
                @Override
                public void on(boolean success, String body) {
                    callback.onResult(success, body);
                    callback.onEnd(success, url);
                }
            });
        }

        /**
         * The client description every request carries: package, version code and name, channel
         * and guid as JSON, in URL-safe Base64 so it can stand in a query as it is.
         */
        public String getParams(Context context) {
            JsonObject json = new JsonObject();
            json.addProperty("pkg", context.getPackageName());
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                json.addProperty("vc", info.versionCode);
                json.addProperty("vn", info.versionName);
            } catch (PackageManager.NameNotFoundException e) {
                json.addProperty("vc", 0);
            }
            json.addProperty("ch", channelHelper.getChannel(context));
            json.addProperty("guid", identity.getGuid(context));
            byte[] bytes = json.toString().getBytes(Charset.forName("UTF-8"));
            return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        }
    }

    public static class Identity {

        /** A random id made on first use and kept for the life of the install. */
        public synchronized String getGuid(Context context) {
            SharedPreferences prefs = context.getSharedPreferences("behavior", Context.MODE_PRIVATE);
            String guid = prefs.getString("guid", null);
            if (guid == null) {
                guid = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString("guid", guid).apply();
            }
            return guid;
        }
    }

    public static class ChannelHelper {

        public String getChannel(Context context) {
            return ChannelUtils.getChannel(context);
        }
    }

    private static void send(Request request, final Answer answer) {
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                answer.on(false, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body;
                try {
                    body = response.body() == null ? null : response.body().string();
                } catch (IOException e) {
                    answer.on(false, null);
                    return;
                } finally {
                    response.close();
                }
                answer.on(response.isSuccessful(), body);
            }
        });
    }
}
