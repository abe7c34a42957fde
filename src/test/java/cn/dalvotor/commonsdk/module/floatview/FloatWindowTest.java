/*
 * Checks that touch events move the floating icon's window and that the release moves it again.
 * The test hands one LayoutParams object both to the FloatWindow and to the window manager. After
 * each synthetic event it reads params.x from that shared object.
 */
package cn.dalvotor.commonsdk.module.floatview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;

import support.AppTestBase;

/** The floating icon: a drag moves its window, the release snaps it to the nearer screen edge. */
public class FloatWindowTest extends AppTestBase {
    @Test
    public void dragMovesTheWindowAndReleaseSnapsToTheEdge() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        FloatWindow window = new FloatWindow(game, new ImageView(game));
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        window.setParams(params);
        game.getWindowManager().addView(window, params);
        int width = game.getWindowManager().getDefaultDisplay().getWidth();
        // The down at x=10 sets the grab offset, so the move to width-50 leaves the window at
        // width-60. The up at that same point then moves it to width-10.
        window.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        window.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, width - 50, 50, 0));
        assertEquals(width - 60, params.x);
        window.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, width - 50, 50, 0));
        assertEquals(width - 10, params.x);
    }
}
