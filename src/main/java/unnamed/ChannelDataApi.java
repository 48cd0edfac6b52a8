package unnamed;

import rx.Observable;

public interface ChannelDataApi {

    /**
     * start and size page the list. The body is parsed into ChannelResponse by the JSON converter
     * set in ApiClient.
     */
    @agu(a = "mcms/h5/info/channel_data")
    Observable<ChannelResponse> fetchChannelData(
            @ahi(a = "app_key") String appKey,
            @ahi(a = "refer") String refer,
            @ahi(a = "channel_code") String channelCode,
            @ahi(a = "start") int start,
            @ahi(a = "size") int size
    );
}
