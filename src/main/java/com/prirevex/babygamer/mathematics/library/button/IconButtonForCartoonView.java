/*
 * Draws a tappable icon from shape JSON strings and swaps between a pressed image and a resting
 * image as a touch goes on. The setters store the JSON strings, and iconDrawed records which one
 * is showing. onDraw parses iconDrawed through ShapeDataHelper and hands the result to
 * ShapeDrawHelper. onTouchEvent switches iconDrawed, and when a finger lifts inside the view it
 * calls the custom listener.
 */
package com.prirevex.babygamer.mathematics.library.button;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.prirevex.babygamer.mathematics.library.helper.ShapeDataHelper;
import com.prirevex.babygamer.mathematics.library.helper.ShapeDrawHelper;
import com.prirevex.babygamer.mathematics.library.helper.base.DrawCartoon;
import com.prirevex.babygamer.mathematics.library.helper.base.draw.DrawRectangle;

public class IconButtonForCartoonView extends View {
	/**
	 * JSON shape data shown while a finger is down; setting it does not redraw the view.
	 */
	private String iconPress;
	private String iconFocus; 
	/**
	 * The string onDraw actually parses: iconFocus or iconPress, or null until setIconFocus runs,
	 * in which case nothing is drawn.
	 */
	private String iconDrawed;
	
	private OnClickListener onClickListener;

	public IconButtonForCartoonView(Context context) { super(context); }
	public IconButtonForCartoonView(Context context, AttributeSet attrs) {super(context, attrs);} 
	public IconButtonForCartoonView(Context context, AttributeSet attrs,int defStyle) {super(context, attrs, defStyle);}
	
	public void setOnClickListener(OnClickListener l) {
		onClickListener = l;
	}
	public void setIconPress(String value) {
		iconPress = value;
	}
	public void setIconFocus(String value) {
		iconFocus = value;
		iconDrawed = iconFocus;
		invalidate(); 
	} 
	
	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) { 
    	super.onDraw(canvas);
		if (iconDrawed != null) {
			  DrawCartoon cartoon = ShapeDataHelper.getDataCartoon(iconDrawed);
			  // The cartoon is reparsed on every draw, and the range 0 to datas.size() passes all
			  // of its vectors to ShapeDrawHelper.
			  ShapeDrawHelper.setDrawCartoonShape(canvas, cartoon, new DrawRectangle(getWidth() * 0.5f, getHeight() * 0.5f, getWidth(), getHeight()), 0, cartoon.datas.size());
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
	    switch (event.getAction() & MotionEvent.ACTION_MASK) {  
	    case MotionEvent.ACTION_DOWN: { 
	    		iconDrawed = iconPress;
			    invalidate();
	    		break; 
	    }
	    case MotionEvent.ACTION_UP: { 
	    		iconDrawed = iconFocus;
			    invalidate();
				// The bounds are strict, so a release at exactly x 0 or at the right edge does not
				// count as a click.
				if (event.getX() > 0 && event.getX() < this.getWidth() && event.getY() > 0 && event.getY() < this.getHeight()) {
					// The listener receives null, not this view.
					if(onClickListener != null) onClickListener.onClick(null);
				}
	    		break; 
	    }
	    case MotionEvent.ACTION_CANCEL: {
	    		// A parent took the gesture over: the focus image comes back, with no click.
	    		iconDrawed = iconFocus;
			    invalidate();
	    		break;
	    }
	    }
		// Returning true for every action keeps the later events of the gesture, including UP and
		// CANCEL, coming to this view.
		return true;
	}	
	
	public interface OnClickListener {
		void onClick(View v);
	}
}
