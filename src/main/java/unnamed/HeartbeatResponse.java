package unnamed;

/**
 * Answer of the heartbeat POST (HeartbeatApi), parsed from JSON.
 */
public class HeartbeatResponse {
}
