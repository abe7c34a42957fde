/*
 * A floating view that follows the finger while dragged, using layout params set through
 * setParams. On release it snaps horizontally to the left or right screen edge. A release with
 * little movement counts as a click and is forwarded, at most once per 500 ms, to
 * FloatWindowManager.onFloatClick. setParams must be called before the first touch, because every
 * position update writes to those params.
 */
package cn.dalvotor.commonsdk.module.floatview;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class FloatWindow extends LinearLayout
{
	/**
	 * Finger position on screen; the downRaw fields hold the position where the press began.
	 */
	private float rawX;
	private float rawY;
	private float downRawX;
	private float downRawY;
	private WindowManager windowManager;
	private WindowManager.LayoutParams layoutParams;
	private Activity activity;
	ImageView iconView;
	private long lastClickTime;

	/**
	 * Ignores clicks that come within 500 ms of the last one forwarded; any exception is printed
	 * and swallowed.
	 */
	private void handleClick()
	{
		try
		{
			int[] location = new int[2];
			this.getLocationOnScreen(location);
			if (System.currentTimeMillis() - lastClickTime > 500)
			{
				FloatWindowManager.onFloatClick(activity);
				lastClickTime = System.currentTimeMillis();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Both branches apply the same rule; a release at exactly the starting x leaves the view where
	 * it is. Example: with width 1080 and a release at x 700, 700 > 540 gives rawX 1080.
	 */
	private void snapToEdge(int windowWidth)
	{
		try
		{
			if (downRawX > rawX)
			{
				if (rawX <= windowWidth / 2)
				{
					rawX = 0;
				}
				else
				{
					rawX = windowWidth;
				}
				updatePosition();
			}
			else if (downRawX < rawX)
			{
				if (rawX <= windowWidth / 2)
				{
					rawX = 0;
				}
				else
				{
					rawX = windowWidth;
				}
				updatePosition();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void updatePosition()
	{
		try
		{
			// Subtracting the touch offset within the view keeps the grabbed point under the
			// finger.
			layoutParams.x = (int)(rawX - touchOffsetX);
			layoutParams.y = (int)(rawY - touchOffsetY);
			windowManager.updateViewLayout(this, layoutParams);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	private float touchOffsetX;
	private float touchOffsetY;
	private int screenWidth;

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				touchOffsetX = event.getX();
				touchOffsetY = event.getY();
				downRawX = event.getRawX();
				downRawY = event.getRawY();
				rawX = event.getRawX();
				rawY = event.getRawY();
				break;
			case MotionEvent.ACTION_MOVE:
				rawX = event.getRawX();
				rawY = event.getRawY();
				iconView.setBackgroundResource(activity.getResources().getIdentifier("dalvotor_suspend_n", "drawable", activity.getPackageName()));
				// A move that has not left the press point still changes the icon drawable but
				// skips the layout update.
				if (rawX == downRawX && rawY == downRawY)
				{
					break;
				}
				updatePosition();
				break;
			case MotionEvent.ACTION_UP:
				// noinspection deprecation
				screenWidth = windowManager.getDefaultDisplay().getWidth();
				snapToEdge(screenWidth);
				// Measured from the release point, since snapToEdge may have replaced rawX with 0 or
				// the screen width.
				float changeX = Math.abs(downRawX - event.getRawX());
				float changeY = Math.abs(downRawY - rawY);
				// Both axes must stay under 35 pixels. Example: press at (100,200), release at
				// (120,210) gives 20 and 10, which is a click. Y uses the last recorded rawY,
				// which snapToEdge never changes.
				if (changeX < 35 && changeY < 35)
				{
					handleClick();
				}
				break;
		}
		// Every event is consumed, so the view receives the full gesture.
		return true;
	}
	protected FloatWindow(Activity activity, ImageView iconView)
	{
		super(activity);
		this.activity = activity;
		this.iconView = iconView;
		windowManager = activity.getWindowManager();
	}
	public void setParams(WindowManager.LayoutParams params)
	{
		try
		{
			layoutParams = params;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

}
