package unnamed;

import rx.Observable;

public interface HeartbeatApi {

    @ahd(a = "/srv/heartbeat")
    Observable<HeartbeatResponse> heartbeat(@ahi(a = "p") String p, @agp HeartbeatRequest request);

}
