/*
 * Lets the user move channels between two drag grids and reports the final selection when the
 * screen closes. The selected grid is filled from the list given to launch, and the unselected
 * grid from ChannelListProvider. A tap on a selected cell sends it to the front of the unselected
 * grid, and a tap on an unselected cell appends it to the selected grid. Each move flies a bitmap
 * snapshot of the tapped cell across a full-window overlay, and the animating flag drops further
 * taps until that flight ends. On back, saveAndFinish turns selectedChannels into ChannelInfo
 * objects, posts them in a ChannelChangedEvent and finishes.
 */
package com.valvivia.lib.modulemain.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.ChannelChangedEvent;
import unnamed.ChannelInfo;
import unnamed.ChannelListProvider;
import unnamed.ChannelPageView;
import unnamed.DragGridAdapter;
import unnamed.EventDispatcher;
import unnamed.GridItem;
import unnamed.R;
import unnamed.ViewProvider;

import xiao.framework.activity.BaseFragmentActivity;
import xiao.free.draggridview.DragGridView;

public class ChannelsActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener {

    private DragGridView selectedGrid;
    private DragGridAdapter selectedAdapter;

    private DragGridView unselectedGrid;
    private DragGridAdapter unselectedAdapter;


    /**
     * Channels added during this visit, in tap order. Removing a channel drops its entries,
     * matched by icon, and saveAndFinish uses the latest one still selected to choose the tab to
     * show.
     */
    private List<GridItem> changedChannels = new ArrayList<GridItem>();
    /**
     * Static so launch can fill it before the activity exists; initViews hands it to the selected
     * grid and saveAndFinish reads it back.
     */
    private static List<GridItem> selectedChannels = new ArrayList<GridItem>();
    /**
     * Replaced by the provider's list in each initViews.
     */
    private static List<GridItem> unselectedChannels = new ArrayList<GridItem>();

    /**
     * Copied from selectedGrid in initViews and used to time every snapshot flight.
     */
    private int movingDuration;
    /**
     * Set when a flight starts and cleared when it ends; onItemClick ignores taps while it is set.
     */
    private boolean animating = false;

    private Handler handler;
    private ChannelListProvider channelManager;
    /**
     * Created on the first flight and reused for all later ones.
     */
    private ViewGroup animationLayer;

    /**
     * Must be used instead of starting the activity directly, because it fills the static
     * selectedChannels that initViews reads. Each ChannelInfo becomes a GridItem whose icon field
     * carries the channel id, and saveAndFinish maps it back the same way.
     */
    public static void launch(Activity activity, List<ChannelInfo> channels) {
        selectedChannels.clear();
        for (ChannelInfo c : channels) {
            GridItem item = new GridItem();
            item.title = c.title;
            item.icon = c.id;
            item.tag = c.tag;
            selectedChannels.add(item);
        }

        Intent intent = new Intent(activity, ChannelsActivity.class);
        activity.startActivityForResult(intent, 1);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        pageBackgroundRes = R.color.ss_page_bg;
        swipeBackEnabled = false;
        handler = new Handler();

        channelManager = new ChannelListProvider(this.mContext);
        unselectedChannels = channelManager.getChannelItems();

        selectedGrid = (DragGridView) findViewById(R.id.gridview_selected);
        selectedAdapter = new DragGridAdapter(this, true);
        selectedAdapter.setItems(selectedChannels);
        selectedGrid.setAdapter(selectedAdapter);
        selectedGrid.setOnItemClickListener(this);

        unselectedGrid = (DragGridView) findViewById(R.id.gridview_unselected);
        unselectedAdapter = new DragGridAdapter(this, false);
        unselectedAdapter.setItems(unselectedChannels);
        unselectedGrid.setAdapter(unselectedAdapter);
        unselectedGrid.setOnItemClickListener(this);

        movingDuration = selectedGrid.getMovingDuration();
    }

    @Override
    protected ViewProvider createTitleBar() {
        ChannelPageView page = new ChannelPageView(this.mContext);
        page.setTitle("频道管理");
        page.setTitleColor(R.color.ss_main_text);
        page.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveAndFinish();
            }
        });

        return page;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_channel_manager;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (animating) {
            return;
        }

        if (parent.getId() == R.id.gridview_selected) {
            removeChannel(view, position);
        } else {
            addChannel(view, position);
        }
    }

    private void removeChannel(final View view, final int position) {
        // Fixed positions in the selected grid cannot be removed, so the tap is ignored.
        if (selectedGrid.isFixedPosition(position)) {
            return;
        }

        final GridItem item = (GridItem) selectedAdapter.getItem(position);
        // The snapshot is taken before either grid changes, so it shows the tapped cell as it was.
        final ImageView itemView = snapshotView(view);

        for (int i = 0; i < changedChannels.size(); i++) {
            if (changedChannels.get(i).icon.equals(item.icon)) {
                changedChannels.remove(i);
            }
        }

        int[] startLocation = new int[2];
        view.getLocationInWindow(startLocation);

        int[] endLocation = new int[2];
        // The flight ends at the unselected grid's first cell, where the item is inserted below.
        // An empty grid has no child, so the grid's own corner is used instead.
        if (unselectedAdapter.getCount() == 0) {
            unselectedGrid.getLocationInWindow(endLocation);
        } else {
            View first = unselectedGrid.getChildAt(0);
            first.getLocationInWindow(endLocation);
        }

        // The selected adapter keeps the item until the flight ends, and removeItem in
        // onAnimationEnd then drops it at the same position while animating blocks taps.
        selectedGrid.shiftItemsToFill(position);
        unselectedGrid.insertItem(0, item);
        animateView(itemView, startLocation, endLocation, new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
                animating = true;
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                animating = false;
                animationLayer.removeView(itemView);
                selectedAdapter.removeItem(position);
            }
        });
    }

    private void addChannel(final View view, final int position) {
        final GridItem item = (GridItem) unselectedAdapter.getItem(position);
        final ImageView itemView = snapshotView(view);

        // Recorded so saveAndFinish can later focus this channel.
        changedChannels.add(item);

        final int[] startLocation = new int[2];
        view.getLocationInWindow(startLocation);

        // Added first so the selected grid gains a cell for it. The 50 ms delay below gives the
        // grid time to lay out that cell before its location is read as the flight's end.
        selectedAdapter.addItem(item);

        handler.postDelayed(new Runnable() {
            public void run() {
                int[] endLocation = new int[2];
                View last = selectedGrid.getChildAt(selectedGrid.getLastVisiblePosition());
                last.getLocationInWindow(endLocation);

                unselectedGrid.shiftItemsAndRemove(position);

                animateView(itemView, startLocation, endLocation, new Animation.AnimationListener() {
                    public void onAnimationStart(Animation animation) {
                        animating = true;
                    }

                    public void onAnimationRepeat(Animation animation) {
                    }

                    public void onAnimationEnd(Animation animation) {
                        animating = false;
                        animationLayer.removeView(itemView);
                        selectedAdapter.notifyDataSetChanged();
                    }
                });
            }
        }, 50);
    }

    /**
     * Places the view in the overlay at its current window location, then translates it from
     * startLocation to endLocation. The deltas are the window coordinates themselves, so they line
     * up with the grid cells when the view sits at the overlay's origin. The flight lasts 20 ms
     * longer than movingDuration, and fillAfter holds the view at the end point until the listener
     * removes it.
     */
    private void animateView(View view, int[] startLocation, int[] endLocation, Animation.AnimationListener listener) {
        int[] location = new int[2];
        view.getLocationInWindow(location);

        attachToOverlay(view, location);

        TranslateAnimation anim = new TranslateAnimation(
                startLocation[0], endLocation[0],
                startLocation[1], endLocation[1]
        );

        anim.setDuration(movingDuration + 20);
        anim.setFillAfter(true);
        anim.setAnimationListener(listener);

        view.startAnimation(anim);
    }

    /**
     * Adds the view to the overlay, using margins equal to the given location. The overlay is a
     * full-size LinearLayout added once to the window's decor view after the content, so it draws
     * above the activity's layout.
     */
    private View attachToOverlay(View view, int[] location) {
        int xLocation = location[0];
        int yLocation = location[1];

        if (animationLayer == null) {
            ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
            animationLayer = new LinearLayout(this);
            animationLayer.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            decorView.addView(animationLayer);
        }

        animationLayer.addView(view);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = xLocation;
        params.topMargin = yLocation;
        view.setLayoutParams(params);

        return view;
    }

    /**
     * Draws the view into a fresh drawing cache, wraps a bitmap made from that cache in a new
     * ImageView, and then turns the cache off. This lets the real cell move or vanish while the
     * copy flies.
     */
    private ImageView snapshotView(View view) {
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(true);
        Bitmap cache = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);

        ImageView iv = new ImageView(this);
        iv.setImageBitmap(cache);
        return iv;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back saves and closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            saveAndFinish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    private void saveAndFinish() {
        // Each GridItem becomes a ChannelInfo again, with icon going back to id, in
        // selectedChannels order.
        ArrayList<ChannelInfo> channelItems = new ArrayList<ChannelInfo>();
        for (int i = 0; i < selectedChannels.size(); i++) {
            GridItem item = selectedChannels.get(i);
            ChannelInfo c = new ChannelInfo();
            c.title = item.title;
            c.id = item.icon;
            c.tag = item.tag;
            channelItems.add(c);
        }

        // Position of the most recently added channel that is still selected, or -1
        int selectedIndex = -1;
        // Scans from the newest addition backwards and stops at the first one found in the result.
        // Example: changedChannels holds A then B, and channelItems is X, B, A. The scan starts
        // with B, finds it at 1, and selectedIndex becomes 1.
        for (int i = changedChannels.size() - 1; i >= 0 && i < changedChannels.size(); i--) {
            int index = -1;
            for (int j = 0; j < channelItems.size(); j++) {
                if (changedChannels.get(i).icon.equals(channelItems.get(j).id)) {
                    index = j;
                    break;
                }
            }

            if (index != -1) {
                selectedIndex = index;
                break;
            }
        }

        // MainFragment subscribes to this event type and rebuilds its tabs from it; finish runs
        // only after the post.
        EventDispatcher.getInstance().post(new ChannelChangedEvent(channelItems, selectedIndex));

        finish();
    }
}
