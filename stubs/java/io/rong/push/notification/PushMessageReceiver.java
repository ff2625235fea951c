// Stand-in for RongCloud Push's PushMessageReceiver (io.rong.push.notification, not served): a
// broadcast receiver that hands push broadcasts (action ending in MESSAGE_ARRIVED, MESSAGE_CLICKED
// or THIRD_PARTY_PUSH_STATE; extras token, code) to its callbacks, as pushes of type RONG.
package io.rong.push.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.rong.push.PushType;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = String.valueOf(intent.getAction());
        PushType pushType = PushType.RONG;
        PushNotificationMessage message = new PushNotificationMessage();
        if (action.endsWith("MESSAGE_ARRIVED")) {
            onNotificationMessageArrived(context, pushType, message);
        } else if (action.endsWith("MESSAGE_CLICKED")) {
            onNotificationMessageClicked(context, pushType, message);
        } else if (action.endsWith("THIRD_PARTY_PUSH_STATE")) {
            onThirdPartyPushState(pushType, intent.getStringExtra("token"), intent.getLongExtra("code", 0));
        }
    }

    public abstract boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage message);

    public abstract boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage message);

    public void onThirdPartyPushState(PushType pushType, String action, long resultCode) {
    }
}
