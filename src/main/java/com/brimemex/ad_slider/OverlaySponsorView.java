package com.brimemex.ad_slider;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brimemex.dialog.Callback;

/**
 * A slider laid over a screen: a toggle button and, below it, the content (a sponsor image, or an
 * HTML page for content type 3). It opens by the toggle (when manual opening is on), by itself when
 * loaded with automatic opening, or on request; with a counter it closes again after that many
 * milliseconds. Listeners are told of each opening and closing.
 */
@SuppressWarnings("rawtypes")
public class OverlaySponsorView extends LinearLayout {

	/** Content type showing the HTML page of {@link #setHtmlUrl(String)}. */
	public static final int CONTENT_TYPE_HTML = 3;
	/** Animation type sliding the content in from the side instead of from below. */
	public static final int ANIMATION_FROM_SIDE = 8;

	private final ImageView toggleButton;
	private final ImageView contentImage;
	private WebView contentWeb;
	private Drawable openSliderDrawable;
	private Drawable closeSliderDrawable;
	private int counter;
	private int contentType;
	private int animationType;
	private String htmlUrl;
	private boolean manualOpen;
	private boolean automaticOpen;
	private boolean automaticClose;
	private boolean open;
	private Callback onViewOpenListener;
	private Callback onViewCloseListener;

	private final Runnable closeAfterCounter = new Runnable() {
		@Override
		public void run() {
			close();
		}
	};

	public OverlaySponsorView(Context context) {
		this(context, null);
	}

	public OverlaySponsorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		toggleButton = new ImageView(context);
		toggleButton.setVisibility(View.GONE);
		toggleButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (open) {
					close();
				} else {
					open();
				}
			}
		});
		addView(toggleButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		contentImage = new ImageView(context);
		contentImage.setAdjustViewBounds(true);
		contentImage.setVisibility(View.GONE);
		addView(contentImage, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	public void setContentImageDrawable(Drawable drawable) {
		contentImage.setImageDrawable(drawable);
	}

	/** The toggle's picture while the slider is closed. */
	public void setOpenSliderImageDrawable(Drawable drawable) {
		openSliderDrawable = drawable;
		showToggleState();
	}

	/** The toggle's picture while the slider is open. */
	public void setCloseSliderImageDrawable(Drawable drawable) {
		closeSliderDrawable = drawable;
		showToggleState();
	}

	public void setOpenCloseButtonHeight(int heightPx) {
		toggleButton.getLayoutParams().height = heightPx;
		toggleButton.requestLayout();
	}

	/** @param counter milliseconds the slider stays open; 0 or less keeps it open */
	public void setCounter(int counter) {
		this.counter = counter;
	}

	/** @param contentType {@link #CONTENT_TYPE_HTML} for an HTML page, else the image */
	public void setContentType(int contentType) {
		this.contentType = contentType;
	}

	public void setHtmlUrl(String htmlUrl) {
		this.htmlUrl = htmlUrl;
	}

	/** @param animationType {@link #ANIMATION_FROM_SIDE}, else the content slides up */
	public void setAnimationType(int animationType) {
		this.animationType = animationType;
	}

	/** @param manualOpen whether the toggle button is shown */
	public void setManualOpen(boolean manualOpen) {
		this.manualOpen = manualOpen;
	}

	/** @param automaticOpen whether {@link #loadAdSlider()} opens the slider */
	public void setAutomaticOpen(boolean automaticOpen) {
		this.automaticOpen = automaticOpen;
	}

	/** @param automaticClose whether the view hides itself when the slider closes */
	public void setAutomaticClose(boolean automaticClose) {
		this.automaticClose = automaticClose;
	}

	public void setOnViewOpenListener(Callback listener) {
		onViewOpenListener = listener;
	}

	public void setOnViewCloseListener(Callback listener) {
		onViewCloseListener = listener;
	}

	/**
	 * Shows the slider closed, with its toggle when manual opening is on, and opens it when
	 * automatic opening is on.
	 */
	public void loadAdSlider() {
		setVisibility(View.VISIBLE);
		toggleButton.setVisibility(manualOpen ? View.VISIBLE : View.GONE);
		showToggleState();
		if (automaticOpen) {
			open();
		}
	}

	/**
	 * Shows the view and opens the slider at once (the guideline splash's sponsor or legal info).
	 */
	public void openAdSliderForGuideline() {
		setVisibility(View.VISIBLE);
		open();
	}

	private void open() {
		View content = content();
		content.setVisibility(View.VISIBLE);
		content.startAnimation(animationType == ANIMATION_FROM_SIDE
				? new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0)
				: new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0));
		content.getAnimation().setDuration(300);
		open = true;
		showToggleState();
		if (onViewOpenListener != null) {
			onViewOpenListener.callback();
		}
		removeCallbacks(closeAfterCounter);
		if (counter > 0) {
			postDelayed(closeAfterCounter, counter);
		}
	}

	private void close() {
		removeCallbacks(closeAfterCounter);
		content().setVisibility(View.GONE);
		open = false;
		showToggleState();
		if (automaticClose) {
			setVisibility(View.GONE);
		}
		if (onViewCloseListener != null) {
			onViewCloseListener.callback();
		}
	}

	/** @return the content view, the HTML page being made and loaded on first use */
	private View content() {
		if (contentType != CONTENT_TYPE_HTML) {
			return contentImage;
		}
		if (contentWeb == null) {
			contentWeb = new WebView(getContext());
			addView(contentWeb, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
			contentWeb.loadUrl(htmlUrl.startsWith("/") ? "file://" + htmlUrl : htmlUrl);
		}
		return contentWeb;
	}

	private void showToggleState() {
		toggleButton.setImageDrawable(open ? closeSliderDrawable : openSliderDrawable);
	}
}
