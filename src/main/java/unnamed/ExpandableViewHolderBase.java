package unnamed;

import com.vellarex.wifipassword.R;

/**
 * 可展开（复制/分享面板）的密码行的基类：使用带 ExpandableLinearLayout 的行布局
 */
public abstract class ExpandableViewHolderBase extends ViewHolderBase {

    @Override
    protected int getLayoutId() {
        return R.layout.item_root_connected_wifi;
    }

    @Override
    protected void onViewReady() {
    }
}
