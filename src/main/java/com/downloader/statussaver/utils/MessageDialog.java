/*
 * Wraps an AlertDialog with a custom layout that is inflated and shown as soon as it is
 * constructed. The application typeface is applied to its title, message and both buttons. The
 * chained setters then reveal and fill those views on the dialog already on screen, and each
 * button runs its optional listener before dismissing. Callers obtain instances through the
 * Factory held in Companion.
 */
package com.downloader.statussaver.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.downloader.statussaver.AppResources;
import com.downloader.statussaver.MyApplication;
import com.downloader.statussaver.R;

public final class MessageDialog {

    public static final Factory Companion = new Factory();
    private Context context;
    /**
     * Assigned by show() during construction; the setters rely on view and alertDialog being set
     * by then.
     */
    private AlertDialog alertDialog;
    private AlertDialog.Builder alertBuilder;
    private View view;

    /**
     * Showing happens here, so callers never show the dialog themselves.
     */
    public MessageDialog(Context context) {
        this.context = context;
        show();
    }

    private final void show() {
        alertBuilder = new AlertDialog.Builder(context);
        view = LayoutInflater.from(context).inflate(R.layout.layout_my_alert, null);
        alertBuilder.setView(view);
        applyFonts();
        // Builder.show creates and displays the dialog at once; the returned dialog is kept for
        // dismiss and setCancelable.
        alertDialog = alertBuilder.show();
    }

    private final void applyFonts() {
        MediaUtils.helpers.applyTypeface(MyApplication.Companion.getTypeface(),
                (Button) view.findViewById(AppResources.Ids.cancelBtn),
                (Button) view.findViewById(AppResources.Ids.okBtn),
                (TextView) view.findViewById(AppResources.Ids.titleTv),
                (TextView) view.findViewById(AppResources.Ids.messageTv));
    }
    
    /**
     * Reveals the message view and sets its text, returning this so calls can be chained.
     */
    public final MessageDialog setMessage(String message) {
        ((TextView) view.findViewById(AppResources.Ids.messageTv)).setVisibility(View.VISIBLE);
        ((TextView) view.findViewById(AppResources.Ids.messageTv)).setText(message);
        return this;
    }

    public final MessageDialog setTitle(String title) {
        ((TextView) view.findViewById(AppResources.Ids.titleTv)).setVisibility(View.VISIBLE);
        ((TextView) view.findViewById(AppResources.Ids.titleTv)).setText(title);
        return this;
    }

    /**
     * The listener runs first and the dialog is dismissed afterwards, so passing null simply
     * closes it.
     */
    public final MessageDialog setPositiveButton(String title, View.OnClickListener clickListener) {
        ((Button) view.findViewById(AppResources.Ids.okBtn)).setVisibility(View.VISIBLE);
        ((Button) view.findViewById(AppResources.Ids.okBtn)).setText(title);
        ((Button) view.findViewById(AppResources.Ids.okBtn)).setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onClick(v);
            }
            alertDialog.dismiss();
        });
        return this;
    }

    public final MessageDialog setNegativeButton(String title, View.OnClickListener clickListener) {
        ((Button) view.findViewById(AppResources.Ids.cancelBtn)).setVisibility(View.VISIBLE);
        ((Button) view.findViewById(AppResources.Ids.cancelBtn)).setText(title);
        ((Button) view.findViewById(AppResources.Ids.cancelBtn)).setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onClick(v);
            }
            alertDialog.dismiss();
        });
        return this;
    }

    public final MessageDialog setCancelable(boolean cancelable) {
        alertBuilder.setCancelable(cancelable);
        // the dialog is already shown by now, so apply it there as well
        alertDialog.setCancelable(cancelable);
        return this;
    }


    /**
     * Each create call builds and immediately shows a new dialog.
     */
    public static final class Factory {

        private Factory() {
        }

        public final MessageDialog create(Context context) {
            return new MessageDialog(context);
        }

    }

}
