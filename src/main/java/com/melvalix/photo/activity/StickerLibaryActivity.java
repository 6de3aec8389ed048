/*
 * Shows a titled screen with three tabs of sticker fragments in a ViewPager, labelled by
 * PagerSlidingTabStrip. Each tab fragment is built from a bundle that carries a StickerType under
 * "bundle_type".
 */
package com.melvalix.photo.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.melvalix.activity.R;
import com.melvalix.photo.adapter.KizzFragmentPagerAdapter;
import com.melvalix.photo.bean.PagerItem;
import com.melvalix.photo.fragment.StickerLibaryFragment;
import com.melvalix.photo.fragment.StickerPackageFragment;
import com.melvalix.photo.sticker.StickerType;
import com.melvalix.photo.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class StickerLibaryActivity extends TitledActivity {
    private PagerSlidingTabStrip pagerSlidingTabStrip;
    private ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_still_type_layout);
        // setupViews must run after setContentView so the inherited title bar views exist, and
        // setTitle only writes the text once they are found.
        super.setupViews();
        super.setTitle("贴纸库");

        List<PagerItem> pagerItemList = new ArrayList<PagerItem>();
        Bundle decorateBundle = new Bundle();
        decorateBundle.putInt("bundle_type", StickerType.DECORATE);
        // Each PagerItem pairs a tab label with its fragment, and list order is the tab order.
        pagerItemList.add(new PagerItem("装饰", StickerLibaryFragment.newInstance(decorateBundle)));

        Bundle SPECIAL_EFFECTS = new Bundle();
        SPECIAL_EFFECTS.putInt("bundle_type", StickerType.SPECIAL_EFFECTS);
        pagerItemList.add(new PagerItem("特效", StickerLibaryFragment.newInstance(SPECIAL_EFFECTS)));

        Bundle package_bundle = new Bundle();
        // The package tab gets the same StickerType value as the effects tab but is served by
        // StickerPackageFragment.
        package_bundle.putInt("bundle_type", StickerType.SPECIAL_EFFECTS);
        pagerItemList.add(new PagerItem("贴纸包", StickerPackageFragment.newInstance(package_bundle)));


        pagerSlidingTabStrip = (PagerSlidingTabStrip) findViewById(R.id.view_pager_indicator);
        pager = (ViewPager) findViewById(R.id.view_pager);

        // The adapter is set before the tab strip is bound, because setViewPager reads tabs from
        // the pager's adapter.
        pager.setAdapter(new KizzFragmentPagerAdapter(getSupportFragmentManager(), pagerItemList));

        // Keeps one page on each side of the current one alive, so with three tabs at most one
        // page is dropped.
        pager.setOffscreenPageLimit(1);

        pagerSlidingTabStrip.setViewPager(pager);
        pagerSlidingTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }
}
