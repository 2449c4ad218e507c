/*
 * Empty left and right click callbacks by row position, for subclasses to override.
 */
package mss.project1;

public abstract class SwipeControlAction {
    public void onLeftClicked(int position){

    }

    public void onRightClicked(int position){

    }
}
