package com.brimemex.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.brimemex.viewBehavior.TextViewBehavior;

/**
 * Alert with a message, an optional title or custom view and up to three buttons. Each button
 * runs its callback, if any, and closes the dialog. The positive button shows unless turned off;
 * the negative and neutral ones show once they have a callback or a text.
 */
public class MessageAlertDialog extends DialogFragment {

	private String title;
	private String message;
	private View customView;

	private String positiveButtonText;
	private String negativeButtonText;
	private String neutralButtonText;

	private boolean positiveButton = true;
	/** Null until set: the negative button then shows when it has a callback or a text. */
	private Boolean negativeButton;

	private Callback positiveCallback;
	private Callback negativeCallback;
	private Callback neutralCallback;
	private Callback cancelCallback;

	public MessageAlertDialog() {
	}

	public MessageAlertDialog(String message) {
		this.message = message;
	}

	public MessageAlertDialog(String message, Callback positiveCallback) {
		this(message);
		this.positiveCallback = positiveCallback;
	}

	public MessageAlertDialog(String message, Callback positiveCallback, Callback negativeCallback) {
		this(message, positiveCallback);
		this.negativeCallback = negativeCallback;
	}

	/**
	 * Three buttons: positive, neutral and negative, in that order.
	 */
	public MessageAlertDialog(String message, Callback positiveCallback, Callback neutralCallback,
			Callback negativeCallback) {
		this(message, positiveCallback, negativeCallback);
		this.neutralCallback = neutralCallback;
	}

	public MessageAlertDialog(TextViewBehavior message) {
		this(textOf(message));
	}

	public MessageAlertDialog(TextViewBehavior message, Callback positiveCallback) {
		this(textOf(message), positiveCallback);
	}

	public MessageAlertDialog(TextViewBehavior message, Callback positiveCallback, Callback negativeCallback) {
		this(textOf(message), positiveCallback, negativeCallback);
	}

	private static String textOf(TextViewBehavior behavior) {
		return behavior == null ? null : behavior.getText();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		if (title != null) {
			builder.setTitle(title);
		}
		if (customView != null) {
			builder.setView(customView);
		} else {
			builder.setMessage(message);
		}
		if (positiveButton) {
			builder.setPositiveButton(positiveButtonText != null ? positiveButtonText
					: getString(android.R.string.ok), listener(positiveCallback));
		}
		if (negativeButton != null ? negativeButton
				: (negativeCallback != null || negativeButtonText != null)) {
			builder.setNegativeButton(negativeButtonText != null ? negativeButtonText
					: getString(android.R.string.cancel), listener(negativeCallback));
		}
		if (neutralCallback != null || neutralButtonText != null) {
			builder.setNeutralButton(neutralButtonText != null ? neutralButtonText
					: getString(android.R.string.no), listener(neutralCallback));
		}
		return builder.create();
	}

	private DialogInterface.OnClickListener listener(final Callback callback) {
		return new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (callback != null) {
					callback.callback();
				}
			}
		};
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		if (cancelCallback != null) {
			cancelCallback.callback();
		}
	}

	/**
	 * Shows the dialog.
	 *
	 * @param transaction a transaction of the activity's fragment manager
	 * @param tag the fragment tag
	 * @param allowStateLoss true to show it even after the activity saved its state, as callers
	 *            do from background results
	 */
	public void show(FragmentTransaction transaction, String tag, boolean allowStateLoss) {
		if (!allowStateLoss) {
			show(transaction, tag);
			return;
		}
		transaction.add(this, tag);
		transaction.commitAllowingStateLoss();
	}

	/**
	 * @param title the title; null for none
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Takes the title's text from a behaviour.
	 */
	public void setTitleBehavior(TextViewBehavior title) {
		this.title = textOf(title);
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * Takes the message's text from a behaviour.
	 */
	public void setMessage(TextViewBehavior message) {
		this.message = textOf(message);
	}

	/**
	 * Labels the buttons from behaviours: the first is the positive button, the second the
	 * negative one.
	 */
	public void setButtonsBehavior(TextViewBehavior[] buttons) {
		if (buttons == null) {
			return;
		}
		if (buttons.length > 0 && buttons[0] != null) {
			positiveButtonText = buttons[0].getText();
		}
		if (buttons.length > 1 && buttons[1] != null) {
			negativeButtonText = buttons[1].getText();
		}
	}

	/**
	 * Shows this view in place of the message.
	 */
	public void setCustomView(View customView) {
		this.customView = customView;
	}

	public View getCustomView() {
		return customView;
	}

	public void setPositiveButton(boolean show) {
		this.positiveButton = show;
	}

	public void setNegativeButton(boolean show) {
		this.negativeButton = show;
	}

	public void setPositiveButtonText(String text) {
		this.positiveButtonText = text;
	}

	public void setNegativeButtonText(String text) {
		this.negativeButtonText = text;
	}

	public void setNeutralButtonText(String text) {
		this.neutralButtonText = text;
	}

	public void setPositiveCallback(Callback callback) {
		this.positiveCallback = callback;
	}

	public void setNegativeCallback(Callback callback) {
		this.negativeCallback = callback;
	}

	/**
	 * Runs when the dialog is cancelled by the back key or a touch outside.
	 */
	public void setCancelCallback(Callback callback) {
		this.cancelCallback = callback;
	}
}
