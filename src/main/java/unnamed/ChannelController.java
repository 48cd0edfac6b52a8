/*
 * Connects the main fragment to ChannelPresenter. loadChannels hands the channel list to the
 * fragment's onChannelsLoaded, and refreshChannels starts the remote navigation fetch, whose
 * parsed channels go only into ChannelRepository.
 */
package unnamed;

import com.valvivia.lib.modulemain.fragment.MainFragment;

import java.util.List;

public class ChannelController extends BaseController {

    private ChannelListCallback view;

    private ChannelPresenter presenter;

    public ChannelController(MainFragment fragment){
        super(fragment.getHostContext());
        this.view = fragment;
        this.presenter = new ChannelPresenter(fragment);
    }

    public void loadChannels(){
        presenter.loadChannels(new DataCallback<List<ChannelInfo>>() {
            @Override
            protected void onSuccess(List<ChannelInfo> data) {
                view.onChannelsLoaded(data);
            }

            @Override
            protected void onFailure(int retCode, String message) {

            }
        });
    }

    /**
     * Both callbacks are empty, so a refresh changes the stored channels but shows nothing until
     * loadChannels runs again.
     */
    public void refreshChannels(){
        presenter.fetchChannelsRemote(new DataCallback<Void>() {
            @Override
            protected void onSuccess(Void data) {

            }

            @Override
            protected void onFailure(int retCode, String message) {

            }
        });
    }

}
