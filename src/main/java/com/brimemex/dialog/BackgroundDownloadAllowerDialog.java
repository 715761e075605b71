/*
 * A progress dialog that can move its progress into a system notification. Both constructors give
 * each instance its own notification ID from a static counter and block dismissal by back or
 * outside touch, so the user must press a button. Pressing the positive button switches the dialog
 * to background mode: it creates and fires a ProgressNotification with that ID at 0%. From then on
 * setProgress updates the notification instead of the dialog's bar.
 */
package com.brimemex.dialog;

import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.brimemex.national_multiple_sclerosis_society.R;

/**
 * Class used to access controls on background thread download
 */
public class BackgroundDownloadAllowerDialog extends ProgressDialog {
    /**
     * A counter shared by all instances. It is pre-incremented on construction, so the first
     * dialog receives 10002 and each later dialog receives the next number.
     */
    private static int notificationId = 10001;
    private int dialogNotificationId;
    private ProgressNotification notification;
    private Context context;
    private boolean background = false;
    private String notificationTitleText;
    private PendingIntent contentIntent;
    private String notificationContentText;

    /**
     * This constructor stores only the context; the intent and texts stay null.
     */
    public BackgroundDownloadAllowerDialog(Context context) {
        super(context);
        this.context = context;
        dialogNotificationId = ++notificationId;
        // Together with setCancelable(false), this ensures the dialog only closes through its
        // buttons or code.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);

    }
    
    public BackgroundDownloadAllowerDialog(Context context,
            String title,
            String message,
            String notificationContentText,
            PendingIntent contentIntent) {

        super(context);
        this.context = context;
        this.setTitle(title);
        this.setMessage(message);
        this.contentIntent = contentIntent;
        this.notificationContentText = notificationContentText;
        // The dialog title also serves as the notification title.
        this.notificationTitleText = title;
        dialogNotificationId = ++notificationId;
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);

    }

    /**
     * Replaces the positive button with a handler that switches to background mode before calling
     * the caller's listener, so the listener already sees isBackground() as true.
     */
    public void setPositiveButton(String text,
            final OnClickListener listener) {
        setButton(DialogInterface.BUTTON_POSITIVE, text,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog,
                            int which) {

                        background = true;
                        notification = new ProgressNotification(context,
                                dialogNotificationId,
                                R.drawable.ic_launcher,
                                notificationTitleText,
                                contentIntent);
                        // Firing first posts the notification with its content text, and
                        // updateProgress(0) then starts its bar at zero.
                        notification.fire(notificationContentText);
                        notification.updateProgress(0);
                        if (listener != null) {
                            listener.onClick(dialog, which);
                        }
                    }
                });
    }

    /**
     * Only forwards to the caller's listener; the dialog stays in foreground mode.
     */
    public void setNegativeButton(String text,
            final OnClickListener listener) {
        setButton(DialogInterface.BUTTON_NEGATIVE, text,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog,
                            int which) {
                        if (listener != null) {
                            listener.onClick(dialog, which);
                        }
                    }
                });
    }

    @Override
    public void setProgress(int progress) {
        // Before the positive button is pressed, progress goes to the dialog's own bar.
        // Afterwards, values of 100 or more re-fire the notification with its content text before
        // updating it.
        if (background) {
            if (this.notification != null) {
                if(progress >=100){
                    this.notification.fire(notificationContentText);
                }
                this.notification.updateProgress(progress);
            }
        } else {
            super.setProgress(progress);
        }
    }

    public boolean isBackground() {
        return background;
    }

    /**
     * Returns the shared counter, which is the ID of the most recently constructed dialog rather
     * than necessarily this one's.
     */
    public static int getNotificationId() {
        return notificationId;
    }

}
