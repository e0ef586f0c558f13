/*
 * Test helpers that preload Robolectric's Wi-Fi and connectivity shadows before an activity
 * starts. The scan list, the connection info and the DHCP data set here are what the app reads
 * from the system services. idle drains the main looper, so broadcasts and posted work run before
 * assertions.
 */
package wifi.optimizerpro.appsrlb;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

/** Feeds the radio's scans and the connection through Robolectric's Wi-Fi shadows. */
class Escaneo {

	/**
	 * Fetched from the current test's application on each call, so every helper edits the same
	 * shadowed service the activity uses.
	 */
	static WifiManager wifi() {
		return (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
	}

	static ScanResult red(String ssid, String seguridad, int frecuencia, int nivel) {
		// The shadow takes the level before the frequency, the reverse of this method's order.
		// Every network shares one BSSID.
		return ShadowScanResult.newInstance(ssid, "00:11:22:33:44:55", seguridad, nivel, frecuencia);
	}

	/** A WPA2 network on channel 6 at -50 dBm and an open one on 5180 MHz at -75 dBm. */
	static void dosRedes() {
		resultados(red("HomeNet", "[WPA2-PSK-CCMP][ESS]", 2437, -50), red("Cafe", "[ESS]", 5180, -75));
	}

	/**
	 * Replaces the whole scan list; called with no arguments, it makes a scan find nothing.
	 */
	static void resultados(ScanResult... redes) {
		shadowOf(wifi()).setScanResults(new ArrayList<>(Arrays.asList(redes)));
	}

	/** Connects the device to HomeNet with IP 127.0.0.2 and gateway 127.0.0.1. */
	static void conectarHomeNet() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Marks the Wi-Fi network type as connected and available.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID("HomeNet");
		shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.2"));
		shadowOf(wifi()).setConnectionInfo(info);
		DhcpInfo dhcp = new DhcpInfo();
		dhcp.gateway = 0x0100007F;
		shadowOf(wifi()).setDhcpInfo(dhcp);
	}

	static void idle() {
		// Runs every task queued on the main looper, including broadcasts that have been sent and
		// work posted during start.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
