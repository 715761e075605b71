/*
 * Hosts a clock-drawing screen. It reads the patient name, date, page key and mode from its
 * arguments, puts a DrawingCanvas into the layout, and styles and shows its buttons from the
 * shared DrawImageBehaviour settings. Clicks go through onClick, which changes the pen colour,
 * swaps the canvas between modes, rebuilds the screen through the host activity, saves, or closes.
 * saveImage writes the rendered canvas to external storage. In mode "1" it then moves on to a
 * fresh visuospatial canvas; otherwise it hands the file path to ContentView's web view and image
 * map and removes the fragment. onAttach casts the host activity to both callback interfaces, so
 * the activity must implement them.
 */
package com.brimemex.extra.clockDrawing;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.content_view.ContentView;
import com.brimemex.content_view.onRefreshContentWebView;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.national_multiple_sclerosis_society.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;

public class ClockDrawing extends BaseFragment implements View.OnClickListener{

	public static final String HTML = "htmlPage";
	public static final String PAITIENT_NAME = "patientName";
	public static final String DATE_AND_TIME = "dateAndTime";
	public static final String VIEW_TYPE = "viewtype";
/**
 * Static, so it is shared by every instance. saveImage sets it to the last written path and sets
 * it back to null once that path goes to the web view or the name fails the folder check.
 */
public 	static	String imagePath;
	/**
	 * saveImage overwrites this with the patient name followed by the current millis.
	 */
	public	 String imageName = "img";
	public static final String IMG_JPEG = "img.jpeg";
	/**
	 * The mode values arrive in the VIEW_TYPE argument and are passed to DrawingCanvas, which
	 * compares against the literals "1" and "2".
	 */
	public static final String CLOCK_DRAWING = "1";
    public static final String VISUOSPATIAL_CLOCK = "2";
    public static final String SIMPLE_CLOCK = "0";
	private Button btnVisuospatial, btnClockDrawing, btnReset, btnSave, btnClose;
	private DrawingCanvas drawingCanvas;
	private LinearLayout drawLayout;
	private String viewType;
    private String patienName;
    private String dateAndTime;
    private String htmlPage;
	private ImageButton redButton, blueButton, greenButton;
	private OnLoadFragment loadFragment;
	private onRefreshContentWebView refreshContentWv;
	private DrawImageBehaviour drawImageBehaviour;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View contentLayout = inflater.inflate(R.layout.ll_draw_clock_image,
				container, false);
		// The screen is locked to portrait while it is shown; onStop releases the lock and
		// onResume applies it again.
		getActivity().setRequestedOrientation(
				ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		drawImageBehaviour = DrawImageBehaviour.getInstance();
		Bundle args = getArguments();
		btnVisuospatial = (Button) contentLayout.findViewById(R.id.btnVisuospatial);
		btnVisuospatial.setOnClickListener(this);

		btnClockDrawing = (Button) contentLayout.findViewById(R.id.btnClockDrawing);
		btnClockDrawing.setOnClickListener(this);

        // patienName and viewType are dereferenced below, so a missing patientName or viewType
        // argument throws NullPointerException here.
        htmlPage = args.getString(HTML);
		viewType=args.getString(VIEW_TYPE);
		patienName = args.getString(PAITIENT_NAME);
		dateAndTime = args.getString(DATE_AND_TIME);
		// Only the "%20" escape is undone, so "A%20B" becomes "A B" for display and for the saved
		// file name.
		if(patienName.contains("%20")){
			patienName = patienName.replace("%20", " ");
		}
		LinearLayout colorConfigurator = (LinearLayout) contentLayout.findViewById(R.id.colorConfigurator);

		btnReset = (Button) contentLayout.findViewById(R.id.btnReset);
		btnReset.setOnClickListener(this);
		btnSave = (Button) contentLayout.findViewById(R.id.btnSave);
		btnSave.setOnClickListener(this);
		btnClose = (Button) contentLayout.findViewById(R.id.btnClose);
		btnClose.setOnClickListener(this);
		redButton=(ImageButton) contentLayout.findViewById(R.id.redButton);
		redButton.setOnClickListener(this);
		blueButton=(ImageButton) contentLayout.findViewById(R.id.blueButton);
		blueButton.setOnClickListener(this);
		greenButton=(ImageButton) contentLayout.findViewById(R.id.greenButton);
		greenButton.setOnClickListener(this);
		SeekBar seekBar=(SeekBar) contentLayout.findViewById(R.id.seekBar2);
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
				// The listener reads the drawingCanvas field when it fires, so after a mode swap
				// it reaches the current canvas. progress sets the stroke width, not a text size.
				drawingCanvas.setTextSize(progress);
			}
		});
        // Whether the width slider and the colour row appear comes from the JSON configuration,
        // not from the mode.
        if (!drawImageBehaviour.isEnableStrokeWidthAdjuster())
            seekBar.setVisibility(View.GONE);
        else
            seekBar.setVisibility(View.VISIBLE);

        if (!drawImageBehaviour.isEnableColorChanger())
            colorConfigurator.setVisibility(View.GONE);
        else
            colorConfigurator.setVisibility(View.VISIBLE);

        drawingCanvas = new DrawingCanvas(getActivity(),patienName,dateAndTime,viewType,drawImageBehaviour);
        drawLayout = (LinearLayout) contentLayout.findViewById(R.id.llclock);
		drawLayout.addView(drawingCanvas);

		//buttons behavior
		drawImageBehaviour.getVisuospatialButtonBehaviour().apply(btnVisuospatial);
		drawImageBehaviour.getClockDrawingButtonBehaviour().apply(btnClockDrawing);
		drawImageBehaviour.getResetButtonBehaviour().apply(btnReset);
		drawImageBehaviour.getCloseButtonBehaviour().apply(btnClose);
		drawImageBehaviour.getSaveButtonBehaviour().apply(btnSave);
		// Mode "0" hides both mode buttons, while modes "1" and "2" show them.
		if(viewType.equals(SIMPLE_CLOCK)){
			btnVisuospatial.setVisibility(View.GONE);
			btnClockDrawing.setVisibility(View.GONE);
		}else {
			btnVisuospatial.setVisibility(View.VISIBLE);
			btnClockDrawing.setVisibility(View.VISIBLE);
		}
        // In mode "2" the clock button is dimmed and disabled, which leaves no way to switch back
        // to clock mode.
        if (viewType.equals(VISUOSPATIAL_CLOCK)) {
			btnClockDrawing.setEnabled(false);
			btnClockDrawing.setAlpha((float)0.3);
		}


		return contentLayout;
	}

	/**
	 * Renders the canvas through its drawing cache and writes it to the root of external storage.
	 * The file name is patientName followed by the current millis and a suffix for the mode. For
	 * example, "A B" at millis 12345 in mode "2" gives "A B12345_visuospatial.png". Returns false
	 * when the image could not be written.
	 */
	private boolean saveImage() {
		try {
			// The drawing cache captures the whole view as onDraw paints it, including the name,
			// date and template, unlike DrawingCanvas.getBitmap, which holds only the committed
			// strokes.
			drawingCanvas.setDrawingCacheEnabled(true);
			drawingCanvas.buildDrawingCache(true);
			drawingCanvas.invalidate();
			drawingCanvas.setDrawingCacheEnabled(true);
			Bitmap bm = drawingCanvas.getDrawingCache();
			Date date= new Date();
			imageName = patienName + date.getTime();
            if (viewType.equals(SIMPLE_CLOCK))
                imagePath = Environment.getExternalStorageDirectory() + File.separator + imageName + ".png";
            else if (viewType.equals(VISUOSPATIAL_CLOCK))
                imagePath = Environment.getExternalStorageDirectory() + File.separator + imageName + "_visuospatial.png";
            else
                imagePath = Environment.getExternalStorageDirectory() + File.separator	+ imageName + "_clock.png";

            File savedImage = new File(imagePath);
            // Names that resolve outside the storage root fail here, so imagePath is cleared
            // before the IOException leads to a false result.
            if (!isInsideFolder(savedImage, Environment.getExternalStorageDirectory())) {
                imagePath = null;
                throw new IOException("Invalid image name: " + imageName);
            }
            // A file with the same name is removed first, so it is replaced rather than appended
            // to.
            if (savedImage.exists()) {
                savedImage.delete();
            }
            FileOutputStream outStream = new FileOutputStream(imagePath);
            // The bitmap is encoded at quality 100, and the toast appears before the stream is
            // flushed and closed.
            bm.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
            Toast.makeText(getActivity(), drawImageBehaviour.getImageSavedMessage(), Toast.LENGTH_SHORT).show();
			outStream.flush();
			outStream.close();


            // In clock mode the screen continues to a fresh visuospatial canvas instead of
            // closing, so one session produces a clock image and then a visuospatial image.
            if (viewType.equals(CLOCK_DRAWING))
            {
                drawingCanvas = new DrawingCanvas(getActivity(), patienName, dateAndTime, VISUOSPATIAL_CLOCK, drawImageBehaviour);
                viewType = VISUOSPATIAL_CLOCK;
				drawLayout.removeAllViews();
				drawLayout.addView(drawingCanvas);
				btnClockDrawing.setEnabled(false);
				btnClockDrawing.setAlpha((float)0.3);
			}
			else {
                if (imagePath != null) {
                    String str = imagePath;
                    File imge = new File(str);
                    // The path is passed to the page only when the file exists and
                    // ContentView.SIMPLE_CLOCK_DRAWING is set. Backslashes are doubled and then
                    // single quotes escaped, so a'b reaches showImage as 'a\'b'.
                    if (imge.exists() && ContentView.SIMPLE_CLOCK_DRAWING) {
                        ContentView.tempWebView.loadUrl("javascript:showImage('" + str.replace("\\", "\\\\").replace("'", "\\'") + "')");
                        if (ContentView.clockDrawingImageMap == null) {
                            ContentView.clockDrawingImageMap = new HashMap<String, String>();
                        }
                        // The map is created on first use and keyed by htmlPage, so a later save
                        // for the same page replaces the earlier path.
                        ContentView.clockDrawingImageMap.put(htmlPage, str);
                        imagePath = null;
                        System.out.println("str=" + str);
                    }
                }
                // The fragment closes whether or not the path was handed to the web view.
                close();
            }
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Compares canonical paths, so ".." and symbolic links are resolved first. With root /sdcard,
	 * "A B123.png" passes, while "a/b123.png" (parent /sdcard/a) and "../x123.png" (parent /) are
	 * both rejected.
	 */
	private static boolean isInsideFolder(File file, File folder) throws IOException {
		File parent = file.getCanonicalFile().getParentFile();
		return parent != null && parent.equals(folder.getCanonicalFile());
	}

	private void close() {
		// Removes this fragment through the activity's support fragment manager; no state is saved
		// first.
		getActivity().getSupportFragmentManager().beginTransaction().remove(ClockDrawing.this).commit();
	}

	private void resetDrawable() {
		// Detaches this screen and asks the host to load fragment 1021. The name and date are
		// joined by "$$$@@@", and the current viewType and htmlPage are passed along, so the new
		// screen opens in whatever mode this one had reached.
		getFragmentManager().beginTransaction().detach(this).commit();
		loadFragment.onLoadFragment(1021,patienName+"$$$@@@"+dateAndTime,viewType,htmlPage);

	}

	public void onClick(View v) {
		switch (v.getId()) {
		// Choosing a colour shows the chosen button at full opacity and the other two at 0.2. The
		// colour applies to the stroke in progress and to later strokes.
		case R.id.redButton:
			drawingCanvas.setColor(Color.RED);
			redButton.setAlpha((float)1.0);
			blueButton.setAlpha((float)0.2);
			greenButton.setAlpha((float)0.2);
			break;
		case R.id.blueButton:
			drawingCanvas.setColor(Color.BLUE);
			redButton.setAlpha((float)0.2);
			blueButton.setAlpha((float)1.0);
			greenButton.setAlpha((float)0.2);
			break;
		case R.id.greenButton:
			drawingCanvas.setColor(Color.GREEN);
			redButton.setAlpha((float)0.2);
			blueButton.setAlpha((float)0.2);
			greenButton.setAlpha((float)1.0);
			break;
        case R.id.btnVisuospatial:
            // The current drawing is saved before the canvas is swapped; one that can't be saved stays.
            if (!saveImage())
                break;
            drawingCanvas = new DrawingCanvas(getActivity(), patienName, dateAndTime, VISUOSPATIAL_CLOCK, drawImageBehaviour);
            viewType = VISUOSPATIAL_CLOCK;
			drawLayout.removeAllViews();
			drawLayout.addView(drawingCanvas);
			btnClockDrawing.setEnabled(false);
			btnClockDrawing.setAlpha((float)0.3);

            break;
        case R.id.btnClockDrawing:
            // The visuospatial button is disabled here without a save, so a clock drawing started
            // this way is saved only through Save.
            drawingCanvas = new DrawingCanvas(getActivity(), patienName, dateAndTime, CLOCK_DRAWING, drawImageBehaviour);
            viewType = CLOCK_DRAWING;
			drawLayout.removeAllViews();
			drawLayout.addView(drawingCanvas);
			btnVisuospatial.setEnabled(false);
			btnVisuospatial.setAlpha((float)0.3);
			break;

		case R.id.btnReset:
			resetDrawable();
			break;
		case R.id.btnSave:
			// The result is ignored; a failed save only prints the stack trace.
			saveImage();
			break;
		case R.id.btnClose:
			close();
			break;
		}		
	}

	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// An activity that lacks either interface throws ClassCastException here.
		loadFragment = (OnLoadFragment) activity;
		refreshContentWv = (onRefreshContentWebView) activity;
	}
	@Override
	public void saveInHistory() {
		
	}
	
	@Override
	public void onStop() {
		super.onStop();
		getActivity().setRequestedOrientation(
				ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		getActivity().setRequestedOrientation(
				ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	
}
