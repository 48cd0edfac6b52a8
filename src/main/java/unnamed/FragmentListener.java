package unnamed;

/**
 * 附近WiFi页面：列表的下拉刷新，以及列表项分享出去之后的回调
 */
public interface FragmentListener extends RefreshListener {

    /**
     * 已打开分享页面（离开本应用）
     */
    void onShared();
}
