/*
 * Retrofit description of the channel-data request; start and size carry ArticleListPresenter's
 * startIndex and requestItemCount, and Gson fills the ChannelResponse.
 */
package unnamed;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

public interface ChannelDataApi {

    @GET("mcms/h5/info/channel_data")
    Observable<ChannelResponse> fetchChannelData(
            @Query("app_key") String appKey,
            @Query("refer") String refer,
            @Query("channel_code") String channelCode,
            @Query("start") int start,
            @Query("size") int size
    );
}
