package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds grid items for every stored channel not subscribed, with DefaultChannels.all as a fallback.
 */
public class ChannelListProvider extends BaseController {

    private ChannelRepository channelStore;

    public ChannelListProvider(Context context){
        super(context);
        channelStore = ChannelRepository.getInstance();
    }

    public List<GridItem> getChannelItems(){
        List<ChannelModel> channels = channelStore.getUnsubscribedChannels();
        List<GridItem> items = new ArrayList();

        // The fallback applies only when getUnsubscribedChannels returns null; an empty list gives
        // an empty grid. Preset rows are {id, code, name}, mapped to tag, icon and title as in the
        // stored branch.
        if(channels != null) {
            for(ChannelModel channel : channels) {
                GridItem item = new GridItem();
                item.title = channel.name;
                item.icon = channel.code;
                item.tag = ""+channel.id;
                items.add(item);
            }
        } else {
            for(int i = 0; i < DefaultChannels.all.length; i++) {
                GridItem item = new GridItem();
                item.title = DefaultChannels.all[i][2];
                item.icon = DefaultChannels.all[i][1];
                item.tag = DefaultChannels.all[i][0];
                items.add(item);
            }
        }

        return items;
    }
}
