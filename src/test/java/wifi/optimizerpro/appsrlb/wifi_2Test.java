/*
 * Robolectric tests of the network detail screen. Each test opens wifi_2 the way a list tap would.
 * It then feeds single scans through escanear and clicks the channel, security and points widgets.
 * It checks texts, drawables, alert dialogs and the intents started. The scan list is emptied
 * after each delivery, so the screen's own rescans stop.
 */
package wifi.optimizerpro.appsrlb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class wifi_2Test {

	/** Opens the detail screen of the network at posicion as the main screen does, by a tap. */
	private static wifi_2 abrir(int posicion) {
		// Starts the main screen, taps the row and keeps the intent it recorded. It then clears
		// the dialog record so later dialog checks see only those from wifi_2.
		WIFIOptimizerProActivity a = WIFIOptimizerProActivityTest.arrancar();
		((ListView) a.findViewById(R.id.lista)).performItemClick(null, posicion, posicion);
		Intent i = shadowOf(a).getNextStartedActivity();
		ShadowDialog.reset();
		// Robolectric answers every scan at once; with no results left, the screen's rescans stop.
		Escaneo.resultados();
		wifi_2 w = Robolectric.buildActivity(wifi_2.class, i).setup().get();
		// The queued start-up work then runs with empty scan results.
		Escaneo.idle();
		return w;
	}

	private static String texto(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static int fondo(View v, int id) {
		return shadowOf(v.findViewById(id).getBackground()).getCreatedFromResId();
	}

	/**
	 * Returns the latest alert dialog. If the click opened none, that is still the earlier one,
	 * which is why a test compares with assertSame.
	 */
	private static AlertDialog pulsar(wifi_2 w, int id) {
		w.findViewById(id).performClick();
		Escaneo.idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** One scan that reaches the screen; the rescan it asks for then finds nothing. */
	private static void escanear(int nivel) {
		Escaneo.resultados(Escaneo.red("HomeNet", "[WPA2-PSK-CCMP][ESS]", 2437, nivel));
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
		// runOneTask delivers only the broadcast, while the network is still listed. The list is
		// then emptied before idle runs the rescan the screen asked for.
		shadowOf(Looper.getMainLooper()).runOneTask();
		Escaneo.resultados();
		Escaneo.idle();
	}

	@Test
	public void laRedConectadaMuestraSuIPCanalSeguridadPuntosYAyuda() throws Exception {
		Escaneo.conectarHomeNet();
		Escaneo.dosRedes();
		wifi_2 w = abrir(0);
		View v = w.getWindow().getDecorView();
		assertEquals("HomeNet\n127.0.0.2", texto(v, R.id.textWIFI));
		assertEquals("Channel:6", texto(v, R.id.overlap));
		assertEquals("WPA2", texto(v, R.id.Info));
		assertEquals("-50", texto(v, R.id.currenttext));
		assertEquals("-50", texto(v, R.id.mintext));
		assertEquals("-50", texto(v, R.id.maxtext));
		// Best channel 3, signal -50 dBm 3, WPA2 3.
		assertEquals(R.drawable.wifipoint9, fondo(v, R.id.wifipoints));
		// The first start's help is passed on to the first detail screen.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void cadaEscaneoMueveElIndicador() throws Exception {
		Escaneo.dosRedes();
		wifi_2 w = abrir(0);
		View v = w.getWindow().getDecorView();
		escanear(-35);
		assertEquals("-35", texto(v, R.id.currenttext));
		assertEquals("-35", texto(v, R.id.maxtext));
		assertEquals("-50", texto(v, R.id.mintext));
		assertEquals(R.drawable.wifipoint10, fondo(v, R.id.wifipoints));
		escanear(-85);
		assertEquals("-85", texto(v, R.id.currenttext));
		assertEquals("-35", texto(v, R.id.maxtext));
		assertEquals("-85", texto(v, R.id.mintext));
		assertEquals(R.drawable.wifipoint6, fondo(v, R.id.wifipoints));
	}

	@Test
	public void seguridadYPuntosAbrenSusDialogos() throws Exception {
		Escaneo.conectarHomeNet();
		Escaneo.dosRedes();
		wifi_2 w = abrir(0);
		String info = shadowOf(pulsar(w, R.id.Info)).getMessage().toString();
		assertTrue(info, info.startsWith("SSID: HomeNet"));
		assertTrue(info, info.contains("\nLocal IP: 127.0.0.2\nGateway : 127.0.0.1\nGateway MAC : "));

		Dialog puntos = pulsar(w, R.id.wifipoints);
		assertEquals(w.getString(R.string.wpok), texto(puntos.getWindow().getDecorView(), R.id.text_canal));
		assertEquals(w.getString(R.string.wppotencia), texto(puntos.getWindow().getDecorView(), R.id.text_potencia));
		assertEquals(w.getString(R.string.wpok), texto(puntos.getWindow().getDecorView(), R.id.text_seguridad));
	}

	@Test
	public void elCanalConectadoOfreceLaPaginaDelRouter() throws Exception {
		Escaneo.conectarHomeNet();
		Escaneo.resultados(Escaneo.red("HomeNet", "[WPA2-PSK-CCMP][ESS]", 2437, -50),
				Escaneo.red("Vecino", "[WPA-PSK]", 2412, -65));
		wifi_2 w = abrir(0);
		AlertDialog canales = pulsar(w, R.id.overlap);
		ListView lista = canales.getListView();
		assertEquals(14, lista.getAdapter().getCount());
		View fila = lista.getAdapter().getView(1, null, lista);
		assertEquals("Overlap on channel 1: 1", texto(fila, R.id.label));
		assertEquals(R.drawable.rec_amarillo,
				shadowOf(((ImageView) fila.findViewById(R.id.icon)).getDrawable()).getCreatedFromResId());

		shadowOf(canales).clickOnItem(6);
		Escaneo.idle();
		assertSame(canales, ShadowAlertDialog.getLatestAlertDialog());
		shadowOf(canales).clickOnItem(1);
		Escaneo.idle();
		AlertDialog router = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(w.getString(R.string.txtwifirouter), shadowOf(router).getMessage().toString());
		router.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Escaneo.idle();
		Intent navegador = shadowOf(w).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, navegador.getAction());
		assertEquals("http://127.0.0.1", navegador.getDataString());
	}

	@Test
	public void sinConexionAconsejaCambiarDeCanal() {
		Escaneo.dosRedes();
		wifi_2 w = abrir(0);
		AlertDialog canales = pulsar(w, R.id.overlap);
		shadowOf(canales).clickOnItem(3);
		Escaneo.idle();
		AlertDialog consejo = ShadowAlertDialog.getLatestAlertDialog();
		assertNotSame(canales, consejo);
		assertEquals(w.getString(R.string.txtwificanal), shadowOf(consejo).getMessage().toString());
	}

	@Test
	public void enCincoGHzElCanalAvisa() {
		Escaneo.dosRedes();
		wifi_2 w = abrir(1);
		assertEquals("5GHz Band", texto(w.getWindow().getDecorView(), R.id.overlap));
		w.findViewById(R.id.overlap).performClick();
		assertTrue(ShadowToast.showedCustomToast("WIFI SSID is not on 2,4GHz Band", R.id.textToast));
	}
}
