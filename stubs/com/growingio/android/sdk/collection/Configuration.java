// Stand-in for GrowingIO's Configuration (com.growingio.android.sdk.collection): holds the settings given.
package com.growingio.android.sdk.collection;

public class Configuration {
    boolean useId, trackAllFragments, debugMode, testMode;
    String channel;

    public Configuration useID() {
        useId = true;
        return this;
    }

    public Configuration trackAllFragments() {
        trackAllFragments = true;
        return this;
    }

    public Configuration setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
        return this;
    }

    public Configuration setTestMode(boolean testMode) {
        this.testMode = testMode;
        return this;
    }

    public Configuration setChannel(String channel) {
        this.channel = channel;
        return this;
    }
}
