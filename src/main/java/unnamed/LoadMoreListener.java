package unnamed;

/**
 * 上拉加载更多回调（SwipeToLoadLayout）
 */
public interface LoadMoreListener {

    void onLoadMore();
}
