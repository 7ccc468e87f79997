// Stand-in for JAnalytics' CountEvent (cn.jiguang.analytics.android.api): a counted custom event.
package cn.jiguang.analytics.android.api;

public class CountEvent extends Event {
    final String eventId;

    public CountEvent() {
        this(null);
    }

    public CountEvent(String eventId) {
        this.eventId = eventId;
    }
}
