/*
 * Supplies the subscribed channel list and imports channels from the navigation service into
 * ChannelRepository. loadChannels reads the repository in a background DataTask and falls back to
 * DefaultChannels.subscribed while the table is empty. fetchChannelsRemote gets the raw reply as
 * text, and parseChannelResponse decides which channels to store. The first import therefore
 * decides which channels start subscribed, and later imports only add channels whose ids are not
 * yet stored.
 */
package unnamed;

import com.valvivia.lib.modulemain.fragment.MainFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

public class ChannelPresenter extends BasePresenter {

    private MainFragment fragment;

    private ChannelRepository channelRepository;

    public ChannelPresenter(MainFragment fragment){
        super(fragment.getHostContext());
        this.fragment = fragment;
        channelRepository = ChannelRepository.getInstance();
    }

    public void loadChannels(final DataCallback<List<ChannelInfo>> callback){
        TaskRunner.execute(new DataTask<List<ChannelInfo>>(){

            @Override
            public List<ChannelInfo> run() {
                List<ChannelInfo> channels = new ArrayList<>();

                // Preset rows are read as {id, code, name}: column 0 becomes the tag, which
                // matches the stored branch, where the tag is model.id.
                if(channelRepository.getCount() <= 0){
                    //数据库中没有栏目数据，使用预置的
                    for(int i = 0; i < DefaultChannels.subscribed.length; i++){
                        ChannelInfo channel = new ChannelInfo();
                        channel.tag = DefaultChannels.subscribed[i][0];
                        channel.id = DefaultChannels.subscribed[i][1];
                        channel.title = DefaultChannels.subscribed[i][2];
                        channels.add(channel);
                    }

                } else {
                    List<ChannelModel> subscribedChannels =
                            channelRepository.getSubscribedChannels();

                    for(ChannelModel model : subscribedChannels){
                        ChannelInfo channel = new ChannelInfo();
                        channel.tag = ""+model.id;
                        channel.id = model.code;
                        channel.title = model.name;
                        channels.add(channel);
                    }
                }

                return channels;
            }
        }, callback);
    }

    public void fetchChannelsRemote(final DataCallback<Void> callback){
        Observable<String> navigationObservable = ApiClient.getInstance().getNavigationApi()
                .fetchNavigation("YOUR_APP_KEY", "YOUR_REFER_ID");

        TaskRunner.execute(
                fragment,
                navigationObservable,
                new Func1<String, Void>() {
                    @Override
                    public Void call(String s) {
                        // Parsing and saving happen inside the mapping step, so the callback
                        // receives null as its Void data.
                        parseChannelResponse(s);
                        return null;
                    }
                },
                callback,
                false,
                false);
    }

    private void parseChannelResponse(String data){
        List<ChannelModel> channels = new ArrayList<>();

        try {
            JSONObject jsonObject = new JSONObject(data);
            int ret = jsonObject.getInt("ret");
            if(ret == 0){
                // getString followed by a new JSONObject accepts data either as a nested object or
                // as a JSON string, since getString returns the object's text.
                String jsonStr = jsonObject.getString("data");
                JSONObject dataObject = new JSONObject(jsonStr);
                // Counted once before the loop, so channels saved by this call never change which
                // branch later keys take.
                long count = channelRepository.getCount();
                Iterator<String> keys = dataObject.keys();
                while (keys.hasNext()){
                    String channelStr = dataObject.getString(keys.next());
                    JSONObject channelObject = new JSONObject(channelStr);
                    int chanId = channelObject.getInt("chanId");

                    if(count > 0) {
                        // When stored channels exist, only unknown ids are added, and they start
                        // unsubscribed; existing rows and their subscription state are left
                        // untouched.
                        if(!channelRepository.hasChannel(chanId)) {
                            ChannelModel channel = new ChannelModel();
                            channel.id = chanId;
                            channel.code = channelObject.getString("chanCode");
                            channel.name = channelObject.getString("chanName");
                            channel.subscribed = false;
                            channels.add(channel);
                        }
                    } else {
                        ChannelModel channel = new ChannelModel();
                        channel.id = chanId;
                        channel.code = channelObject.getString("chanCode");
                        channel.name = channelObject.getString("chanName");

                        // On the first import, a chanId of 5 that equals the id in row 2 is marked
                        // subscribed with index 2; a chanId absent from every row stays
                        // unsubscribed with index 0.
                        for(int i = 0; i < DefaultChannels.subscribed.length; i++) {
                            String id = DefaultChannels.subscribed[i][0];

                            if((""+chanId).equals(id)){
                                channel.subscribed = true;
                                channel.index = i;
                                break;
                            }
                            channel.subscribed = false;
                        }

                        channels.add(channel);
                    }
                }

                // Nothing is written when every id is already known. A JSONException skips the
                // save, so channels parsed before it are discarded.
                if(channels.size() > 0){
                    channelRepository.saveChannels(channels);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
