/*
 * Shared constants: a messaging topic name, action strings for local broadcasts, a notification id
 * and two text values. A broadcast reaches a receiver only when both use the exact same action
 * string.
 */
package com.info.aahar.FireBase;

public class Config {
    public static final String TOPIC_GLOBAL = "global";

    // broadcast receiver intent filters
    public static final String REGISTRATION_COMPLETE = "registrationComplete";
    public static final String PUSH_NOTIFICATION = "push_notification";
    /**
     * FirebaseIDService uses this as the action of its token broadcast. A receiver must register
     * for this string to get the tokenId extra.
     */
    public static final String PUSH_NOTIFICATION_TOKEN_ID = "push_notification_token_id";

    public static final int NOTIFICATION_ID = 100;

    public static final String YOUTUBE_VIDEO_CODE = "-OKrloDzGpU";
    public static final String DEVELOPER_KEY = "YOUR_DEVELOPER_API_KEY";
}
