/*
 * Receives Rong push callbacks with a toast on arrival only; unlike the receiver that posts
 * RecordMsg, it sends no event, so no screen refreshes from it.
 */
package com.solveria.fskstaff.push;

import android.content.Context;
import android.widget.Toast;

import io.rong.push.PushType;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

public class HuaweiPushMessageReceiver extends PushMessageReceiver {
    @Override
    public boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {
        Toast.makeText(context,"22232323",Toast.LENGTH_SHORT).show();
        // False leaves the arriving notification to the SDK's own handling.
        return false;
    }

    @Override
    public void onThirdPartyPushState(PushType pushType, String action, long resultCode) {
        // Adds nothing beyond the base class.
        super.onThirdPartyPushState(pushType, action, resultCode);
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {
        // False leaves click handling to the SDK.
        return false;
    }
}
