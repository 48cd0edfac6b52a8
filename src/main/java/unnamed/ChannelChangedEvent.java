package unnamed;

import java.util.List;

/**
 * Posted when the channel manager closes: the subscribed channels in their new order, and the
 * position of the channel to focus (-1 for none).
 */
public class ChannelChangedEvent {

    public final List<ChannelInfo> channels;
    public final int index;

    public ChannelChangedEvent(List<ChannelInfo> channels, int index) {
        this.channels = channels;
        this.index = index;
    }
}
