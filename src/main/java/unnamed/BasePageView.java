/*
 * A page made of a title bar above a content area, inflated once in the constructor. createView
 * returns that same root on every call, and attachView puts the page's own view into the content
 * area. By default the back button finishes the hosting Activity. The setters change the title
 * text, its colour and the bar's height after construction.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A page with a title bar (back button, title, right button, all but the title hidden at first)
 * over a content area. The back button closes the page unless another listener is set.
 */
public class BasePageView extends ViewProvider {

    public View rootView;
    public ImageView backButton;
    public ImageView rightButton;
    public RelativeLayout contentLayout;
    protected View titleLayout;
    protected TextView titleView;

    public BasePageView(final Context context) {
        super(context);
        // The layout is inflated with no parent. The root is only placed into a view tree later,
        // by whatever uses createView.
        rootView = LayoutInflaterUtil.inflate(context, R.layout.ss_base_page, null, false);
        titleLayout = rootView.findViewById(R.id.page_title_layout);
        titleView = (TextView) rootView.findViewById(R.id.page_title);
        backButton = (ImageView) rootView.findViewById(R.id.page_back);
        rightButton = (ImageView) rootView.findViewById(R.id.page_right);
        contentLayout = (RelativeLayout) rootView.findViewById(R.id.page_content);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the context is not an Activity, the default back click does nothing.
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Takes a colour resource.
     */
    public void setTitleColor(int colorRes) {
        // Expects a colour resource id, not a colour value. The id is resolved through the
        // context's resources.
        titleView.setTextColor(context.getResources().getColor(colorRes));
    }

    /**
     * Height of the title bar in dp.
     */
    public void setTitleHeight(int heightDp) {
        ViewGroup.LayoutParams params = titleLayout.getLayoutParams();
        // The height is converted from dp to pixels and truncated. For example, 48 dp at density
        // 3.0 gives 144 px, and 45 dp at density 1.5 gives 67.5, which becomes 67 px.
        params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightDp,
                context.getResources().getDisplayMetrics());
        titleLayout.setLayoutParams(params);
    }

    /**
     * This replaces the default finish-on-click listener.
     */
    public void setOnBackClickListener(View.OnClickListener listener) {
        backButton.setOnClickListener(listener);
    }

    public void addContentView(View contentView) {
        contentLayout.addView(contentView);
    }

    @Override
    public void attachView(View view) {
        addContentView(view);
    }

    @Override
    public View createView() {
        return rootView;
    }
}
