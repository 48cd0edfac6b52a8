package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vellarex.wifipassword.R;

/**
 * 标题栏：返回、标题、右侧文字按钮，页面布局放在标题栏下方
 */
public class TitleBar extends BaseTitleBar {

    private View rootView;
    private TextView titleText;
    private TextView rightText;
    private FrameLayout contentLayout;

    public TitleBar(final Activity activity) {
        super(activity);
        rootView = LayoutInflateUtils.inflate(activity, R.layout.layout_title_bar, null, false);
        titleText = (TextView) rootView.findViewById(R.id.text_title_bar_title);
        rightText = (TextView) rootView.findViewById(R.id.text_title_bar_right);
        contentLayout = (FrameLayout) rootView.findViewById(R.id.layout_title_bar_content);
        rootView.findViewById(R.id.img_title_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    @Override
    public void setCustomView(View customView) {
        super.setCustomView(customView);
        contentLayout.removeAllViews();
        contentLayout.addView(customView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public View getContentView() {
        return rootView;
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    /**
     * 设置右侧文字并显示它
     */
    public void setRightText(String text) {
        rightText.setText(text);
        rightText.setVisibility(View.VISIBLE);
    }

    public void setRightTextColor(int color) {
        rightText.setTextColor(color);
    }

    public void setRightVisibility(int visibility) {
        rightText.setVisibility(visibility);
    }

    public void setRightEnabled(boolean enabled) {
        rightText.setEnabled(enabled);
    }

    public void setRightClickListener(View.OnClickListener listener) {
        rightText.setOnClickListener(listener);
    }
}
