/*
 * Schedules and delivers the reminder for a booked conversation. setConversationAlarm checks the
 * start time against the current time, arms a wall-clock wake-up alarm set remindTime seconds
 * before the start, and toasts the outcome. When the alarm fires, onReceive cancels the matching
 * PendingIntent and posts a notification whose tap opens ConversationDetailActivity with the same
 * id and title. Both sides turn the conversation id into an integer request code, which is also
 * the notification id, so the alarm, its cancellation and the notification line up for each
 * conversation.
 */
package com.welvovel.modules.receiver;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.welvovel.R;
import com.welvovel.modules.conversation.ConversationDetailActivity;

/**
 * 预约咨询广播接收器
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the action set by setConversationAlarm is handled; any other broadcast is ignored.
        if (null != intent && "action.conversation".equals(intent.getAction())) {
            final String conversationId = intent.getStringExtra("intent.conversation.id");
            final String conversationTitle = intent.getStringExtra("intent.conversation.title");
            // A non-numeric id such as "abc" leaves id at 0, so all such conversations share
            // request code and notification id 0.
            int id = 0;
            try {
                id = Integer.valueOf(conversationId);
            } catch (Exception e) {

            }
            // A PendingIntent rebuilt from the received intent with the same request code matches
            // the one armed in setConversationAlarm, because PendingIntent matching ignores
            // extras, so cancel clears that alarm.
            AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

            // 创建PendingIntent
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            // 取消闹铃
            alarm.cancel(pendingIntent);

            //广播到Activity的通知方法
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Creating the channel on every delivery does not add channels: re-creating an
            // existing channel id keeps the one already there.
            notificationManager.createNotificationChannel(new NotificationChannel("conversation", "心理访谈", NotificationManager.IMPORTANCE_DEFAULT));
            Notification.Builder notification = new Notification.Builder(context, "conversation");
            notification.setSmallIcon(R.mipmap.ic_launcher);
            notification.setAutoCancel(true);
            notification.setTicker("心理访谈即将开始");
            notification.setWhen(System.currentTimeMillis());

            //点击后启动目标Activity
            Intent communicationIntent = new Intent(context, ConversationDetailActivity.class);
            communicationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            communicationIntent.putExtra("intent.conversation.id", conversationId);
            communicationIntent.putExtra("intent.conversation.title", conversationTitle);
            // Request code id keeps each conversation's tap target apart, and FLAG_UPDATE_CURRENT
            // refreshes the extras if a PendingIntent for that id already exists.
            PendingIntent pendingCommunicationIntent = PendingIntent.getActivity(context, id, communicationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            notification.setContentTitle(conversationTitle).setContentText("心理访谈即将开始!").setContentIntent(pendingCommunicationIntent);
            // Posting with the same id replaces any notification still shown for that
            // conversation.
            notificationManager.notify(id, notification.build());
        }

    }

    /**
     * 闹铃设置，并提示闹铃的设置情况
     *
     * @param context        context
     * @param conversationId conversationId
     * @param title          title
     * @param startTime      开始时间（秒）
     * @param remindTime     提前提醒的时间（秒）
     */
    public static void setConversationAlarm(Context context, String conversationId, String title, long startTime, int remindTime) {

        // Times are epoch seconds. A missing context or id, a non-positive start or a negative
        // remind time returns with no toast; remind time 0 is the on-time choice.
        if (null == context || TextUtils.isEmpty(conversationId) || startTime <= 0 || remindTime < 0) {
            return;
        }

        // currentTimeMillis is divided by 1000 so it compares in seconds like startTime.
        if (startTime < System.currentTimeMillis() / 1000) {
            Toast.makeText(context, "心理访谈已经开始！", Toast.LENGTH_SHORT).show();
            return;
        }

        CharSequence remindText = getRemindText(remindTime);

        // The reminder moment is already past, for example now 1000, start 2000, remind 1800: 2000
        // - 1800 = 200 < 1000, so the toast reads 心理访谈半小时内开始！ and no alarm is set.
        if (startTime - remindTime < System.currentTimeMillis() / 1000) {
            Toast.makeText(context, "心理访谈" + remindText + "内开始！", Toast.LENGTH_SHORT).show();
            return;
        }
        AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.setAction("action.conversation");
        intent.putExtra("intent.conversation.id", conversationId);
        intent.putExtra("intent.conversation.title", title);

        int id = 0;
        try {
            id = Integer.valueOf(conversationId);
        } catch (Exception e) {

        }

        // Multiplying by 1000 gives the milliseconds RTC_WAKEUP expects, for example start 10000
        // and remind 600 fire at 9400000 ms. The request code id is the same one onReceive uses to
        // cancel.
        alarm.set(AlarmManager.RTC_WAKEUP, (startTime - remindTime) * 1000, PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_IMMUTABLE));
        Toast.makeText(context, "心理访谈前" + remindText + "提醒", Toast.LENGTH_SHORT).show();
    }

    /**
     * Turns a remind time in seconds into a label. The seconds are cut to whole minutes, and the
     * half-hour steps from 30 to 180 minutes get hour wording. For example, 1800 gives 半小时, 5400
     * gives 1.5小时, 300 gives 5分钟 and 59 gives 0分钟. Zero or less gives an empty string, so the
     * scheduling toast then reads 心理访谈前提醒.
     */
    private static String getRemindText(int time) {
        String text = "";
        if (time <= 0) {
            text = "";
        } else {
            int minutes = time / 60;
            text = minutes + "分钟";
            switch (minutes) {
                case 30:
                    text = "半小时";
                    break;
                case 60:
                    text = "1小时";
                    break;
                case 90:
                    text = "1.5小时";
                    break;
                case 120:
                    text = "2小时";
                    break;
                case 150:
                    text = "2.5小时";
                    break;
                case 180:
                    text = "3小时";
                    break;
            }
        }
        return text;
    }

}
