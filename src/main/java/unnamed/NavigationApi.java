package unnamed;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;
import rx.Observable;

/**
 * Both calls return the response body as a plain string.
 */
public interface NavigationApi {
    @GET("mcms/h5/info/navigation")
    Observable<String> fetchNavigation(
            @Query("app_key")String appKey,
            @Query("refer")String refer
    );

    /**
     * Goes to the full report address (ApiClient.reportUrl, on a different host) instead of a path
     * under the base address set in ApiClient.
     */
    @GET
    Observable<String> reportAction(
            @Url String url,
            @Query("appkey")String appKey,
            @Query("refer")String refer,
            @Query("imei")String imei,
            @Query("imsi")String imsi,
            @Query("android_id")String androidId,
            @Query("chlid")String chlid,
            @Query("article_id")String articleId,
            @Query("action_type")String actionType,
            @Query("devinfo")String devinfo
    );
}
