package unnamed;

/**
 * 下拉刷新回调（SwipeToLoadLayout）
 */
public interface RefreshListener {

    void onRefresh();
}
