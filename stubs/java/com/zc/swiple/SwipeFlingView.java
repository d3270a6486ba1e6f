// Stand-in for SwipeFlingView: a card stack fed by an Adapter with its own top-card cursor; fling or drag the top card left, right or up (super like).
package com.zc.swiple;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SwipeFlingView extends FrameLayout {
    private static final int STACK = 3;
    private static final int ABOUT_TO_EMPTY = 3;
    private final List<View> cards = new ArrayList<>();
    private final int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            refresh();
        }

        @Override
        public void onInvalidated() {
            refresh();
        }
    };
    private Adapter adapter;
    private int top;
    private int askedAt = -1;
    private float downX, downY;
    private boolean dragging;
    private OnSwipeFlingListener flingListener;
    private OnItemClickListener itemClickListener;

    public interface OnSwipeFlingListener {
        void onStartDragCard();

        boolean canLeftCardExit();

        boolean canRightCardExit();

        void onPreCardExit();

        void onLeftCardExit(View view, Object dataObject, boolean selectAnima);

        void onRightCardExit(View view, Object dataObject, boolean selectAnima);

        void onSuperLike(View view, Object dataObject, boolean selectAnima);

        void onTopCardViewFinish();

        void onAdapterAboutToEmpty(int itemsInAdapter);

        void onAdapterEmpty();

        void onScroll(View selectedView, float scrollProgressPercent);

        void onEndDragCard();
    }

    public interface OnItemClickListener {
        void onItemClicked(int itemPosition, Object dataObject);
    }

    public SwipeFlingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) this.adapter.unregisterDataSetObserver(observer);
        this.adapter = adapter;
        top = 0;
        askedAt = -1;
        adapter.registerDataSetObserver(observer);
        refresh();
    }

    public void setOnSwipeFlingListener(OnSwipeFlingListener listener) {
        flingListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void selectLeft(boolean anima) {
        exit(-1, anima);
    }

    public void selectRight(boolean anima) {
        exit(1, anima);
    }

    public void selectSuperLike(boolean anima) {
        exit(0, anima);
    }

    public void selectComeBackCard(boolean anima) {
        if (top == 0) return;
        top--;
        refresh();
        View card = topCard();
        card.setTranslationX(-Math.max(getWidth(), 1));
        card.animate().translationX(0).setDuration(anima ? 250 : 0).start();
    }

    private View topCard() {
        return cards.isEmpty() ? null : cards.get(0);
    }

    /** Rebuilds the visible stack under any card still flying out. */
    private void refresh() {
        for (View v : cards) removeView(v);
        cards.clear();
        if (adapter == null) return;
        float step = 8 * getResources().getDisplayMetrics().density;
        for (int i = 0; i < STACK && top + i < adapter.getCount(); i++) {
            View v = adapter.getView(top + i, null, this);
            v.setTranslationY(i * step);
            v.setScaleX(1 - i * 0.04f);
            v.setScaleY(1 - i * 0.04f);
            cards.add(v);
            addView(v, 0);
        }
        View card = topCard();
        if (card != null) {
            final int position = top;
            card.setOnClickListener(v -> {
                if (itemClickListener != null) itemClickListener.onItemClicked(position, adapter.getItem(position));
            });
        }
    }

    /** dir: -1 left, 1 right, 0 up (super like). The card's position goes out as an Integer. */
    private void exit(int dir, boolean anima) {
        View card = topCard();
        if (card == null || flingListener == null) return;
        if ((dir < 0 && !flingListener.canLeftCardExit()) || (dir > 0 && !flingListener.canRightCardExit())) {
            card.animate().translationX(0).translationY(0).rotation(0).setDuration(200).start();
            return;
        }
        flingListener.onPreCardExit();
        Integer position = top;
        top++;
        cards.remove(card);
        card.setOnClickListener(null);
        card.animate().translationX(dir * 1.5f * Math.max(getWidth(), 1)).translationY(dir == 0 ? -1.5f * Math.max(getHeight(), 1) : card.getTranslationY())
                .rotation(dir * 20).setDuration(250).withEndAction(() -> removeView(card)).start();
        if (dir < 0) flingListener.onLeftCardExit(card, position, anima);
        else if (dir > 0) flingListener.onRightCardExit(card, position, anima);
        else flingListener.onSuperLike(card, position, anima);
        refresh();
        flingListener.onTopCardViewFinish();
        int left = adapter.getCount() - top;
        if (left <= ABOUT_TO_EMPTY && askedAt != adapter.getCount()) {
            askedAt = adapter.getCount();
            flingListener.onAdapterAboutToEmpty(left);
        }
        if (left == 0) flingListener.onAdapterEmpty();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && topCard() != null
                && Math.hypot(ev.getX() - downX, ev.getY() - downY) > slop) {
            startDrag();
            return true;
        }
        return false;
    }

    private void startDrag() {
        dragging = true;
        getParent().requestDisallowInterceptTouchEvent(true);
        if (flingListener != null) flingListener.onStartDragCard();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View card = topCard();
        if (card == null) return false;
        float dx = ev.getX() - downX, dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(dx, dy) > slop) startDrag();
                if (dragging) {
                    card.setTranslationX(dx);
                    card.setTranslationY(dy);
                    card.setRotation(15 * dx / Math.max(getWidth(), 1));
                    if (flingListener != null) flingListener.onScroll(card, Math.max(-1, Math.min(1, 2 * dx / Math.max(getWidth(), 1))));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) return true;
                dragging = false;
                if (flingListener != null) flingListener.onEndDragCard();
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dx) > getWidth() / 3f) {
                    exit(dx > 0 ? 1 : -1, true);
                } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && -dy > getHeight() / 3f) {
                    exit(0, true);
                } else {
                    card.animate().translationX(0).translationY(0).rotation(0).setDuration(200).start();
                    if (flingListener != null) flingListener.onScroll(card, 0);
                }
                return true;
        }
        return false;
    }
}
