/*
 * Chooses the row holder for each article from its type field. getItemViewType returns that type
 * unchanged, and onCreateViewHolder maps it to a layout and holder class. Each holder receives the
 * context, this adapter (for the ArticleController), the parent and the viewType it was built for.
 * Binding the data and wiring clicks happen in BaseRecyclerAdapter.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvivia.lib.modulemain.holder.AdvNewHolder;
import com.valvivia.lib.modulemain.holder.NewPreBigPicHolder;
import com.valvivia.lib.modulemain.holder.NewPreSmallPicHolder;
import com.valvivia.lib.modulemain.holder.OnePicNewHolder;
import com.valvivia.lib.modulemain.holder.PicsNewHolder;
import com.valvivia.lib.modulemain.holder.TextNewHolder;

/**
 * A channel's article list. The row follows ArticleInfo.type: 0 one picture, 1 three pictures,
 * 2 small preview (video), 3 text only, 4 and 5 big preview, 6 ad; any other type shows as text.
 */
public class ArticleListAdapter extends ArticleAdapter {

    public ArticleListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        // The type is used as the view type directly. RecyclerView therefore reuses holders only
        // between articles with equal type values, even when two values share a holder class.
        return data.get(position).type;
    }

    @Override
    public GenericViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        switch (viewType) {
            case 0:
                return new OnePicNewHolder(context, this, parent,
                        inflate(inflater, R.layout.ss_item_new_one_pic, parent), viewType);
            case 1:
                return new PicsNewHolder(context, this, parent,
                        inflate(inflater, R.layout.ss_item_new_pics, parent), viewType);
            case 2:
                return new NewPreSmallPicHolder(context, this, parent,
                        inflate(inflater, R.layout.ss_item_new_small_pic, parent), viewType);
            // Types 4 and 5 share the big-picture holder. The viewType passed in lets that holder
            // tell them apart.
            case 4:
            case 5:
                return new NewPreBigPicHolder(context, this, parent,
                        inflate(inflater, R.layout.ss_item_new_big_pic, parent), viewType);
            case 6:
                return new AdvNewHolder(context, this, parent,
                        inflate(inflater, R.layout.ss_item_new_adv, parent), viewType);
            // Type 3 and any unlisted type, such as 7 or -1, fall here and show as text rows.
            default:
                return new TextNewHolder(context, this, parent,
                        inflate(inflater, R.layout.ss_item_new_text, parent), viewType);
        }
    }

    private static View inflate(LayoutInflater inflater, int layoutId, ViewGroup parent) {
        // The row is not attached here because RecyclerView adds the returned view to the list
        // itself.
        return inflater.inflate(layoutId, parent, false);
    }
}
