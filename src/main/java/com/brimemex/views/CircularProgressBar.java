/*
 * Draws a progress ring as two stroked arcs on one inset oval: the finished part runs clockwise
 * from the top and the unfinished part fills the rest of the circle. Each setter stores its value
 * and calls invalidate, so the next onDraw paints with it.
 */
package com.brimemex.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * A ring that fills clockwise from the top as progress goes from 0 to max.
 */
public class CircularProgressBar extends View {

	private final Paint finishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint unFinishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private int progress;
	private int max = 100;

	public CircularProgressBar(Context context) {
		super(context);
		// The stroke is 4 density-independent pixels, e.g. 8 px at density 2.
		float stroke = 4 * context.getResources().getDisplayMetrics().density;
		finishedPaint.setStyle(Paint.Style.STROKE);
		finishedPaint.setStrokeWidth(stroke);
		unFinishedPaint.setStyle(Paint.Style.STROKE);
		unFinishedPaint.setStrokeWidth(stroke);
	}

	public void setFinishedProgressColor(int color) {
		finishedPaint.setColor(color);
		invalidate();
	}

	public void setUnFinishedProgressColor(int color) {
		unFinishedPaint.setColor(color);
		invalidate();
	}

	public void setProgress(int progress) {
		this.progress = progress;
		invalidate();
	}

	public void setMax(int max) {
		this.max = max;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The stroke is centred on the arc path, so insetting by half its width keeps the whole
		// ring inside the view.
		float inset = finishedPaint.getStrokeWidth() / 2;
		oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
		// Progress 25 of max 100 gives a 90 degree sweep, and the unfinished arc then starts at 0
		// degrees and covers the other 270. A max of 0 or less gives no finished arc.
		float sweep = max > 0 ? 360f * progress / max : 0;
		canvas.drawArc(oval, -90 + sweep, 360 - sweep, false, unFinishedPaint);
		canvas.drawArc(oval, -90, sweep, false, finishedPaint);
	}
}
