package unnamed;

/**
 * Body of the heartbeat POST (HeartbeatApi), sent as JSON.
 */
public class HeartbeatRequest {
}
