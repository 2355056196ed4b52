/*
 * LinearLayout that acts as a button with its own click listener in place of View's. It shows the
 * pressed state while touched and fires the listener on release only if the finger never left its
 * bounds and moved at most 20 px on each axis in screen coordinates.
 */
package com.camera.scanner.imagetotext.pdfcreator.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public class LayButton extends LinearLayout
{
	View.OnClickListener clickListener = null;
	public LayButton(Context context)
	{
		super(context);
	}
	public LayButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	@Override
	public void setOnClickListener(View.OnClickListener l)
	{
		clickListener = l;
	}
	float downRawX, downRawY;
	float touchSlop = 20;
	boolean tracking = false;
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			downRawX = event.getRawX();
			downRawY = event.getRawY();
			setPressed(true);
			tracking = true;
		}
		else if (event.getAction() == MotionEvent.ACTION_MOVE)
		{
			// Leaving the bounds cancels the click for the rest of the gesture, even if the finger
			// comes back.
			if (event.getX() < 0 || event.getX() > getWidth() || event.getY() < 0 || event.getY() > getHeight())
			{
				setPressed(false);
				tracking = false;
			}
		}
		else if (event.getAction() == MotionEvent.ACTION_UP)
		{
			if (clickListener != null && tracking && Math.max(downRawX, event.getRawX()) - Math.min(downRawX, event.getRawX()) <= touchSlop
				&& Math.max(downRawY, event.getRawY()) - Math.min(downRawY, event.getRawY()) <= touchSlop)
				clickListener.onClick(LayButton.this);
			setPressed(false);
			tracking = false;
		}
		else
		{
			setPressed(false);
			tracking = false;
		}
		return true;
	}
	
}
