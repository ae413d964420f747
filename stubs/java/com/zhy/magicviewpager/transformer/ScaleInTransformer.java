/*
 * Stand-in for ScaleInTransformer of MagicViewPager (com.zhy.magicviewpager), which no registry reached here
 * serves. A ViewPager page transformer: the page in the middle is full size and pages beside it shrink, down to
 * 85% one page away, scaling about their inner edge so that neighbours peeking in stay close to the middle page.
 */
package com.zhy.magicviewpager.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ScaleInTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(View page, float position) {
        int width = page.getWidth();
        int height = page.getHeight();
        page.setPivotY(height / 2f);
        if (position < -1 || position > 1) {
            page.setScaleX(MIN_SCALE);
            page.setScaleY(MIN_SCALE);
            page.setPivotX(position < -1 ? width : 0);
            return;
        }
        float scale = 1 - (1 - MIN_SCALE) * Math.abs(position);
        page.setScaleX(scale);
        page.setScaleY(scale);
        // a page left of the middle scales about its right edge, a page right of it about its left edge
        page.setPivotX(width * (0.5f - 0.5f * position));
    }
}
