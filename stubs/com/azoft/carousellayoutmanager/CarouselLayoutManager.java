// Replacement for the carousel layout manager library, which no registry here serves: written for
// this project from its calls, on the LinearLayoutManager of recyclerview-v7.
package com.azoft.carousellayoutmanager;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal list that tells its listeners which item lies nearest its centre. The list does
 * not wrap around. Padding on the RecyclerView lets the first and the last item reach the centre.
 */
public class CarouselLayoutManager extends LinearLayoutManager {
    public static final int HORIZONTAL = LinearLayoutManager.HORIZONTAL;

    private final List<OnCenterItemSelectionListener> mListeners = new ArrayList<>();
    private CarouselZoomPostLayoutListener mPostLayoutListener;
    private RecyclerView mRecyclerView;
    private int mCenterItem = RecyclerView.NO_POSITION;

    /**
     * @param circleLayout a list that wraps around; only false, a plain list, is supported
     */
    public CarouselLayoutManager(int orientation, boolean circleLayout) {
        super(null, orientation, false);
    }

    public void setPostLayoutListener(CarouselZoomPostLayoutListener postLayoutListener) {
        mPostLayoutListener = postLayoutListener;
    }

    public void addOnItemSelectionListener(OnCenterItemSelectionListener listener) {
        mListeners.add(listener);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        mRecyclerView = view;
    }

    /**
     * After a layout the listeners hear of a new centre item, the first layout included.
     */
    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        transformChildren();
        View center = centerChild();
        if (center != null && getPosition(center) != mCenterItem) {
            selectCenterItem();
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        transformChildren();
        return scrolled;
    }

    /**
     * Each time scrolling stops the listeners hear of the centre item, since items that scrolled
     * into view were bound after it.
     */
    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == RecyclerView.SCROLL_STATE_IDLE && centerChild() != null) {
            selectCenterItem();
        }
    }

    private void selectCenterItem() {
        final int position = getPosition(centerChild());
        mCenterItem = position;
        // Listeners may change the adapter, which is not allowed during a layout or a scroll.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                for (OnCenterItemSelectionListener listener : mListeners) {
                    listener.onCenterItemChanged(position);
                }
            }
        });
    }

    private void transformChildren() {
        if (mPostLayoutListener == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            mPostLayoutListener.transformChild(child, offsetFromCenter(child) / (float) getWidth());
        }
    }

    /**
     * The child nearest the list's centre, or null when the list shows none.
     */
    View centerChild() {
        View nearest = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (nearest == null || Math.abs(offsetFromCenter(child)) < Math.abs(offsetFromCenter(nearest))) {
                nearest = child;
            }
        }
        return nearest;
    }

    /**
     * How far, in pixels, the child's centre lies right of the list's centre.
     */
    int offsetFromCenter(View child) {
        return (getDecoratedLeft(child) + getDecoratedRight(child)) / 2 - getWidth() / 2;
    }

    public interface OnCenterItemSelectionListener {
        void onCenterItemChanged(int adapterPosition);
    }
}
