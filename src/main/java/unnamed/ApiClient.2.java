package unnamed;

public class ApiClient {

    private static ApiClient instance;
    private aap client;
    private HeartbeatApi heartbeatApi;

    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }

        return instance;
    }

    private ApiClient() {
        init();
    }

    private void init() {
        client = alz.a().b();
        heartbeatApi = new agg.a()
                .a(ApiConstants.baseUrl)
                .a(agn.a())
                .a(amc.a())
                .a(client)
                .a()
                .a(HeartbeatApi.class);
    }

    public HeartbeatApi getHeartbeatApi() {
        return heartbeatApi;
    }

}
