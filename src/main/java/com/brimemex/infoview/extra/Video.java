/*
 * Extends VideoView so that play and pause, after the base class handles them, are also reported
 * to an optional PlayPauseListener.
 */
package com.brimemex.infoview.extra;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.MediaController;
import android.widget.VideoView;

public class Video extends VideoView implements MediaController.MediaPlayerControl {

	private int mVideoWidth;
	private int mVideoHeight;
	private PlayPauseListener mListener;
	
	public Video(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Video(Context context) {
		super(context);
	}

	public Video(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	  /**
	   * Callbacks fire after the base class call; with mListener null, playback behaves like a
	   * plain VideoView.
	   */
	  interface PlayPauseListener {
	        void onPlay();
	        void onPause();
	    }

	@Override
	public void pause() {
		super.pause();
		if (mListener != null)
            mListener.onPause();
	}
	
	@Override 
	public void start(){
		super.start();
		if (mListener != null)
            mListener.onPlay();
    }
	
	
}
