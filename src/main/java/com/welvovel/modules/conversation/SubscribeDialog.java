/*
 * Asks the user how long before a conversation starts to be reminded, as a single-choice alert
 * dialog. newInstance stores the conversation's id, title and start time in the fragment arguments
 * and onCreate reads them back; the chosen offset in seconds is kept in remindTime and handed to
 * the listener when 确定 is pressed, while cancelling calls the listener's onCancel. setListener
 * must be called before the dialog can report anything, since every callback checks for a null
 * listener.
 */
package com.welvovel.modules.conversation;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.welvovel.R;

public class SubscribeDialog extends DialogFragment {

    /**
     * Offset in seconds; 1800 matches item 0, the preselected choice, so pressing 确定 without
     * touching the list still gives half an hour.
     */
    private int remindTime = 1800; // 默认半小时提前
    private OnDialogClickListener listener = null;

    private String conversationId = null;
    private String title = null;
    private long startTime = 0L;

    /**
     * Values go through the arguments Bundle because Android restores a fragment's arguments when
     * it recreates the fragment, which plain fields would not survive.
     */
    public static SubscribeDialog newInstance(String conversationId, String title, long startTime) {
        Bundle args = new Bundle();
        SubscribeDialog fragment = new SubscribeDialog();
        args.putCharSequence("conversationId", conversationId);
        args.putCharSequence("title", title);
        args.putLong("startTime", startTime);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.conversationId = getArguments().getString("conversationId");
            this.title = getArguments().getString("title");
            this.startTime = getArguments().getLong("startTime");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle("请选择提醒时间")
                .setSingleChoiceItems(R.array.order_interview, 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Selecting only records the choice; nothing is sent until 确定. For
                        // example, picking index 2 sets 7200 seconds, two hours ahead, and an
                        // index outside 0 to 3 keeps the previous value.
                        switch (which) {
                            case 0://0.5小时
                                remindTime = 1800;
                                break;
                            case 1://1小时
                                remindTime = 3600;
                                break;
                            case 2://2小时
                                remindTime = 7200;
                                break;
                            case 3://准点提醒
                                remindTime = 0;
                                break;
                            default:
                                break;
                        }
                    }
                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The listener signs up and sets the alarm when the sign-up is accepted.
                        if (listener != null) {
                            listener.onClickPositiveButton(remindTime);
                        }
                    }
                }).create();
        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Android calls onCancel for back presses or touches outside the dialog, not when 确定
        // dismisses it, so onClickPositiveButton and onCancel are not both called for one showing.
        super.onCancel(dialog);
        // Closed without 确定: the listener frees what it held for the sign-up.
        if (listener != null) {
            listener.onCancel();
        }
    }

    public interface OnDialogClickListener {
        void onClickPositiveButton(int remindTime);

        void onCancel();
    }

    /**
     * Replaces any earlier listener; passing null silences both callbacks.
     */
    public void setListener(OnDialogClickListener listener) {
        this.listener = listener;
    }

}
