/*
 * Shows a list of image URLs as full-screen pages with an "n/total" counter. start puts the URL
 * list and the first index into the intent. onCreate reads them back, gives the pager a
 * PhotoAdapter over that list, and updates the counter on every page change. Each page is a plain
 * ImageView that ImageLoader fills, created when the pager asks for it and removed when the pager
 * destroys it.
 */
package com.valvivia.lib.widget.photoscan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImageLoader;
import unnamed.R;

/**
 * Full-screen viewer for an article's pictures: one page per picture, opened at the tapped one,
 * with "n/total" below. A tap on a picture closes the viewer.
 */
public class PhotoScanActivity extends Activity {

    private List<String> images;
    private TextView indexView;

    public static void start(Activity activity, int position, List<String> images) {
        Intent intent = new Intent(activity, PhotoScanActivity.class);
        intent.putExtra("position", position);
        // putStringArrayListExtra takes an ArrayList, so any List the caller passes is copied into
        // one.
        intent.putStringArrayListExtra("images", new ArrayList<String>(images));
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ss_activity_photo_scan);
        images = getIntent().getStringArrayListExtra("images");
        // Without the extra, the viewer opens with no pages, and the counter reads "1/0".
        if (images == null) {
            images = new ArrayList<String>();
        }
        indexView = (TextView) findViewById(R.id.photo_index);
        ViewPager pager = (ViewPager) findViewById(R.id.photo_pager);
        pager.setAdapter(new PhotoAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // ViewPager limits an out-of-range item to a valid page, so the counter is drawn from
        // getCurrentItem rather than from the requested position.
        int position = getIntent().getIntExtra("position", 0);
        pager.setCurrentItem(position);
        showIndex(pager.getCurrentItem());
    }

    private void showIndex(int position) {
        // Position is zero-based, so the first of five pictures shows "1/5".
        indexView.setText((position + 1) + "/" + images.size());
    }

    private class PhotoAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so identity comparison
            // is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(PhotoScanActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // The view is added to the pager before loading starts, and ImageLoader fills it once
            // the picture is ready.
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ImageLoader.getInstance().displayImage(imageView, images.get(position), ImageLoader.defaultOptions, null);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
