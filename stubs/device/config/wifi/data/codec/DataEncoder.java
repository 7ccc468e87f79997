// Stand-in for the EasyLink device SDK's DataEncoder (device.config.wifi.data.codec): the packet the app sends a
// device to answer it. The device's packet format is not in the app, so the packet is the text in UTF-8.
package device.config.wifi.data.codec;

import java.nio.charset.StandardCharsets;

public class DataEncoder {
    private final String data;

    public DataEncoder(String data) {
        this.data = data;
    }

    public byte[] encode() {
        return (data == null ? "" : data).getBytes(StandardCharsets.UTF_8);
    }
}
