/*
 * Shows the Wi-Fi networks with saved passwords, switching among list, empty and loading views
 * that are inflated from ViewStubs only when first needed. When the page first becomes visible it
 * shows loading and schedules a 15-second timeout that falls back to the empty view. showWifiList
 * cancels that timeout, then either fills the adapter from HistoryWifiHelper's output or shows the
 * empty view. The empty view's button starts a Kingroot download. The parent fragment must be a
 * MainFragment.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ListView;

import com.vellarex.wifipassword.R;
import com.vellarex.wifipassword.modulemain.fragment.MainFragment;

import java.util.List;

public class HistoryWifiFragment extends BaseFragment implements View.OnClickListener {

    private static final int STATE_LIST = 0;

    private static final int STATE_EMPTY = 1;

    private static final int STATE_LOADING = 2;

    private HistoryWifiAdapter adapter;

    private HistoryWifiHelper historyHelper;

    private ListView listView;

    private View loadingView;

    private View emptyView;

    private boolean hasShown;

    private Button kingrootButton;

    /**
     * Message 0 is the loading timeout. Built without a looper, the handler uses the looper of the
     * thread that creates the fragment.
     */
    private Handler timeoutHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {

                case 0:
                    switchState(STATE_EMPTY);
                    break;
            }
            return true;
        }
    });

    @Override
    protected void initViews(Bundle savedInstanceState) {
        historyHelper = new HistoryWifiHelper(mActivity);
        adapter = new HistoryWifiAdapter(context);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The parent's state is reset on resume only after this page has been shown at least once.
        if (hasShown) {
            ((MainFragment) getParentFragment()).resetState();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_history_wifi_pwd;
    }

    /**
     * 显示本地已经保存密码的WiFi 列表
     */
    public void showWifiList(boolean hasWiFiInfo, boolean hasRoot, List<WifiScanItem> list) {
        // Cancels the pending timeout so it cannot replace a list that arrives late with the empty
        // view.
        timeoutHandler.removeMessages(0);
        if (list == null || list.size() == 0) {
            switchState(STATE_EMPTY);
            return;
        }
        // The adapter's current items are passed along so the helper can carry each row's saved
        // flag over to the new list.
        List<WifiPasswordItem> dataList = historyHelper.buildHistoryList(hasWiFiInfo, hasRoot, list, adapter.getItems());
        if (dataList.size() > 0) {
            switchState(STATE_LIST);
            StatUtils.logWifiList(dataList);
            adapter.setItems(dataList);
        } else {
            StatUtils.logEvent("showLocalWifi_null");
            switchState(STATE_EMPTY);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // hasShown keeps the loading view and the timeout to the first time this instance becomes
        // visible.
        if (isVisibleToUser && !hasShown) {
            hasShown = true;
            switchState(STATE_LOADING);
            // 15000 ms means the empty view appears if no list arrives within 15 seconds.
            timeoutHandler.sendEmptyMessageDelayed(0, 15000);
            ((MainFragment) getParentFragment()).resetState();
        }
    }

    /**
     * Shows the view for the given state and hides the other two. Each stub is inflated once and
     * the resulting view is kept, since a ViewStub can be inflated only once.
     */
    private void switchState(int state) {
        if (state == STATE_LIST) {
            if (listView == null) {
                ViewStub listViewStub = (ViewStub) rootView.findViewById(R.id.stub_history_pwd_list);
                View listContainer = listViewStub.inflate();
                listView = (ListView) listContainer.findViewById(R.id.listview);
                listView.setAdapter(adapter);
            }
            listView.setVisibility(View.VISIBLE);
        } else {
            if (listView != null) {
                listView.setVisibility(View.GONE);
            }
        }
        if (state == STATE_LOADING) {
            if (loadingView == null) {
                ViewStub loadingViewStub = (ViewStub) rootView.findViewById(R.id.stub_loading);
                loadingView = loadingViewStub.inflate();
            }
            loadingView.setVisibility(View.VISIBLE);
        } else {
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
        }
        if (state == STATE_EMPTY) {
            if (emptyView == null) {
                ViewStub emptyViewStub = (ViewStub) rootView.findViewById(R.id.stub_no_wifi_pwd);
                emptyView = emptyViewStub.inflate();
                kingrootButton = (Button) emptyView.findViewById(R.id.btn_kingroot);
                kingrootButton.setOnClickListener(this);
            }
            emptyView.setVisibility(View.VISIBLE);
        } else {
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btn_kingroot:
                historyHelper.downloadKingroot();
                EventStat.recordEvent(context, "CLICK_RECORD_ROOT_BUTTON");
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Removes any pending timeout so it cannot switch views after the fragment is destroyed.
        timeoutHandler.removeMessages(0);
        super.onDestroy();
    }
}
