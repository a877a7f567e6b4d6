/*
 * Stand-in for a cover-flow library (not served): on a ViewPager, sets the page margin and scales
 * the pages beside the current one down by the given scale, shifted by the space size.
 */
package me.crosswall.lib.coverflow.a_2;

import android.support.v4.view.ViewPager;
import android.view.View;

public class a_3 {

    private ViewPager viewPager;
    private float scale;
    private float pagerMargin;
    private float spaceSize;

    public a_3 a(ViewPager viewPager) {
        this.viewPager = viewPager;
        return this;
    }

    public a_3 a(float scale) {
        this.scale = scale;
        return this;
    }

    public a_3 b(float pagerMargin) {
        this.pagerMargin = pagerMargin;
        return this;
    }

    public a_3 c(float spaceSize) {
        this.spaceSize = spaceSize;
        return this;
    }

    public void a() {
        viewPager.setPageMargin((int) pagerMargin);
        viewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                float pageScale = 1 - Math.min(Math.abs(position), 1) * scale;
                page.setScaleX(pageScale);
                page.setScaleY(pageScale);
                page.setTranslationX(-position * spaceSize);
            }
        });
    }
}
