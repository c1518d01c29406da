/*
 * Pages through a list of image addresses taken from the starting intent. Glide loads each page's
 * image into a new ImageView when the ViewPager asks for that page, and the view is removed when
 * the page leaves the pager's window.
 */
package com.dratedex.nhkradio.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dratedex.nhkradio.Const;
import com.dratedex.nhkradio.R;

import java.util.ArrayList;

/**
 * Shows the images listed under Const.KEY_IMG_URLS, one a page, starting at Const.KEY_POSITION.
 */
public class GalleryImageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_image);
        final ArrayList<String> imageUrls = getIntent().getStringArrayListExtra(Const.KEY_IMG_URLS);
        ViewPager pager = (ViewPager) findViewById(R.id.gallery_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // A missing extra gives an empty pager instead of a crash, and instantiateItem is
                // then never called.
                return imageUrls == null ? 0 : imageUrls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is the ImageView that instantiateItem returns, so a view
                // matches only its own key.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(GalleryImageActivity.this);
                Glide.with(GalleryImageActivity.this).load(imageUrls.get(position)).into(imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The view is removed here because instantiateItem added it, which keeps only the
                // pages near the current one in the container.
                container.removeView((View) object);
            }
        });
        // Without a position the gallery opens on the first image.
        pager.setCurrentItem(getIntent().getIntExtra(Const.KEY_POSITION, 0));
    }
}
