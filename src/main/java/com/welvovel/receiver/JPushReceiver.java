/*
 * Handles JPush broadcasts by matching each intent action in turn; most actions are only logged,
 * and two of them carry work. A delivered notification whose JSON extra parses to the system type
 * increments a shared in-memory counter, which notifies every registered LetterObserver so it can
 * update its badge TextView. An opened notification is reported back to JPush and removed from the
 * tray. It is then routed by message type to a screen stacked above the main activity, or falls
 * back to the start screen when the extra does not parse.
 */
package com.welvovel.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.welvovel.modules.conversation.ConversationDetailActivity;
import com.welvovel.modules.event.EventDetailActivity;
import com.welvovel.modules.message.MyMessageActivity;
import com.welvovel.modules.registerLogin.StartActivity;
import com.welvovel.objects.JPushMessage;
import com.welvovel.start.MyApplication;
import com.welvovel.start.SlidingMainActivity;
import com.zalritor.utils.JSONUtils;
import com.zalritor.utils.VolleyLog;

import java.util.Observable;
import java.util.Observer;

public class JPushReceiver extends BroadcastReceiver {

    /**
     * Static, so every receiver instance and every screen with a LetterObserver share one count,
     * which starts again at zero with a new process.
     */
    public static SystemLetterObservable systemLetterObservable = new SystemLetterObservable();

    /**
     * Mirrors the counter onto one badge TextView: hidden at zero, the number itself for 1 to 99,
     * and "99+" above that, e.g. a count of 150 shows "99+".
     */
    public static class LetterObserver implements Observer {
        private TextView view = null;

        public LetterObserver(TextView view) {
            this.view = view;
        }

        @Override
        public void update(Observable observable, Object data) {
            SystemLetterObservable letterObservable = (SystemLetterObservable) observable;
            // An observer built with a null view does nothing.
            if (letterObservable != null && view != null) {
                if (letterObservable.getSystemLetterNumber() == 0) {
                    view.setVisibility(View.GONE);
                } else {
                    view.setVisibility(View.VISIBLE);
                    if (letterObservable.getSystemLetterNumber() > 99) {
                        view.setText("99+");
                    } else {
                        view.setText(String.valueOf(letterObservable.getSystemLetterNumber()));
                    }
                }
            }
        }
    }

    public static class SystemLetterObservable extends Observable {
        private int nSystemLetter = 0;

        public int getSystemLetterNumber() {
            return nSystemLetter;
        }

        /**
         * setChanged must come before notifyObservers, otherwise Observable skips the notification
         * and the badges stay stale.
         */
        public void plusOneSystemLetter() {
            nSystemLetter++;
            setChanged();
            notifyObservers();
        }

        public void clear() {
            nSystemLetter = 0;
            setChanged();
            notifyObservers();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        VolleyLog.d(intent.getAction());

        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            VolleyLog.d("Registration Id: " + regId);
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            VolleyLog.d("ACTION_MESSAGE_RECEIVED 消息内容是：%s ", bundle.getString(JPushInterface.EXTRA_MESSAGE));

            bundle.getString(JPushInterface.EXTRA_TITLE);
            bundle.getString(JPushInterface.EXTRA_MESSAGE);
            String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);

            VolleyLog.d("extra: " + extra);
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            // The extra JSON is parsed into a JPushMessage; only the system type changes the
            // counter, while other types or a null parse result leave it unchanged.
            String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
            VolleyLog.d("ACTION_NOTIFICATION_RECEIVED: " + extra);
            JPushMessage pushMessage = JSONUtils.fromJson(extra, JPushMessage.class);
            if (pushMessage != null) {
                if (JPushMessage.SYSTEM == pushMessage.type) {
                    systemLetterObservable.plusOneSystemLetter();
                }
            }
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            VolleyLog.d("用户点击打开了通知");

            // The open is reported by message id before the notification is removed and any screen
            // is started.
            JPushInterface.reportNotificationOpened(context, bundle.getString(JPushInterface.EXTRA_MSG_ID));

            //清除通知栏
            JPushInterface.clearNotificationById(MyApplication.get(), bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID));

            String json = bundle.getString(JPushInterface.EXTRA_EXTRA);
            // A null parse result skips routing and falls through to loadApp.
            JPushMessage pushMessage = JSONUtils.fromJson(json, JPushMessage.class);
            if (pushMessage != null) {
                // The main activity goes first in every branch, so pressing back from the target
                // screen lands in the app.
                Intent mainIntent = new Intent(context, SlidingMainActivity.class);
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // System and attention messages open the message list with the type as an extra;
                // event and conversation alarms open the matching detail screen with the message
                // id; any other type opens only the main activity.
                if (JPushMessage.SYSTEM == pushMessage.type) {
                    Intent screenIntent = new Intent(context, MyMessageActivity.class);
                    screenIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    screenIntent.putExtra("intent.notification.type", pushMessage.type);
                    // startActivities stacks the intents in array order, so the last intent ends
                    // up on top.
                    context.startActivities(new Intent[]{mainIntent, screenIntent});
                } else if (JPushMessage.ALARM_EVENT == pushMessage.type) {
                    Intent screenIntent = new Intent(context, EventDetailActivity.class);
                    screenIntent.putExtra("intent.event.id", pushMessage.id);
                    context.startActivities(new Intent[]{mainIntent, screenIntent});
                } else if (JPushMessage.ALARM_CONVERSATION == pushMessage.type) {
                    Intent screenIntent = new Intent(context, ConversationDetailActivity.class);
                    screenIntent.putExtra("intent.conversation.id", pushMessage.id);
                    context.startActivities(new Intent[]{mainIntent, screenIntent});
                } else if (JPushMessage.ATTENTION == pushMessage.type) {
                    Intent screenIntent = new Intent(context, MyMessageActivity.class);
                    screenIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    screenIntent.putExtra("intent.notification.type", pushMessage.type);
                    context.startActivities(new Intent[]{mainIntent, screenIntent});
                } else {
                    context.startActivity(mainIntent);
                }
            } else {
                //启动App
                loadApp(context);
            }

        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            VolleyLog.d("ACTION_CONNECTION_CHANGE connected: " + connected);
        } else {
            VolleyLog.d("Unhandled intent: " + intent.getAction());
        }
    }

    /**
     * Starts the start screen as the root of a fresh task; FLAG_ACTIVITY_CLEAR_TASK takes effect
     * only together with FLAG_ACTIVITY_NEW_TASK, and a receiver context needs NEW_TASK to start an
     * activity at all.
     */
    private void loadApp(@NonNull Context context) {
        Intent load = new Intent(context, StartActivity.class);
        load.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(load);
    }
}
