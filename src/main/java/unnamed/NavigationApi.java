package unnamed;

import retrofit2.http.GET;
import retrofit2.http.Query;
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
     * Gives a full URL on a different host instead of a path under the base address set in
     * ApiClient.
     */
    @GET("http://openapi.kuaibao.qq.com/reportActionType")
    Observable<String> reportAction(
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
