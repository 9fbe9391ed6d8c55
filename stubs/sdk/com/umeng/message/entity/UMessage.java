// Stand-in for the Umeng push SDK's message entity UMessage (com.umeng.message.entity), which no
// public registry serves. Only what the app reads: the custom key/value pairs a push carries.
package com.umeng.message.entity;

import java.util.HashMap;
import java.util.Map;

public class UMessage {

    /** The push's custom extras (key/value), as sent with the notification. */
    public Map<String, String> extra = new HashMap<String, String>();

    public UMessage() {
    }

    public UMessage(Map<String, String> extra) {
        if (extra != null) {
            this.extra.putAll(extra);
        }
    }
}
