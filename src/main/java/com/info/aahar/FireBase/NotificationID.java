package com.info.aahar.FireBase;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A new id for each notification, so one notification does not replace another.
 */
public class NotificationID {
    private static final AtomicInteger lastId = new AtomicInteger(0);

    public static int getID() {
        return lastId.incrementAndGet();
    }
}
