package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView 适配器基类：每种 viewType 由子类创建一个 ViewHolderBase，行视图复用时取回它再绑定数据
 */
public abstract class ItemListAdapter<T, VH extends ViewHolderBase> extends BaseAdapter {

    protected Context context;

    protected List<T> items = new ArrayList<>();

    public ItemListAdapter(Context context) {
        this.context = context;
    }

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        VH holder;
        if (convertView == null) {
            holder = createViewHolder(viewType);
            convertView = holder.createView(context, parent);
        } else {
            holder = (VH) convertView.getTag();
        }
        bindItem(position, holder, items.get(position), viewType);
        return convertView;
    }

    protected abstract VH createViewHolder(int viewType);

    protected abstract void bindItem(int position, VH holder, T item, int viewType);
}
