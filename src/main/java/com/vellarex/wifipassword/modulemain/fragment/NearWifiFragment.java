/*
 * Shows nearby Wi-Fi networks in a pull-to-refresh list and switches the page among list,
 * Wi-Fi-off, progress and no-network views. Callbacks from the host fragment (showWifiInfo,
 * onConnected, onConnectStopped, showPasswordDialog) turn their data into WifiRequest objects, and
 * a background RequestWorker passes each one, with this fragment's handler, to
 * NearWifiPresenter.handleRequest. Updates come back on that handler as MSG_UPDATE_WIFI_LIST, and
 * arg1 picks how the adapter changes. Delayed timeout messages guard enabling Wi-Fi, first page
 * load and refresh, and isUiReady cancels them once a callback arrives. The connecting flag keeps
 * pull-to-refresh disabled while a connection attempt is open.
 */
package com.vellarex.wifipassword.modulemain.fragment;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.vellarex.wifipassword.R;
import com.vellarex.wifipassword.common.dialog.impl.GetRootPerDialog;
import com.vellarex.wifipassword.common.dialog.impl.WifiPasswordInputDialog;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import unnamed.BaseFragment;
import unnamed.DialogUtils;
import unnamed.EventStat;
import unnamed.FragmentListener;
import unnamed.LogUtils;
import unnamed.NearWifiAdapter;
import unnamed.NearWifiItem;
import unnamed.NearWifiPresenter;
import unnamed.NearWifiView;
import unnamed.RootUtils;
import unnamed.ToastUtils;
import unnamed.WifiListData;
import unnamed.WifiUtils;

/**
 * <p>ClassName: .modulemain.fragment.NearWifiFragment</p>
 * <p>Description: 附近WIFI</p>
 */

public class NearWifiFragment extends BaseFragment implements View.OnClickListener,
    AdapterView.OnItemClickListener, FragmentListener, NearWifiView {

  /**
   * Codes 0 to 2 are delayed timeouts, removed together by clearPendingMessages and onDestroyView;
   * code 4 carries list updates and is never removed by either.
   */
  private static final int MSG_OVERTIME_AUTO_CLOSE_SWIPELOADING = 0;
  private static final int MSG_OVERTIME_PAGE_LOADING = 1;
  private static final int MSG_OVERTIME_START_WIFI = 2;
  public static final int MSG_UPDATE_WIFI_LIST = 4;

  /**
   * Page states for updateViewState.
   */
  public static final int VIEW_STATE_UNINIT = -1;
  /**
   * Only CONTENT shows the swipe list and only PROGRESS shows the progress layout; WIFI_CLOSED and
   * both NO_WIFI states show layouts inflated from view stubs, and the two NO_WIFI states show the
   * same layout.
   */
  private static final int VIEW_STATE_CONTENT = 0;
  private static final int VIEW_STATE_WIFI_CLOSED = 1;
  private static final int VIEW_STATE_PROGRESS = 2;
  private static final int VIEW_STATE_NO_WIFI_ROOT = 3;
  private static final int VIEW_STATE_NO_WIFI = 4;
  @BindView(R.id.swipe_target)
  ListView mSwipeMenuListView;
  @BindView(R.id.swipeToLoadLayout)
  SwipeToLoadLayout mSwipeToLoadLayout;
  public boolean connecting;
  @BindView(R.id.progressbar_layout)
  View mLoadingProgressLayout;
  private View noWifiLayout;
  private View wifiClosedLayout;

  /**
   * Written only by setViewState, never by updateViewState, so it reflects what a caller set
   * before initData and is read only there.
   */
  private int viewState = VIEW_STATE_UNINIT;

  private NearWifiPresenter wifiPresenter;
  private NearWifiAdapter wifiListAdapter;
  private WifiPasswordInputDialog passwordDialog;
  private MainFragment mainFragment;

  private boolean stopped;

  public void setViewState(int viewState) {
    this.viewState = viewState;
  }

  /**
   * Built with the looper of the thread that constructs the fragment, so the worker thread can
   * post results here and the callback runs them on that thread.
   */
  private Handler handler =
      new Handler(
          new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
              switch (msg.what) {
                case MSG_OVERTIME_AUTO_CLOSE_SWIPELOADING:
                  LogUtils.log("msg_overtime_auto_close_swipeloading");
                  stopRefreshing();
                  break;
                // Fires 15 s after initData when Wi-Fi was on and no callback passed isUiReady in
                // between; RootUtils.isRoot() picks which no-network state to show.
                case MSG_OVERTIME_PAGE_LOADING:
                  boolean root = RootUtils.isRoot();
                  LogUtils.log("msg_overtime_page_loading:root=" + root);
                  if (root) {
                    updateViewState(VIEW_STATE_NO_WIFI_ROOT);
                  } else {
                    updateViewState(VIEW_STATE_NO_WIFI);
                  }
                  break;
                // Fires 25 s after enableWifi or showOpeningWifi when no callback has cleared it,
                // and falls back to the Wi-Fi-off page.
                case MSG_OVERTIME_START_WIFI:
                  LogUtils.log("msg_overtime_start_wifi");
                  ToastUtils.show(context, "开启WiFi失败，请稍后再试");
                  updateViewState(VIEW_STATE_WIFI_CLOSED);
                  break;
                case MSG_UPDATE_WIFI_LIST:
                  LogUtils.log("update_list_" + msg.arg1);
                  // A result that arrives after the view is gone has nothing to show in.
                  if (mSwipeToLoadLayout == null) break;
                  // Case 0 replaces the list with obj, cases 1 and 3 mark the network whose name
                  // is in obj as connected or connecting, and case 2 resets item states; these are
                  // the same numbers the fragment passes as action codes to enqueueRequest.
                  switch (msg.arg1) {
                    case 0:
                      List<NearWifiItem> items = (List<NearWifiItem>) msg.obj;
                      // A null or empty list leaves both the page and the adapter as they were.
                      if (items != null && items.size() != 0) {
                        updateViewState(VIEW_STATE_CONTENT);
                        wifiListAdapter.updateList(items);
                      } else {
                        LogUtils.log("refresh_wifi_parse_data_null");
                      }
                      break;
                    case 1:
                      wifiListAdapter.markConnected((String) msg.obj);
                      break;
                    case 2:
                      wifiListAdapter.resetStates();
                      break;
                    case 3:
                      wifiListAdapter.markConnecting((String) msg.obj);
                      break;
                  }
                  break;
              }
              return true;
            }
          });
  private int touchSlop;
  private RequestWorker requestWorker;

  @Override
  protected void initData(Bundle savedInstanceState) {
    this.touchSlop = ViewConfiguration.get(this.context).getScaledTouchSlop();
    // getHostFragment must return a MainFragment, or this cast throws ClassCastException.
    this.mainFragment = (MainFragment) getHostFragment();
    this.wifiPresenter = new NearWifiPresenter(this);
    this.wifiListAdapter = new NearWifiAdapter(this, this.wifiPresenter);
    this.mSwipeMenuListView.setAdapter(this.wifiListAdapter);
    this.mSwipeMenuListView.setOnItemClickListener(this);
    this.mSwipeToLoadLayout.setOnRefreshListener(this);
    // The literal 3 equals VIEW_STATE_NO_WIFI_ROOT: a host that called setViewState(3) first makes
    // the fragment turn Wi-Fi on at once, Wi-Fi already on waits up to 15 s for a result, and
    // Wi-Fi off shows the closed page.
    if (this.viewState == 3) {
      enableWifi();
    } else if (WifiUtils.isWifiEnabled(context)) {
      handler.sendEmptyMessageDelayed(MSG_OVERTIME_PAGE_LOADING, 15000L);
    } else {
      updateViewState(VIEW_STATE_WIFI_CLOSED);
    }
    // Each view gets its own consumer thread on a new queue; onDestroyView ends it.
    requestWorker = new RequestWorker();
    requestWorker.start();
  }

  @Override
  public void onRefresh() {
    LogUtils.log("refreshwifi");
    // Refresh asks the host fragment to enable Wi-Fi; the 15 s message stops the spinner unless a
    // callback passing isUiReady has cleared it first.
    this.mainFragment.enableWifi();
    handler.sendEmptyMessageDelayed(MSG_OVERTIME_AUTO_CLOSE_SWIPELOADING, 15000L);
  }

  /**
   * When ready, this also cancels all three timeouts, so each callback that passes it counts as a
   * result arriving. Before initData, or after unbind sets mSwipeToLoadLayout to null, it returns
   * false and leaves the timeouts armed.
   */
  private boolean isUiReady() {
    boolean notReady = (this.wifiListAdapter == null) || (this.mSwipeToLoadLayout == null);
    if (notReady) {
      LogUtils.log("NearWifiFragment_ui_uninit");
      return false;
    }
    clearPendingMessages();
    return true;
  }

  /**
   * Shows progress and arms the 25 s timeout but does not switch Wi-Fi on itself.
   */
  public void showOpeningWifi() {
    updateViewState(VIEW_STATE_PROGRESS);
    this.handler.sendEmptyMessageDelayed(MSG_OVERTIME_START_WIFI, 25000L);
  }

  public void onWifiClosed(boolean showRoot) {
    if (!isUiReady()) return;
    stopRefreshing();
    updateViewState(VIEW_STATE_WIFI_CLOSED);
  }

  public void onNoWifiResult(boolean root) {
    if (!isUiReady()) return;
    stopRefreshing();
    if (root) {
      updateViewState(VIEW_STATE_NO_WIFI_ROOT);
    } else {
      updateViewState(VIEW_STATE_NO_WIFI);
    }
  }

  public void showWifiInfo(WifiListData wifiInfo) {
    LogUtils.log("showWiFiInfoView_1");
    if (!isUiReady()) return;
    if (this.connecting) {
      this.connecting = false;
      this.mSwipeToLoadLayout.setRefreshEnabled(true);
    }
    // Used here, stopRefreshing also ends a spinner started by onRefresh.
    stopRefreshing();
    // Show an empty page only when there is no current-network data and all lists are null or
    // empty. Otherwise the worker builds the list, and the content state is set when the handler
    // receives it.
    if (wifiInfo.currentWifi == null
        && (wifiInfo.availableList == null || wifiInfo.availableList.size() == 0)
        && (wifiInfo.openList == null || wifiInfo.openList.size() == 0)
        && (wifiInfo.lockedList == null || wifiInfo.lockedList.size() == 0)) {
      LogUtils.log("showWiFiInfoView_2");
      if (wifiInfo.rootReady) {
        updateViewState(VIEW_STATE_NO_WIFI_ROOT);
      } else {
        updateViewState(VIEW_STATE_NO_WIFI);
      }
    } else {
      StringBuffer logBuilder = new StringBuffer();
      logBuilder.append("root=").append(wifiInfo.rootReady).append(" connected=").append(wifiInfo.connected);
      if (wifiInfo.currentWifi != null) {
        logBuilder.append(" mWifiInfoData");
      }
      if (wifiInfo.availableList != null) {
        logBuilder.append(" mListCanConnect.size=").append(wifiInfo.availableList.size());
      }
      if (wifiInfo.lockedList != null) {
        logBuilder.append(" mListPassConnect.size=").append(wifiInfo.lockedList.size());
      }
      LogUtils.log(logBuilder.toString());
      // Action 0 with an empty name, so the request's ssid stays null; the page is not changed
      // here.
      enqueueRequest(0, "", wifiInfo);
    }
  }

  @Override
  public void sendWifiCredentials(String ssid, String password) {
    // Only one connection at a time. Refresh stays disabled until onConnected,
    // onConnectStopped, showPasswordDialog or showWifiInfo clears connecting.
    if (this.connecting) {
      // The second request is refused and its credentials are dropped, not queued.
      ToastUtils.show(this.context, "当前正在连接WiFi，请稍后再进行连接");
    } else {
      LogUtils.log("connecting wifi" + ssid);
      this.connecting = true;
      this.mSwipeToLoadLayout.setRefreshEnabled(false);
      this.mainFragment.sendWifiCredentials(ssid, password);
    }
  }

  public void onConnected(String wifiName) {
    this.connecting = false;
    this.mSwipeToLoadLayout.setRefreshEnabled(true);
    // Action 1 carries the network name so the list can mark that entry as connected.
    enqueueRequest(1, wifiName, null);
  }

  /**
   * Ends the connecting state and resets item states through action 2. A new dialog opens only
   * when none is showing, so a second call while one is open keeps the first title.
   */
  public void showPasswordDialog(String wifiName) {
    this.connecting = false;
    this.mSwipeToLoadLayout.setRefreshEnabled(true);
    enqueueRequest(2, wifiName, null);
    if (this.passwordDialog == null || !this.passwordDialog.isShowing()) {
      this.passwordDialog = new WifiPasswordInputDialog(this.context);
      this.passwordDialog
          .setLoginTitle(wifiName)
          .setInputListener(new WifiPasswordInputDialog.PasswordInputListener() {

            @Override
            public void onInput(String pwd) {
              // Dismiss first, then sendWifiCredentials sets connecting, then action 3 marks the
              // entry as connecting.
              passwordDialog.dismiss();
              sendWifiCredentials(wifiName, pwd);
              enqueueRequest(3, wifiName, null);
            }
          })
          .show();
      DialogUtils.setWindowStyle(this.context);
    }
  }

  public void onConnectStopped(String wifiName) {
    this.connecting = false;
    this.mSwipeToLoadLayout.setRefreshEnabled(true);
    enqueueRequest(2, wifiName, null);
  }

  /**
   * Does nothing when the view is unbound or no refresh is running.
   */
  private void stopRefreshing() {
    if ((this.mSwipeToLoadLayout != null) && (this.mSwipeToLoadLayout.isRefreshing()))
      this.mSwipeToLoadLayout.setRefreshing(false);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_near_wifi;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    NearWifiItem item = this.wifiListAdapter.getItems().get(position);
    // For view type 2, status 1 and 5 do nothing, status 4 opens the root-permission dialog, and
    // status 6 starts the refresh spinner; view type 5 asks the presenter for free Wi-Fi and logs
    // a click event.
    switch (this.wifiListAdapter.getItemViewType(position)) {
      case 2:
        if ((item.status != 1) && (item.status != 5)) {
          if (item.status == 4) {
            GetRootPerDialog dialog = new GetRootPerDialog(this.context);
            // The dialog's only listener here just dismisses it.
            dialog.setClickListener(
                new View.OnClickListener() {

                  @Override
                  public void onClick(View v) {
                    dialog.dismiss();
                  }
                }).show();
          } else if (item.status == 6) this.mSwipeToLoadLayout.setRefreshing(true);
        }
        break;
      case 5:
        this.wifiPresenter.getFreeWifi();
        EventStat.onEvent(this.context, "CLICK_MAIN_MORE_WIFI");
    }
  }

  /**
   * MSG_UPDATE_WIFI_LIST is not removed here, which is why the handler checks mSwipeToLoadLayout
   * before touching the list; the worker thread is interrupted so its blocking take ends.
   */
  @Override
  public void onDestroyView() {
    this.handler.removeMessages(MSG_OVERTIME_AUTO_CLOSE_SWIPELOADING);
    this.handler.removeMessages(MSG_OVERTIME_PAGE_LOADING);
    this.handler.removeMessages(MSG_OVERTIME_START_WIFI);
    this.requestWorker.stop();
    super.onDestroyView();
  }

  @Override
  public void onClick(View view) {
    // layout_wifi_closed and btn_get_free_wifi get this listener when updateViewState inflates
    // their stubs.
    switch (view.getId()) {
      case R.id.layout_wifi_closed:
        enableWifi();
        break;
      case R.id.btn_get_free_wifi:
      case R.id.btn_free_wifi:
        this.wifiPresenter.getFreeWifi();
        break;
      case R.id.btn_download_kingroot:
        this.wifiPresenter.installKingroot();
        break;
    }
  }

  /**
   * Shows progress first so the page changes at once. If setWifiEnabled returns false, it reverts
   * to the closed page; otherwise it arms the 25 s timeout, which a later callback passing
   * isUiReady clears.
   */
  public void enableWifi() {
    updateViewState(VIEW_STATE_PROGRESS);
    WifiManager wifiManager = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
    if (!wifiManager.setWifiEnabled(true)) {
      ToastUtils.show(this.context, "系统未授权，无法开启WiFi开关");
      updateViewState(VIEW_STATE_WIFI_CLOSED);
    } else {
      this.handler.sendEmptyMessageDelayed(MSG_OVERTIME_START_WIFI, 25000L);
    }
  }

  @Override
  public void onShared() {
    this.stopped = true;
  }

  /**
   * Example: updateViewState(3) hides the list and progress, hides the Wi-Fi-off layout if it was
   * ever inflated, and inflates or reshows the no-network layout. This needs bound views, because
   * mSwipeToLoadLayout is used without a null check.
   */
  private void updateViewState(int newState) {
    ViewStub stub;
    this.mSwipeToLoadLayout.setVisibility(newState == VIEW_STATE_CONTENT ? View.VISIBLE : View.GONE);
    this.mLoadingProgressLayout.setVisibility(newState == VIEW_STATE_PROGRESS ? View.VISIBLE : View.GONE);
    if (newState == VIEW_STATE_WIFI_CLOSED) {
      // A ViewStub can be inflated only once, so the inflated layout is kept and later calls only
      // change its visibility.
      if (this.wifiClosedLayout == null) {
        stub = (ViewStub) this.view.findViewById(R.id.stub_wifi_closed);
        View inflated = stub.inflate();
        this.wifiClosedLayout = inflated.findViewById(R.id.layout_wifi_closed);
        this.wifiClosedLayout.setOnClickListener(this);
      }
      this.wifiClosedLayout.setVisibility(View.VISIBLE);
    } else if (this.wifiClosedLayout != null) {
      this.wifiClosedLayout.setVisibility(View.GONE);
    }
    if ((newState == VIEW_STATE_NO_WIFI_ROOT) || (newState == VIEW_STATE_NO_WIFI)) {
      if (this.noWifiLayout == null) {
        stub = (ViewStub) this.view.findViewById(R.id.stub_no_wifi);
        View inflated = stub.inflate();
        this.noWifiLayout = inflated.findViewById(R.id.layout_no_wifi);
        // Its clicks reach onClick, which asks the presenter for free Wi-Fi.
        inflated.findViewById(R.id.btn_get_free_wifi).setOnClickListener(this);
      }
      this.noWifiLayout.setVisibility(View.VISIBLE);
    } else if (this.noWifiLayout != null) {
      this.noWifiLayout.setVisibility(View.GONE);
    }
  }

  private void clearPendingMessages() {
    this.handler.removeMessages(MSG_OVERTIME_AUTO_CLOSE_SWIPELOADING);
    this.handler.removeMessages(MSG_OVERTIME_PAGE_LOADING);
    this.handler.removeMessages(MSG_OVERTIME_START_WIFI);
  }

  /**
   * Restarts the worker if an interrupt ended its thread. An empty name leaves ssid null, and a
   * null data leaves data null.
   */
  private void enqueueRequest(int action, String wifiName, WifiListData data) {
    if (!requestWorker.isRunning()) {
      requestWorker.start();
    }
    WifiRequest wifiRequest = new WifiRequest();
    wifiRequest.action = action;
    if (!TextUtils.isEmpty(wifiName)) wifiRequest.ssid = wifiName;
    if (data != null) wifiRequest.data = data;
    requestWorker.enqueue(wifiRequest);
  }

  /**
   * action stays -1 unless enqueueRequest sets it.
   */
  public class WifiRequest {

    public int action = -1;
    public String ssid;
    public WifiListData data;
  }

  // Hands queued requests to the presenter on a background thread.
  class RequestWorker implements Runnable {

    /**
     * Unbounded LinkedBlockingQueue, so put from the UI thread does not wait for space; requests
     * are handled in arrival order.
     */
    private BlockingQueue<NearWifiFragment.WifiRequest> queue = new LinkedBlockingQueue<>();

    private volatile boolean running;

    private Thread thread;

    private RequestWorker() {
    }

    void enqueue(NearWifiFragment.WifiRequest request) {
      try {
        this.queue.put(request);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
    }

    boolean isRunning() {
      synchronized (this) {
        return this.running;
      }
    }

    /**
     * Each call makes a new thread over the same queue, so requests still queued after a stop are
     * handled once it restarts; running is set only after the thread has started.
     */
    void start() {
      synchronized (this) {
        thread = new Thread(this);
        thread.start();
        this.running = true;
      }
    }

    /**
     * Interrupting makes the blocking take throw, run sets running to false, and the thread ends;
     * queued requests stay in the queue.
     */
    void stop() {
      thread.interrupt();
    }

    @Override
    public void run() {
      try {
        NearWifiFragment.WifiRequest request;
        // take blocks and never returns null, so the loop ends only through an interrupt.
        while ((request = this.queue.take()) != null) {
          // Runs on the worker thread; the presenter receives the handler so it can post results
          // back as MSG_UPDATE_WIFI_LIST.
          NearWifiFragment.this.wifiPresenter.handleRequest(
              NearWifiFragment.this.handler, request);
        }
      } catch (InterruptedException e) {
        e.printStackTrace();
        synchronized (this) {
          this.running = false;
        }
      }
    }
  }
}
