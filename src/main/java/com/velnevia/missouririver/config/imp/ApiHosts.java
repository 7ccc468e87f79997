/*
 * Every hard-coded URL goes through of(), which reads the property on each call, so a later change
 * applies to later calls. prefix() picks the path segment from the host alone, while of() keeps
 * everything after the host unchanged.
 */
package com.velnevia.missouririver.config.imp;

/**
 * The one place that decides where the hosts the code names point. With the system property
 * app.server set (e.g. -Dapp.server=http://127.0.0.1:8765) every host goes to that server under a
 * path prefix of its own, so that both modes and the device hosts share one port:
 * fs = 分散式 main host, jz = 集中式 main host, iot = the meter/lock platform, device = the gateway
 * host, h5 = the web pages (and the Yunding login pages). "https://jz.api.release.example/" becomes
 * "http://127.0.0.1:8765/jz/", "http://release.example/sakura/" becomes ".../iot/sakura/".
 * Without the property each host stays as the code wrote it.
 */
public final class ApiHosts {

    public static final String PROPERTY = "app.server";

    private ApiHosts() {
    }

    public static String of(String url) {
        String server = System.getProperty(PROPERTY);
        if (server == null || server.isEmpty()) {
            return url;
        }
        int start = url.indexOf("://") + 3;
        int slash = url.indexOf('/', start);
        String host = slash < 0 ? url.substring(start) : url.substring(start, slash);
        String rest = slash < 0 ? "" : url.substring(slash + 1);
        // A trailing slash on the server is dropped so that exactly one slash separates it from
        // the prefix.
        if (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        // The meter platform's sakura/ paths go to iot whatever host names them.
        return server + "/" + (rest.startsWith("sakura/") ? "iot" : prefix(host)) + "/" + rest;
    }

    static String prefix(String host) {
        // The checks run in order and the first match wins. A host starting with device goes to
        // device; one starting with m. or containing dding.net goes to h5; the two exact names go
        // to iot; anything else falls to fs.
        if (host.startsWith("jz.") || host.startsWith("central.")) {
            return "jz";
        }
        if (host.startsWith("device")) {
            return "device";
        }
        if (host.startsWith("m.") || host.contains("dding.net")) {
            return "h5";
        }
        if (host.equals("release.example") || host.equals("test.example")) {
            return "iot";
        }
        return "fs";
    }
}
