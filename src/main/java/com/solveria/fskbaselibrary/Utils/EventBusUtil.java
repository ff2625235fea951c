package com.solveria.fskbaselibrary.Utils;

import org.greenrobot.eventbus.EventBus;

public class EventBusUtil {

    public static void postEvent(Object event) {
        EventBus.getDefault().post(event);
    }
}
