/*
 * Tracks swipes on RecyclerView rows so that a row released far enough to one side is marked as
 * showing buttons on that side; swiping itself changes no data. A touch listener installed on the
 * RecyclerView compares the horizontal offset with a fixed width when the gesture ends or is
 * cancelled, records the visible side in shared state, and calls setItemsClickable with false.
 */
package mss.project1;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.MotionEvent;
import android.view.View;

/**
 * Swipe callback for RecyclerView rows. Dragging to reorder is off, and rows swipe only left or
 * right.
 */
public class SwipeControl extends ItemTouchHelper.Callback {
    /**
     * Becomes true when the handled touch is a release or cancel.
     */
    private boolean swipeBack = false;
    private ButtonsState buttonShowedState = ButtonsState.GONE;
    /**
     * Offset in pixels a row must pass to either side for its buttons to be marked visible.
     */
    private static final float buttonWidth = 300;

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        viewHolder.getAdapterPosition();
    }

    private void setTouchDownListener(final Canvas c, final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder, final float dX, final float dY, final int actionState, final boolean isCurrentlyActive) {
    }

    private void setTouchListener(final Canvas c, final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder, final float dX, final float dY, final int actionState, final boolean isCurrentlyActive) {
        // Replaces any touch listener on the RecyclerView; dX is the offset captured when this
        // listener was set, not read from the event.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                swipeBack = event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP;

                if (swipeBack) {
                    // E.g. dX = -350 passes -300 and marks the right buttons; dX = 200 passes
                    // neither bound and leaves the state as it was.
                    if (dX < -buttonWidth) {
                        buttonShowedState = ButtonsState.RIGHT_VISIBLE;
                    } else if (dX > buttonWidth) {
                        buttonShowedState = ButtonsState.LEFT_VISIBLE;
                    }
                    if (buttonShowedState != ButtonsState.GONE) {
                        setTouchDownListener(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                        setItemsClickable(recyclerView, false);
                    }
                }

                // Returning false leaves the event for the RecyclerView to handle.
                return false;
            }
        });
    }

    private void setItemsClickable(RecyclerView recyclerView, boolean isClickable) {
    }
}
