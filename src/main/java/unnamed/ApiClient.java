package unnamed;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One instance per process, created on first use. The service interfaces share one HTTP client;
 * the two news interfaces share one base address.
 */
public class ApiClient {

    /**
     * Base address of the news service; a run points it elsewhere (-Dnews.baseUrl=http://host:port/, or
     * this field) before the first getInstance.
     */
    public static String newsBaseUrl = System.getProperty("news.baseUrl", "http://op.inews.qq.com/");

    /** Address of the news service's action reports (NavigationApi.reportAction). */
    public static String reportUrl = System.getProperty("news.reportUrl", "https://openapi.kuaibao.qq.com/reportActionType");

    private static volatile ApiClient instance;

    private OkHttpClient httpClient;

    private ChannelDataApi channelDataApi;
    private NavigationApi navigationApi;
    private HeartbeatApi heartbeatApi;

    public static ApiClient getInstance(){
        if(instance == null) {
            synchronized (ApiClient.class) {
                if(instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    private ApiClient(){
        initApis();
    }

    private void initApis(){
        httpClient = HttpClientManager.getInstance().getHttpClient();

        // Channel data goes through the Gson converter into ChannelResponse. Navigation uses
        // StringConverterFactory so that parseChannelResponse gets the raw text.
        channelDataApi = new Retrofit.Builder()
                .baseUrl(newsBaseUrl)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient)
                .build()
                .create(ChannelDataApi.class);

        navigationApi = new Retrofit.Builder()
                .baseUrl(newsBaseUrl)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(StringConverterFactory.create())
                .client(httpClient)
                .build()
                .create(NavigationApi.class);

        heartbeatApi = new Retrofit.Builder()
                .baseUrl(ServerConfig.baseUrl)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient)
                .build()
                .create(HeartbeatApi.class);
    }

    public ChannelDataApi getChannelDataApi() {
        return channelDataApi;
    }

    public NavigationApi getNavigationApi(){
        return navigationApi;
    }

    public HeartbeatApi getHeartbeatApi() {
        return heartbeatApi;
    }
}
