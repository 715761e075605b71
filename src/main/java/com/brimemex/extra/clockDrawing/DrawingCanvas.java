/*
 * A view the user draws on with a finger. Each stroke builds up in a path while the finger moves,
 * and when it lifts the stroke is painted onto a white off-screen bitmap. onDraw shows that bitmap
 * and the stroke in progress, then the patient name and date. In mode "1" it adds a circle, and in
 * mode "2" a square, a rectangle and a triangle, each with instruction lines from string
 * resources. Template positions come from the display size, fixed in the constructor, not from the
 * view's own size.
 */
package com.brimemex.extra.clockDrawing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import com.brimemex.national_multiple_sclerosis_society.R;

public class DrawingCanvas extends View{

	private Path drawPath = new Path();
	private Paint drawPaint = new Paint();
	private Bitmap canvasBitmap;
	private Canvas drawCanvas;
	private Paint canvasPaint;
	private final String patientName;
	private final String dateAndTime;
	private final String viewType;
	private Paint customPaint = new Paint();
	int width;
	int height;
	int widhtOfSquare;
	private Point squareTopLeft;
	private Point squareTopRight;
	private Point squareBottomRight;
	private Point squareBottomLeft;
	int widthOfRect;
	float top;
	float right;
	float left;
	float bottom;
	private Point handTop;
	private Point handLeft;
	private Point handRight;
	private Path path;
	private Paint mypaint=new Paint();
	private final DrawImageBehaviour drawImageBehaviour;
	private Paint txtPaint=new Paint();



	public DrawingCanvas(Context context,String patienName,String dateAndTime,String viewType,
                         DrawImageBehaviour drawImageBehaviour) {
		super(context);		
		this.patientName = patienName;
		this.dateAndTime = dateAndTime;
		this.viewType = viewType;
		this.drawImageBehaviour = drawImageBehaviour;
		drawPaint.setColor(0xff660000);
		drawPaint.setAntiAlias(true);
		drawPaint.setStrokeWidth(4);
		drawPaint.setStyle(Paint.Style.STROKE);
		drawPaint.setStrokeJoin(Paint.Join.ROUND);
		drawPaint.setStrokeCap(Paint.Cap.ROUND);
		canvasPaint = new Paint(Paint.DITHER_FLAG);
		width = getResources().getDisplayMetrics().widthPixels;
		height = getResources().getDisplayMetrics().heightPixels;

		// The square's side is 40% of the display width, centred horizontally, with its top at y
		// 300. For a 1000-pixel width, the side is 400, spanning x 300 to 700 and y 300 to 700.
		widhtOfSquare =(int)(width * 0.4f);
		squareTopLeft = new Point(width/2 - widhtOfSquare/2,300);
		squareTopRight = new Point(width/2+ widhtOfSquare/2,300);
		squareBottomRight = new Point(width/2+ widhtOfSquare/2, widhtOfSquare +  300);
		squareBottomLeft = new Point(width/2 - widhtOfSquare/2, widhtOfSquare + 300);

		// For a 1000x2000 display: the rectangle is 200 wide, right 250, left 50 and top 100 + 800
		// = 900. Its bottom is the square's side added to top, which gives 1300.
		widthOfRect =(int)( width * 0.2f);
		top = 100 + height * 0.4f;
		right = width * 0.25f;
		left = right - widthOfRect;
		bottom = widhtOfSquare + top;

		// For the same display, the triangle's corners are (700, 900), (450, 1400) and (950,
		// 1400).
		handTop= new Point((int)(width * 0.5f) + widhtOfSquare/2,(int)top);
		handLeft=new Point((int)(width * 0.7f)-(int)(width * 0.25f),(int)(height*0.7f));
		handRight=new Point((int)(width * 0.7f)+(int)(width * 0.25f),(int)(height*0.7f));
		path = new Path();

	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The bitmap is recreated and filled white on every size change, so strokes committed
		// before the change are dropped.
		canvasBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Paint bmpPaint = new Paint();
		bmpPaint.setColor(Color.WHITE);
		bmpPaint.setStyle(Paint.Style.FILL);

		drawCanvas = new Canvas(canvasBitmap);
		drawCanvas.drawRect(0, 0, w, h, bmpPaint);
	}

	@Override
	protected void onDraw(Canvas canvas) {

		super.onDraw(canvas);
		customPaint.setColor(Color.WHITE);
		customPaint.setStyle(Paint.Style.FILL);
		// The committed bitmap is drawn first and the stroke still in progress on top of it, so
		// the current stroke shows before it is committed.
		canvas.drawBitmap(canvasBitmap, 0, 0, canvasPaint);
		canvas.drawPath(drawPath, drawPaint);
		mypaint.setColor(Color.BLACK);
		mypaint.setStyle(Paint.Style.STROKE);
		mypaint.setStrokeWidth(4);
		txtPaint.setAntiAlias(true);		
		txtPaint.setDither(true);
		txtPaint.setStyle(Paint.Style.STROKE);
		if(drawImageBehaviour != null) {
			txtPaint.setTextSize(24);
			txtPaint.setColor(Color.BLACK);
		}
		txtPaint.setStrokeJoin(Paint.Join.ROUND);
		float xCoord = 12;
		float yCoord = 50;
		// The name sits at the left edge and the date starts at the horizontal middle, both on the
		// baseline y 50.
		canvas.drawText(patientName, xCoord, yCoord, txtPaint);
		canvas.drawText(dateAndTime, width/2, yCoord, txtPaint);
		if(viewType.equals("1"))
		{
			// The circle is centred 100 pixels above the display centre, with a radius of half the
			// width less 20. For a width of 1000, the radius is 480.
			canvas.drawCircle((float)width/2, (float)height/2 - 100, (float)width/2 - 20, mypaint);

			Paint paint = new Paint();           
			paint.setAntiAlias(true);
			paint.setDither(true);
			paint.setStyle(Paint.Style.STROKE);
			if(drawImageBehaviour != null){
				paint.setTextSize(35);
				paint.setColor(Color.BLACK);
			}
			paint.setStrokeJoin(Paint.Join.ROUND);
			// Each newline in the resource starts a new text line. Line i is drawn at y 150 + 70i,
			// so the third line sits at y 290.
			String instructions [] = getResources().getString(R.string.clockTitle).split("\n");
			for(int i =0; i<instructions.length;i++){
				canvas.drawText(instructions[i], 30,i*70 + 150,paint);
			}
		}
		if(viewType.equals("2"))
		{
			Paint paint = new Paint();           
			paint.setAntiAlias(true);
			paint.setDither(true);
			paint.setStyle(Paint.Style.STROKE);
			if(drawImageBehaviour != null){
				paint.setTextSize(35);
				paint.setColor(Color.BLACK);
			}
			paint.setStrokeJoin(Paint.Join.ROUND);
			String instructions [] = getResources().getString(R.string.visoTitle).split("\n");
			for(int i =0; i<instructions.length;i++){
				canvas.drawText(instructions[i], 30,i*70 + 150,paint);
			}
			
			//draw square
			path.moveTo(squareTopLeft.x,   squareTopLeft.y);
			path.lineTo(squareTopRight.x,  squareTopRight.y);

			path.moveTo(squareTopRight.x,  squareTopRight.y);
			path.lineTo(squareBottomRight.x, squareBottomRight.y);

			path.moveTo(squareBottomRight.x,  squareBottomRight.y);
			path.lineTo(squareBottomLeft.x, squareBottomLeft.y);

			path.moveTo(squareBottomLeft.x,  squareBottomLeft.y);
			path.lineTo(squareTopLeft.x,   squareTopLeft.y);

			path.close();
			canvas.drawPath(path, mypaint);

			//draw rectangle
			canvas.drawRect(left, top, right, bottom, mypaint);

			//draw triangle
			path.moveTo(handTop.x, handTop.y);
			path.lineTo(handLeft.x,  handLeft.y);

			path.moveTo(handLeft.x, handLeft.y);
			path.lineTo(handRight.x,  handRight.y);

			path.moveTo(handRight.x, handRight.y);
			path.lineTo(handTop.x,   handTop.y);

			path.close();
			canvas.drawPath(path, mypaint);
		}
	}



	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float touchX = event.getX();
		float touchY = event.getY();
		switch (event.getAction()) 
		{
		case MotionEvent.ACTION_DOWN:
			drawPath.moveTo(touchX, touchY);
			break;
		case MotionEvent.ACTION_MOVE:
			drawPath.lineTo(touchX, touchY);
			break;
		case MotionEvent.ACTION_UP:
			// Lifting the finger paints the stroke onto the bitmap with the current paint, and
			// then clears the path so the next stroke starts empty.
			drawCanvas.drawPath(drawPath, drawPaint);
			drawPath.reset();
			break;
		default:
			// Other actions return false and do not trigger a redraw.
			return false;
		}
		invalidate();
		return true;
	}

	public void setTextSize(int progress) {
		// The slider value is doubled to give the stroke width, so progress 5 gives 10 pixels. It
		// affects the stroke in progress and later ones, not strokes already on the bitmap.
		drawPaint.setStrokeWidth(progress*2);			
	}

	public void setColor(int color) {		
		drawPaint.setColor(color);
	}

	/**
	 * Holds only the committed strokes on white, without the name, date or template that onDraw
	 * adds.
	 */
	public Bitmap getBitmap(){
		return canvasBitmap;
	}	
}
