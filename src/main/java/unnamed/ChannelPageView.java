/*
 * Page view for channel screens: on top of BasePageView's layout it sets the page background and
 * shows a back button, and addContentView stretches the given view to fill contentLayout in both
 * directions.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class ChannelPageView extends BasePageView {

    public ChannelPageView(Context context) {
        super(context);
        rootView.setBackgroundResource(R.color.ss_page_bg);
        backButton.setVisibility(View.VISIBLE);
        backButton.setImageResource(R.drawable.ss_back);
    }

    @Override
    public void addContentView(View contentView){
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentLayout.addView(contentView, contentParams);
    }

}
