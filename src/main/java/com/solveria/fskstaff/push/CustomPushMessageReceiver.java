/*
 * Receives Rong push callbacks: each arriving notification shows a short toast and posts a
 * RecordMsg on EventBus so subscribed screens can refresh, while clicks and third-party push state
 * keep the SDK's default handling.
 */
package com.solveria.fskstaff.push;

import android.content.Context;
import android.widget.Toast;

import com.solveria.fskbaselibrary.Utils.EventBusUtil;
import com.solveria.fskstaff.ui.device.model.RecordMsg;

import io.rong.push.PushType;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

/**
 * 接收融云推送通知，消息到达时通过 EventBus 通知界面刷新数据。
 */

public class CustomPushMessageReceiver extends PushMessageReceiver {
    @Override
    public boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {
        Toast.makeText(context,"111",Toast.LENGTH_SHORT).show();
        // Posts before returning, for every push type, so any EventBus subscriber registered for
        // RecordMsg is reached on each arrival.
        EventBusUtil.postEvent(new RecordMsg(18));
        // Returning false does not claim the notification, so the SDK still handles its display.
        return false;
    }

    @Override
    public void onThirdPartyPushState(PushType pushType, String action, long resultCode) {
        super.onThirdPartyPushState(pushType, action, resultCode);
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {
        return false;
    }
}
