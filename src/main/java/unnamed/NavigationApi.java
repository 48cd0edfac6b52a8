package unnamed;

import rx.Observable;

/**
 * Both calls return the response body as a plain string.
 */
public interface NavigationApi {
    @agu(a = "mcms/h5/info/navigation")
    Observable<String> fetchNavigation(
            @ahi(a = "app_key")String appKey,
            @ahi(a = "refer")String refer
    );

    /**
     * Gives a full URL on a different host instead of a path under the base address set in
     * ApiClient.
     */
    @agu(a = "http://openapi.kuaibao.qq.com/reportActionType")
    Observable<String> reportAction(
            @ahi(a = "appkey")String appKey,
            @ahi(a = "refer")String refer,
            @ahi(a = "imei")String imei,
            @ahi(a = "imsi")String imsi,
            @ahi(a = "android_id")String androidId,
            @ahi(a = "chlid")String chlid,
            @ahi(a = "article_id")String articleId,
            @ahi(a = "action_type")String actionType,
            @ahi(a = "devinfo")String devinfo
    );
}
