/*
 * Posts an EventMessage on the default EventBus, reaching every subscriber registered there.
 */
package com.quavonia.www.saas.util;

import com.quavonia.www.saas.event.EventMessage;

import de.greenrobot.event.EventBus;

/**
 * EventBus 发送工具
 */
public class EventBusUtil {

    public static void post(EventMessage event) {
        EventBus.getDefault().post(event);
    }
}
