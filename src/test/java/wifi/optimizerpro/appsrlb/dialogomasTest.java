/*
 * Starts the main screen, presses the more button and builds dialogomas from the intent that press
 * recorded. It then checks the name and version text and that OK finishes the screen.
 */
package wifi.optimizerpro.appsrlb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class dialogomasTest {

	@Test
	public void masMuestraNombreYVersionYOkLaCierra() {
		Escaneo.dosRedes();
		WIFIOptimizerProActivity a = WIFIOptimizerProActivityTest.arrancar();
		a.findViewById(R.id.button_mas).performClick();
		// Robolectric records started activities without launching them, so the screen is built
		// here from the recorded intent.
		dialogomas m = Robolectric.buildActivity(dialogomas.class, shadowOf(a).getNextStartedActivity()).setup().get();
		assertEquals("WIFI Optimizer Pro\nVersion 1.0", ((TextView) m.findViewById(R.id.text_mas)).getText().toString());
		m.findViewById(R.id.button_ok).performClick();
		assertTrue(m.isFinishing());
	}
}
