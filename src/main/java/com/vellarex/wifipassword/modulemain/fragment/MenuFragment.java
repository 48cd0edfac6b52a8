/*
 * Drives the side menu. It creates an UpdatePresenter and starts a check, and the presenter
 * reports back through the UpdateListener methods. Those store the version, notes and URL and show
 * a dot when an update exists. Clicks open the history, about and feedback screens, the comment
 * action, or the update dialog. The top entry's margin is sized once the root view is laid out.
 */
package com.vellarex.wifipassword.modulemain.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.vellarex.wifipassword.R;
import com.vellarex.wifipassword.modulemain.activity.HistoryPwdActivity;
import com.vellarex.wifipassword.moduleother.activity.AboutActivity;
import com.vellarex.wifipassword.moduleother.activity.FeedbackActivity;

import unnamed.AppUtils;
import unnamed.BaseFragment;
import unnamed.EventStat;
import unnamed.UpdateListener;
import unnamed.UpdatePresenter;

/**
 * Sliding menu
 */
public class MenuFragment extends BaseFragment implements UpdateListener {

    @BindView(R.id.ll_top_item)
    LinearLayout mTopItemLL;
    @BindView(R.id.img_update_point)
    ImageView mUpdatePointImg;

    private UpdatePresenter presenter;
    /**
     * Set only by onUpdateChecked; it and the stored update fields are read when an update entry
     * is clicked.
     */
    private boolean hasUpdate = false;
    private String updateUrl;
    private String updateInfo;
    private String updateVersion;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_menu;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        presenter = new UpdatePresenter(this);
        adjustTopMargin();
        presenter.init();
        // init runs before the first check; the startup check passes true, while a check started
        // by a click passes false.
        presenter.checkUpdate(true);
    }

    private void adjustTopMargin(){
        // The listener removes itself on its first call, so the margin is computed once, from the
        // first laid-out height. API 16 and later use the newer remove method; older versions use
        // the deprecated one.
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if(AppUtils.getSdkInt() >= Build.VERSION_CODES.JELLY_BEAN){
                    mRootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }else{
                    mRootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }

                // The top margin is one eighth of the root height, so a 1600 px root gives 200 px.
                // The left margin is kept and the right and bottom margins are zeroed; the cast
                // requires the item's params to be LinearLayout ones.
                int top = mRootView.getHeight() >> 3;

                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTopItemLL.getLayoutParams();
                lp.setMargins(lp.leftMargin, top, 0, 0);
                mTopItemLL.setLayoutParams(lp);
            }
        });
    }

    @OnClick({R.id.text_history_pwd, R.id.text_comment, R.id.text_about, R.id.text_fallback, R.id.layout_update, R.id.text_update})
    void slidingMenuOnClick(View v) {
        switch (v.getId()) {
            case R.id.text_history_pwd://历史
                startActivity(new Intent(mActivity, HistoryPwdActivity.class));
                break;

            case R.id.text_comment:
                presenter.openComment();
                break;

            case R.id.text_about:
                startActivity(new Intent(mActivity, AboutActivity.class));
                EventStat.onEvent(mActivity, "CLICK_SIDE_ABOUT");
                break;

            case R.id.text_fallback:
                startActivity(new Intent(mActivity, FeedbackActivity.class));
                EventStat.onEvent(mActivity, "CLICK_SIDE_SUGGESTION");
                break;

            case R.id.text_update:
            case R.id.layout_update:
                // Both update ids share this path. With a known update the dot is hidden and the
                // stored values go to the dialog; otherwise a fresh check runs.
                if (hasUpdate) {
                    mUpdatePointImg.setVisibility(View.GONE);
                    presenter.showUpdateDialog(updateVersion, updateInfo, updateUrl);
                } else {
                    presenter.checkUpdate(false);
                }
                EventStat.onEvent(mActivity, "CLICK_SIDE_UPDATE");
                break;
        }
    }

    @Override
    public void onUpdateUrlLoaded(String url) {
        this.updateUrl = url;
    }

    @Override
    public void onUpdateChecked(boolean hasUpdate, String version, String info, String url) {
        this.hasUpdate = hasUpdate;
        this.updateVersion = version;
        this.updateInfo = info;
        // An empty URL keeps the one stored earlier, for example from onUpdateUrlLoaded.
        if (!TextUtils.isEmpty(url)) {
            updateUrl = url;
        }
        // The dot is only ever shown here, so a later result without an update leaves an already
        // visible dot in place; only the click path hides it.
        if (hasUpdate) {
            mUpdatePointImg.setVisibility(View.VISIBLE);
        }
    }
}
