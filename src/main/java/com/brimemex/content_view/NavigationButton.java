package com.brimemex.content_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image button that, while it has no image of its own, draws a sign in its colour:
 * type 0 an arrow to the right, 1 an arrow to the left, 2 a plus, 3 a minus.
 */
public class NavigationButton extends ImageView {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int type = -1;

	public NavigationButton(Context context) {
		super(context);
		init();
	}

	public NavigationButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setColor(0xFF000000);
	}

	/**
	 * Chooses the drawn sign and drops any image, so the sign shows.
	 */
	public void setType(int type) {
		this.type = type;
		setImageDrawable(null);
		invalidate();
	}

	public void setColor(int color) {
		paint.setColor(color);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (getDrawable() != null || type < 0)
			return;
		float w = getWidth(), h = getHeight();
		float s = Math.min(w, h) / 3f;
		float cx = w / 2f, cy = h / 2f;
		paint.setStrokeWidth(Math.max(2f, s / 3f));
		switch (type) {
			case 0:
				canvas.drawLine(cx - s / 2, cy - s, cx + s / 2, cy, paint);
				canvas.drawLine(cx + s / 2, cy, cx - s / 2, cy + s, paint);
				break;
			case 1:
				canvas.drawLine(cx + s / 2, cy - s, cx - s / 2, cy, paint);
				canvas.drawLine(cx - s / 2, cy, cx + s / 2, cy + s, paint);
				break;
			case 2:
				canvas.drawLine(cx - s, cy, cx + s, cy, paint);
				canvas.drawLine(cx, cy - s, cx, cy + s, paint);
				break;
			case 3:
				canvas.drawLine(cx - s, cy, cx + s, cy, paint);
				break;
			default:
				break;
		}
	}
}
