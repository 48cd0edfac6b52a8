/*
 * Shows one pager tab per channel, each page a NewListFragment for that channel's id and title,
 * with NewIndicator drawing the tabs. Channel lists arrive from ChannelController through
 * onChannelsLoaded and from the channel manager screen through a ChannelChangedEvent. Both replace
 * the contents of the shared channels list that the pager adapter reads. The fragment stays
 * registered with EventDispatcher from initViews until onDestroy.
 */
package com.valvivia.lib.modulemain.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.valvivia.lib.modulemain.activity.ChannelsActivity;
import com.valvivia.lib.widget.indicator.NewIndicator;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseFragment;
import unnamed.ChannelController;
import unnamed.ChannelInfo;
import unnamed.ChannelListCallback;
import unnamed.EventDispatcher;
import unnamed.R;

public class MainFragment extends BaseFragment implements ChannelListCallback {

    @BindView(R.id.layout_indicator)
    ViewGroup mChannleLayout;
    @BindView(R.id.line)
    View mDivideView;
    @BindView(R.id.indicator)
    NewIndicator mNewIndicator;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    private ChannelController presenter;
    private ChannelPagerAdapter pagerAdapter;

    /**
     * The only source for the adapter's count, titles and pages; it is cleared and refilled in
     * place, never replaced.
     */
    private List<ChannelInfo> channels = new ArrayList<ChannelInfo>();

    @Override
    protected void initViews(Bundle savedInstanceState) {
        EventDispatcher.getInstance().register(this);
        presenter = new ChannelController(this);
        pagerAdapter = new ChannelPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        // Keeps one page on each side of the current one alive.
        mViewPager.setOffscreenPageLimit(1);
        mNewIndicator.setViewPager(mViewPager);

        presenter.loadChannels();
        presenter.refreshChannels();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ss_fragment_main;
    }

    @OnClick(R.id.img_add_channel)
    public void onAdd(View view) {
        // launch builds its own GridItems from this list, so edits on that screen do not touch it
        // until the ChannelChangedEvent comes back.
        ChannelsActivity.launch(getHostActivity(), channels);
    }

    @Override
    public void onChannelsLoaded(List<ChannelInfo> results) {
        // Results replace the current list. The pager and indicator then refresh and jump back to
        // the first tab.
        this.channels.clear();
        this.channels.addAll(results);
        pagerAdapter.notifyDataSetChanged();
        mNewIndicator.notifyDataSetChanged();
        mNewIndicator.setCurrentItem(0);
    }

    /**
     * The channel manager has closed: the tabs follow its list and focus the channel it names.
     */
    @org.greenrobot.eventbus.Subscribe
    public void onChannelChanged(unnamed.ChannelChangedEvent event) {
        channels.clear();
        channels.addAll(event.channels);
        pagerAdapter.notifyDataSetChanged();
        mNewIndicator.notifyDataSetChanged();
        // An index of -1 means no added channel is still selected, so the current tab is left as
        // it is.
        if (event.index >= 0) {
            mNewIndicator.setCurrentItem(event.index);
        }
    }

    @Override
    public void onDestroy() {
        EventDispatcher.getInstance().unregister(this);
        super.onDestroy();
    }

    /**
     * Pages are built from channels on demand, so every change to that list must be followed by
     * notifyDataSetChanged, as both list handlers do.
     */
    class ChannelPagerAdapter extends FragmentPagerAdapter {

        public ChannelPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return channels.get(position).title;
        }

        @Override
        public Fragment getItem(int position) {
            ChannelInfo c = channels.get(position);
            return NewListFragment.newInstance(c.id, c.title);
        }

        @Override
        public int getCount() {
            return channels.size();
        }

        /**
         * Pages are kept per channel, so after the channel list changes each tab finds its own
         * channel's page instead of the one that stood at its position before.
         */
        @Override
        public long getItemId(int position) {
            return channels.get(position).id.hashCode();
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as gone makes the pager re-instantiate all pages on each data
            // change, looking each one up again by getItemId.
            return POSITION_NONE;
        }
    }
}
