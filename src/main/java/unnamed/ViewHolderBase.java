package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * 列表行的 ViewHolder 基类：按 getLayoutId 创建行视图，ButterKnife 绑定，再调用 onViewReady
 */
public abstract class ViewHolderBase {

    protected Context context;

    protected View itemView;

    protected abstract int getLayoutId();

    protected abstract void onViewReady();

    /**
     * 创建行视图，视图的 tag 即此 holder
     */
    public View createView(Context context, ViewGroup parent) {
        this.context = context;
        itemView = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
        ButterKnife.bind(this, itemView);
        itemView.setTag(this);
        onViewReady();
        return itemView;
    }
}
