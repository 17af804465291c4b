// Replacement for the carousel layout manager library, which no registry here serves: written for
// this project from its calls.
package com.azoft.carousellayoutmanager;

import android.view.View;

/**
 * Scales each item by its distance from the list's centre: the centred item at full size, the
 * others smaller, down to half size.
 */
public class CarouselZoomPostLayoutListener {

    /**
     * @param offsetFromCenter the distance of the child's centre from the list's centre, in
     *                         widths of the list
     */
    void transformChild(View child, float offsetFromCenter) {
        float scale = 1 - Math.min(0.5f, Math.abs(offsetFromCenter));
        child.setScaleX(scale);
        child.setScaleY(scale);
    }
}
