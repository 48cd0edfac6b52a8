/*
 * Implemented by the main fragment to receive the channels that ChannelController loads.
 */
package unnamed;

import java.util.List;

public interface ChannelListCallback {

    void onChannelsLoaded(List<ChannelInfo> channels);
}
