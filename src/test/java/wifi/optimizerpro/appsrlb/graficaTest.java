package wifi.optimizerpro.appsrlb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class graficaTest {

	/** Starts the chart from the main screen's chart button, after a scan of four networks. */
	private static grafica abrir() {
		Escaneo.resultados(Escaneo.red("A", "[ESS]", 2412, -40), Escaneo.red("B", "[ESS]", 2437, -60),
				Escaneo.red("C", "[ESS]", 2462, -70), Escaneo.red("D", "[ESS]", 5180, -90));
		WIFIOptimizerProActivity a = WIFIOptimizerProActivityTest.arrancar();
		a.findViewById(R.id.button_grafica).performClick();
		Intent i = shadowOf(a).getNextStartedActivity();
		// Clears the main screen's help so the later check sees the chart's own dialog.
		ShadowDialog.reset();
		return Robolectric.buildActivity(grafica.class, i).setup().get();
	}

	@Test
	public void dibujaLosCanalesConSusRedesYSolapes() {
		grafica g = abrir();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		View grafico = ((ViewGroup) g.findViewById(android.R.id.content)).getChildAt(0);
		Bitmap imagen = Bitmap.createBitmap(1500, 900, Bitmap.Config.ARGB_8888);
		// 1500 x 900 gives paso 100, linea 80, axis at 660; the rating boxes span y 748..820.
		grafico.layout(0, 0, 1500, 900);
		grafico.draw(new Canvas(imagen));
		// Steps of 100 px, channel c at x = 100 (c + 1); the axis at y = 660, the counts below it.
		assertEquals(0xFF4CAF50, imagen.getPixel(170, 756));
		assertEquals(0xFFFFEB3B, imagen.getPixel(270, 756));
		// Channel 10 has B and C overlapping, 2, so it is red.
		assertEquals(0xFFF44336, imagen.getPixel(1070, 756));
		// B's curve peaks over channel 6 at half the height for -60 dBm.
		assertNotEquals(Color.WHITE, imagen.getPixel(700, 410));
		assertEquals(Color.WHITE, imagen.getPixel(700, 300));
	}
}
