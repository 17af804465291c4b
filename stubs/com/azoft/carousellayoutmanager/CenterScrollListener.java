// Replacement for the carousel layout manager library, which no registry here serves: written for
// this project from its calls.
package com.azoft.carousellayoutmanager;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * When scrolling stops, scrolls the item nearest the centre of a CarouselLayoutManager list to the
 * centre.
 */
public class CenterScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        CarouselLayoutManager layoutManager = (CarouselLayoutManager) recyclerView.getLayoutManager();
        View center = layoutManager.centerChild();
        if (newState == RecyclerView.SCROLL_STATE_IDLE && center != null && layoutManager.offsetFromCenter(center) != 0) {
            recyclerView.smoothScrollBy(layoutManager.offsetFromCenter(center), 0);
        }
    }
}
