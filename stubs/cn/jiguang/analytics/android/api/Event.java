// Stand-in for JAnalytics' Event (cn.jiguang.analytics.android.api): an event with its key/value pairs.
package cn.jiguang.analytics.android.api;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class Event {
    final Map<String, String> values = new LinkedHashMap<>();

    public Event addKeyValue(String key, String value) {
        values.put(key, value);
        return this;
    }
}
