/*
 * Builds app-styled dialogs in code. The Builder only records the title, message, up to three
 * button texts with their listeners, the cancel listener and the cancelable flag. show() turns
 * these into a vertical LinearLayout inside a fresh CustomDialog, shows it and returns it, so one
 * Builder can show several dialogs. A null title, message or button text is left out. The divider
 * and the button row appear only when at least one button text is set.
 */
package com.welvovel.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 统一样式的对话框：optional title and message, then up to three buttons in one row (negative,
 * neutral, positive from left to right). A button runs its listener and closes the dialog.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
    }

    public static class Builder {

        private Context context;
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        private String neutralText;
        private View.OnClickListener positiveListener;
        private View.OnClickListener negativeListener;
        private View.OnClickListener neutralListener;
        private DialogInterface.OnCancelListener onCancelListener;
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * The listener is required whenever text is given, because the click handler calls it
         * directly after dismissing; the same holds for the negative and neutral setters.
         */
        public Builder setPositiveButton(String text, View.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, View.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public Builder setNeutralButton(String text, View.OnClickListener listener) {
            this.neutralText = text;
            this.neutralListener = listener;
            return this;
        }

        /**
         * Runs when the dialog is cancelled by Back or a touch outside, not after a button.
         */
        public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            this.onCancelListener = listener;
            return this;
        }

        /**
         * false: Back and touches outside do not close the dialog.
         */
        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public CustomDialog show() {
            final CustomDialog dialog = new CustomDialog(context);
            // Must run before setContentView, since Android rejects window features requested
            // after content has been added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setMinimumWidth(dp(280));
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.WHITE);
            background.setCornerRadius(dp(8));
            // The rounded white shape is drawn by the root view itself; the window background is
            // made transparent below so these corners are not covered by a rectangular frame.
            root.setBackgroundDrawable(background);

            if (title != null) {
                TextView tvTitle = new TextView(context);
                tvTitle.setText(title);
                tvTitle.setTextColor(Color.parseColor("#333333"));
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
                tvTitle.setGravity(Gravity.CENTER);
                // The bottom padding shrinks to 4 dp when a message follows, because the message
                // adds its own 16 dp top padding; with no message it stays 16 dp.
                tvTitle.setPadding(dp(16), dp(16), dp(16), message == null ? dp(16) : dp(4));
                root.addView(tvTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            if (message != null) {
                TextView tvMessage = new TextView(context);
                tvMessage.setText(message);
                tvMessage.setTextColor(Color.parseColor("#666666"));
                tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                tvMessage.setGravity(Gravity.CENTER);
                tvMessage.setPadding(dp(16), dp(16), dp(16), dp(16));
                root.addView(tvMessage, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            if (negativeText != null || neutralText != null || positiveText != null) {
                View divider = new View(context);
                divider.setBackgroundColor(Color.parseColor("#dddddd"));
                // The height here is 1 raw pixel, not 1 dp, so the line stays hairline-thin on
                // dense screens.
                root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

                LinearLayout buttons = new LinearLayout(context);
                buttons.setOrientation(LinearLayout.HORIZONTAL);
                // The call order fixes the left-to-right order. addButton skips a null text, so
                // setting only negative and positive yields two half-width buttons.
                addButton(dialog, buttons, negativeText, negativeListener, "#666666");
                addButton(dialog, buttons, neutralText, neutralListener, "#666666");
                addButton(dialog, buttons, positiveText, positiveListener, "#da444f");
                root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            dialog.setContentView(root);
            // Replaces the default window frame so that only the rounded root background is
            // visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(cancelable);
            // One flag governs both Back and outside touches, so they cannot be set separately.
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.setOnCancelListener(onCancelListener);
            dialog.show();
            return dialog;
        }

        private void addButton(final CustomDialog dialog, LinearLayout buttons, String text,
                               final View.OnClickListener listener, String color) {
            if (text == null) {
                return;
            }
            TextView button = new TextView(context);
            button.setText(text);
            button.setTextColor(Color.parseColor(color));
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            button.setGravity(Gravity.CENTER);
            button.setPadding(0, dp(12), 0, dp(12));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button uses dismiss() rather than cancel(), so the OnCancelListener is
                    // not called. The dialog is closed before the caller's listener runs.
                    dialog.dismiss();
                    listener.onClick(v);
                }
            });
            // Width 0 with weight 1 splits the row equally among the buttons present, e.g. three
            // buttons each take a third.
            buttons.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }

        /**
         * The int cast truncates: 5 dp at density 1.5 is 7.5 px and becomes 7, while 280 dp at
         * density 3.0 gives 840 px.
         */
        private int dp(int dip) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                    context.getResources().getDisplayMetrics());
        }
    }
}
