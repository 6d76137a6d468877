/*
 * Shows a five-page swipeable intro made of full-screen images, ending with an enter image that
 * opens MainActivity. The pages are plain ImageViews collected in pageViews and handed to
 * ViewPagerAdapter. The enter image comes from the layout, and the pager's scroll callback
 * controls its opacity and whether it responds. Clicking it starts MainActivity and finishes the
 * guide.
 */
package com.zenronix.uidemo.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.zenronix.uidemo.R;
import com.zenronix.uidemo.home.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页
 */
public class GuidActivity extends Activity {
    private ViewPager viewPager;
    ImageView enterButton;
    private ViewPagerAdapter adapter;
    private String TAG = "Guid";
    /**
     * List order is page order: index 3 is the fourth image and index 4 the last, which the scroll
     * listener relies on.
     */
    private List pageViews = new ArrayList();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState); // Always call the superclass first
        setContentView(R.layout.guid);
        ImageView guidePage1 = new ImageView(this);
        guidePage1.setImageResource(R.drawable.guide_p1);
        // FIT_XY stretches each image to the page size, ignoring its aspect ratio.
        guidePage1.setScaleType(ImageView.ScaleType.FIT_XY);
        pageViews.add(guidePage1);

        ImageView guidePage2 = new ImageView(this);
        guidePage2.setImageResource(R.drawable.guide_p2);
        guidePage2.setScaleType(ImageView.ScaleType.FIT_XY);
        pageViews.add(guidePage2);

        ImageView guidePage3 = new ImageView(this);
        guidePage3.setImageResource(R.drawable.guide_p3);
        guidePage3.setScaleType(ImageView.ScaleType.FIT_XY);
        pageViews.add(guidePage3);

        ImageView guidePage4 = new ImageView(this);
        guidePage4.setImageResource(R.drawable.guide_p4);
        guidePage4.setScaleType(ImageView.ScaleType.FIT_XY);
        pageViews.add(guidePage4);

        ImageView guidePage5 = new ImageView(this);
        guidePage5.setImageResource(R.drawable.guide_p5);
        guidePage5.setScaleType(ImageView.ScaleType.FIT_XY);
        enterButton = (ImageView) findViewById(R.id.enter);
        enterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled at once so a second tap before finish cannot start MainActivity twice.
                view.setEnabled(false);
                Intent intent = new Intent(GuidActivity.this, MainActivity.class);
                // With CLEAR_TOP and SINGLE_TOP, an existing MainActivity in the task is brought
                // forward and activities above it are closed, instead of a new instance being
                // stacked.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                finish();
            }
        });
        // Added after the listener setup but before the adapter is created, so the pager still
        // gets all five pages.
        pageViews.add(guidePage5);
        adapter = new ViewPagerAdapter(pageViews);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the leftmost visible page, positionOffset its offset from 0 to 1. While
                // dragging from page 3 to page 4 the button fades in with the offset, for example
                // alpha 0.5 at halfway. It stays disabled until position 4 is reached.
                if (position == 3) {
                    // View.setAlpha exists only from API 11, so older devices skip the fade and
                    // the button keeps its full opacity.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        try {
                            enterButton.setAlpha(positionOffset);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Dragging back from the last page makes position 3 again, so the button is
                    // disabled once more.
                    enterButton.setEnabled(false);
                    enterButton.setVisibility(View.VISIBLE);
                } else if (position == 4) {
                    // Enabled only once the last page is the leftmost visible one, that is, fully
                    // reached.
                    enterButton.setEnabled(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageSelected(int i) {

            }
        });
    }
}
