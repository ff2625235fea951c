// Stand-in for RongCloud Push's PushNotificationMessage (io.rong.push.notification, not served):
// no member of the pushed notification is read.
package io.rong.push.notification;

public class PushNotificationMessage {
}
