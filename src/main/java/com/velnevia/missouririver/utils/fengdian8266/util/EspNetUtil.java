/*
 * Converts between Wi-Fi address forms: the device's Wi-Fi IPv4 int becomes an InetAddress,
 * colon-separated hex BSSID strings become bytes, and raw address bytes become an InetAddress.
 * Address failures are printed and come back as null rather than thrown.
 */
package com.velnevia.missouririver.utils.fengdian8266.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class EspNetUtil {

	/**
	 * WifiInfo packs the first octet in the low byte, so the big-endian bytes are read back to
	 * front: 0x0101A8C0 gives 192.168.1.1.
	 */
	private static String formatIp(int ipAddress) {
		byte[] ipArray = intToBytes(ipAddress);
		String strIp = "";

		for(int i = ipArray.length - 1; i >= 0; --i) {
			strIp = strIp + (ipArray[i] & 255);
			if(i > 0) {
				strIp = strIp + ".";
			}
		}

		return strIp;
	}

	private static byte[] intToBytes(int value) {
		byte[] result = new byte[4];

		for(int i = 0; i < result.length; ++i) {
			int offset = (result.length - 1 - i) * 8;
			result[i] = (byte)(value >>> offset & 255);
		}

		return result;
	}

	public static InetAddress getLocalInetAddress(Context context) {
		WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		// If this is 0, the result is 0.0.0.0.
		int ipAdress = wifiInfo.getIpAddress();
		String ip = formatIp(ipAdress);
		InetAddress localInetAddress = null;

		try {
			localInetAddress = InetAddress.getByName(ip);
		} catch(UnknownHostException e){
			e.printStackTrace();
		}

		return localInetAddress;
	}

	public static byte[] parseBssid2bytes(String strBssid) {
		String[] bssidSplits = strBssid.split(":");
		byte[] result = new byte[bssidSplits.length];

		for(int i = 0; i < bssidSplits.length; ++i) {
			// Each part is parsed as hex, e.g. "ac:1f" gives {0xAC, 0x1F}; a non-hex part throws
			// NumberFormatException.
			result[i] = (byte)Integer.parseInt(bssidSplits[i], 16);
		}
		return result;
	}

	public static InetAddress parseInetAddr(byte[] inetAddrBytes, int offset, int count) {
		StringBuilder builder = new StringBuilder();

		for(int i = 0; i < count; ++i) {
			// The mask makes bytes unsigned, so byte -64 prints as 192.
			int icount = inetAddrBytes[offset + i] & 255;
			builder.append(Integer.toString(icount));
			if(i != count - 1) {
				builder.append('.');
			}
		}

		InetAddress inetAddress = null;

		try {
			inetAddress = InetAddress.getByName(builder.toString());
		} catch(UnknownHostException e){
			e.printStackTrace();
		}

		return inetAddress;
	}

}
