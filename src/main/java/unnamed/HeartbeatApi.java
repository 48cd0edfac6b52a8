/*
 * Retrofit endpoint that POSTs the request body to /srv/heartbeat with query p and returns an
 * RxJava Observable.
 */
package unnamed;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

public interface HeartbeatApi {

    @POST("/srv/heartbeat")
    Observable<HeartbeatResponse> heartbeat(@Query("p") String p, @Body HeartbeatRequest request);

}
