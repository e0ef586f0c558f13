/*
 * Robolectric tests of the main screen. Each test preloads scans and sometimes a connection
 * through Escaneo, then starts the activity with arrancar. It checks the list rows, the toasts and
 * the dialogs, and the intents that the chart, more and list taps start. The helpers read a row
 * built by the adapter, the resource a drawable was made from, and the next started activity after
 * a click.
 */
package wifi.optimizerpro.appsrlb;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WIFIOptimizerProActivityTest {

	/**
	 * setup runs create, start and resume; the idle then lets the scan work queued during start
	 * finish. The other test classes reuse this.
	 */
	static WIFIOptimizerProActivity arrancar() {
		WIFIOptimizerProActivity a = Robolectric.buildActivity(WIFIOptimizerProActivity.class).setup().get();
		Escaneo.idle();
		return a;
	}

	private static View fila(WIFIOptimizerProActivity a, int posicion) {
		ListView lista = (ListView) a.findViewById(R.id.lista);
		// Asks the adapter for a fresh row, so the check does not depend on which rows the
		// ListView has laid out.
		return lista.getAdapter().getView(posicion, null, lista);
	}

	private static int dibujo(View fila, int id) {
		return shadowOf(((ImageView) fila.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private static String texto(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/**
	 * Returns null when the click started no activity.
	 */
	private static Intent pulsar(WIFIOptimizerProActivity a, int id) {
		a.findViewById(id).performClick();
		Escaneo.idle();
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void arrancaEnciendeElWifiYListaLasRedes() throws Exception {
		Escaneo.conectarHomeNet();
		Escaneo.dosRedes();
		Escaneo.wifi().setWifiEnabled(false);
		WIFIOptimizerProActivity a = arrancar();

		assertTrue(Escaneo.wifi().isWifiEnabled());
		assertTrue(ShadowToast.showedCustomToast("WIFI is ON now", R.id.textToast));
		assertEquals("Networks found: 2", texto(a.getWindow().getDecorView(), R.id.text_main));
		assertEquals(2, ((ListView) a.findViewById(R.id.lista)).getAdapter().getCount());
		View conectada = fila(a, 0);
		assertEquals("HomeNet", texto(conectada, R.id.label));
		assertEquals(Typeface.BOLD_ITALIC, ((TextView) conectada.findViewById(R.id.label)).getTypeface().getStyle());
		// 2437 MHz gives ch6, -50 dBm gives reloj2 and WPA2 gives lock3. For Cafe, the 5 GHz
		// frequency gives ch0, -75 dBm gives reloj4 and the open network gives lockfree.
		assertEquals(R.drawable.ch6, dibujo(conectada, R.id.icon));
		assertEquals(R.drawable.reloj2, dibujo(conectada, R.id.reloj));
		assertEquals(R.drawable.lock3, dibujo(conectada, R.id.seguridad));
		View abierta = fila(a, 1);
		assertEquals(Typeface.NORMAL, ((TextView) abierta.findViewById(R.id.label)).getTypeface().getStyle());
		assertEquals(R.drawable.ch0, dibujo(abierta, R.id.icon));
		assertEquals(R.drawable.reloj4, dibujo(abierta, R.id.reloj));
		assertEquals(R.drawable.lockfree, dibujo(abierta, R.id.seguridad));
	}

	@Test
	public void sinRedesAvisaYLaGraficaNoSeAbre() {
		Escaneo.resultados();
		WIFIOptimizerProActivity a = arrancar();
		// Until a results broadcast arrives, the header shows the scanning text and the scan
		// button's animation runs.
		assertEquals("Scanning…", texto(a.getWindow().getDecorView(), R.id.text_main));
		AnimationDrawable animacion = (AnimationDrawable) a.findViewById(R.id.bot_scan).getBackground();
		assertTrue(animacion.isRunning());

		// The broadcast delivers the empty list. The toast appears, the count reads 0 and the
		// animation stops.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
		Escaneo.idle();
		assertTrue(ShadowToast.showedCustomToast("No WIFI Networks Detected", R.id.textToast));
		assertEquals("Networks found: 0", texto(a.getWindow().getDecorView(), R.id.text_main));
		assertFalse(animacion.isRunning());
		// With no networks, the chart button starts nothing.
		assertNull(pulsar(a, R.id.button_grafica));
	}

	@Test
	public void laAyudaSaleSoloAlEstrenarCadaVersion() {
		Escaneo.dosRedes();
		arrancar();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("1.0", PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
				.getString("version", null));
		// Clears the dialog record, so a dialog from the second start would be the latest one.
		ShadowDialog.reset();
		arrancar();
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void elBotonYElGestoVuelvenAEscanear() throws Exception {
		Escaneo.dosRedes();
		WIFIOptimizerProActivity a = arrancar();
		// The new list only takes effect after the scan button rescans.
		Escaneo.resultados(Escaneo.red("Uno", "[WEP]", 2412, -85), Escaneo.red("Dos", "[WPA-PSK]", 2462, -35),
				Escaneo.red("Tres", "[ESS]", 2472, -65));
		a.findViewById(R.id.bot_scan).performClick();
		Escaneo.idle();
		assertEquals(3, ((ListView) a.findViewById(R.id.lista)).getAdapter().getCount());
		// WEP gives lock1 and -85 dBm gives reloj5; WPA gives lock2 and -35 dBm gives reloj1; 2472
		// MHz gives ch13.
		assertEquals(R.drawable.lock1, dibujo(fila(a, 0), R.id.seguridad));
		assertEquals(R.drawable.reloj5, dibujo(fila(a, 0), R.id.reloj));
		assertEquals(R.drawable.lock2, dibujo(fila(a, 1), R.id.seguridad));
		assertEquals(R.drawable.reloj1, dibujo(fila(a, 1), R.id.reloj));
		assertEquals(R.drawable.ch13, dibujo(fila(a, 2), R.id.icon));

		Escaneo.resultados(Escaneo.red("Uno", "[WEP]", 2412, -85));
		SwipeRefreshLayout gesto = (SwipeRefreshLayout) a.findViewById(R.id.activity_main_swipe_refresh_layout);
		gesto.setRefreshing(true);
		// The refresh listener is private in SwipeRefreshLayout, so it is read by reflection and
		// called directly. That stands in for a swipe gesture, which can't be performed here.
		Field oyente = SwipeRefreshLayout.class.getDeclaredField("mListener");
		oyente.setAccessible(true);
		((SwipeRefreshLayout.OnRefreshListener) oyente.get(gesto)).onRefresh();
		Escaneo.idle();
		assertFalse(gesto.isRefreshing());
		assertEquals(1, ((ListView) a.findViewById(R.id.lista)).getAdapter().getCount());
	}

	@Test
	public void laGraficaRecibeElAnalisisDeCanales() {
		Escaneo.resultados(Escaneo.red("A", "[ESS]", 2412, -40), Escaneo.red("B", "[ESS]", 2437, -60),
				Escaneo.red("C", "[ESS]", 2462, -70), Escaneo.red("D", "[ESS]", 2462, -90));
		WIFIOptimizerProActivity a = arrancar();
		Intent i = pulsar(a, R.id.button_grafica);
		assertEquals(grafica.class.getName(), i.getComponent().getClassName());
		// A, at index 0, is left out; B counts up to channel 10, C and D from channel 7 on.
		int[] solape = {0, 0, 1, 1, 1, 1, 1, 3, 3, 3, 3, 2, 2, 2};
		assertArrayEquals(solape, i.getIntArrayExtra("Overlap WIFI"));
		// One rating per channel index 0..13; grafica uses these as colour indexes.
		assertArrayEquals(new int[] {0, 2, 1, 1, 1, 1, 1, 0, 0, 0, 0, 0, 0, 0}, i.getIntArrayExtra("Colores WIFI"));
		assertArrayEquals(new String[] {"A", "B", "C", "D"}, i.getStringArrayExtra("Nombre WIFI"));
		assertArrayEquals(new int[] {-40, -60, -70, -90}, i.getIntArrayExtra("Level WIFI"));
		// 2412, 2437 and 2462 MHz map to channels 1, 6 and 11.
		assertArrayEquals(new int[] {1, 6, 11, 11}, i.getIntArrayExtra("Canal WIFI"));
		assertEquals(4, i.getIntExtra("Total WIFI", 0));
		// Ayuda is true only for the first chart opened after the first start.
		assertTrue(i.getBooleanExtra("Ayuda", false));

		// The counts are restored after each analysis, and the help goes to the chart once.
		i = pulsar(a, R.id.button_grafica);
		assertArrayEquals(solape, i.getIntArrayExtra("Overlap WIFI"));
		assertFalse(i.getBooleanExtra("Ayuda", true));
	}

	@Test
	public void infoVuelveAOfrecerLaAyudaYMasAbreDialogomas() {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("version", "1.0").commit();
		Escaneo.dosRedes();
		WIFIOptimizerProActivity a = arrancar();
		assertNull(ShadowDialog.getLatestDialog());
		assertFalse(pulsar(a, R.id.button_grafica).getBooleanExtra("Ayuda", true));

		a.findViewById(R.id.button_info).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(pulsar(a, R.id.button_grafica).getBooleanExtra("Ayuda", false));
		((ListView) a.findViewById(R.id.lista)).performItemClick(null, 0, 0);
		assertTrue(shadowOf(a).getNextStartedActivity().getBooleanExtra("Ayuda", false));

		// The more button starts dialogomas.
		assertEquals(dialogomas.class.getName(), pulsar(a, R.id.button_mas).getComponent().getClassName());
	}

	@Test
	public void tocarUnaRedAbreSuDetalle() throws Exception {
		Escaneo.conectarHomeNet();
		Escaneo.resultados(Escaneo.red("HomeNet", "[WPA2-PSK-CCMP][ESS]", 2437, -50),
				Escaneo.red("Vecino", "[WPA-PSK]", 2412, -65), Escaneo.red("Cafe", "[ESS]", 5180, -75));
		WIFIOptimizerProActivity a = arrancar();
		ListView lista = (ListView) a.findViewById(R.id.lista);
		lista.performItemClick(null, 0, 0);
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(wifi_2.class.getName(), i.getComponent().getClassName());
		assertEquals("HomeNet", i.getStringExtra("Nombre WIFI"));
		assertEquals(-50, i.getIntExtra("Level WIFI", 0));
		assertEquals("[WPA2-PSK-CCMP][ESS]", i.getStringExtra("Security WIFI"));
		assertEquals(6, i.getIntExtra("Canal WIFI", 0));
		assertTrue(i.getStringExtra("Info WIFI").contains("Channel: 6"));
		assertTrue(i.getBooleanExtra("Conectado WIFI", false));
		// HomeNet itself is left out: only Vecino, on channel 1, overlaps channels 1 to 5.
		String[] solape = i.getStringArrayExtra("Overlap WIFI");
		assertEquals("HomeNet\nCurrent channel: 6", solape[0]);
		assertEquals("Overlap on channel 5: 1", solape[5]);
		assertEquals("Overlap on channel 6: 0", solape[6]);
		assertArrayEquals(new int[] {0, 1, 1, 1, 1, 1, 2, 2, 2, 2, 2, 2, 2, 2}, i.getIntArrayExtra("Canales_rec WIFI"));
		assertArrayEquals(new int[] {6, 1, 554}, i.getIntArrayExtra("Canales_canal WIFI"));
		// Seleccion carries the tapped list position.
		assertEquals(0, i.getIntExtra("Seleccion WIFI", -1));

		// The 5 GHz row is not connected, shows its raw frequency in the info text and carries no
		// overlap extra.
		lista.performItemClick(null, 2, 2);
		i = shadowOf(a).getNextStartedActivity();
		assertFalse(i.getBooleanExtra("Conectado WIFI", true));
		assertTrue(i.getStringExtra("Info WIFI").contains("Channel: 5180HZ"));
		assertFalse(i.hasExtra("Overlap WIFI"));
	}
}
