package unnamed;

/**
 * One instance per process, created on first use. Both service interfaces share one HTTP client
 * and base address.
 */
public class ApiClient {

    private static ApiClient instance;

    private aap httpClient;

    private ChannelDataApi channelDataApi;
    private NavigationApi navigationApi;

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

        // Channel data goes through JsonConverterFactory into ChannelResponse. Navigation uses
        // StringConverterFactory so that parseChannelResponse gets the raw text.
        channelDataApi = new agg.a()
                .a("http://op.inews.qq.com/")
                .a(agn.a())
                .a(JsonConverterFactory.create())
                .a(httpClient)
                .a()
                .a(ChannelDataApi.class);

        navigationApi = new agg.a()
                .a("http://op.inews.qq.com/")
                .a(agn.a())
                .a(StringConverterFactory.create())
                .a(httpClient)
                .a()
                .a(NavigationApi.class);
    }

    public ChannelDataApi getChannelDataApi() {
        return channelDataApi;
    }

    public NavigationApi getNavigationApi(){
        return navigationApi;
    }
}
