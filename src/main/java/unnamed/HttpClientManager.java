package unnamed;

import okhttp3.OkHttpClient;

/**
 * One OkHttp client per process, shared by every Retrofit interface in ApiClient.
 */
public class HttpClientManager {

    private static HttpClientManager instance;

    private OkHttpClient httpClient;

    public static HttpClientManager getInstance() {
        if (instance == null) {
            synchronized (HttpClientManager.class) {
                if (instance == null) {
                    instance = new HttpClientManager();
                }
            }
        }
        return instance;
    }

    private HttpClientManager() {
        httpClient = new OkHttpClient.Builder().build();
    }

    public OkHttpClient getHttpClient() {
        return httpClient;
    }
}
