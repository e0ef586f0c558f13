/*
 * Draws a chart of channel use from the analysis carried in the launching intent. onCreate copies
 * six extras into fields and then installs a Grafico view, so every onDraw reads fields that are
 * already set. Grafico lays the width out in 15 equal steps. It draws one curve per 2.4GHz
 * network, with its height set by the signal, and then the axis, the channel numbers, each
 * channel's overlap count and a rating bar. A help dialog is shown on top only when the intent
 * asks for it.
 */
package wifi.optimizerpro.appsrlb;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Chart of the 2.4GHz channels 1..13: each network found is drawn as a curve over its channel,
 * as high as its signal, and under each channel its overlap count in its rating's colour.
 */
public class grafica extends Activity {

	/**
	 * Read by channel number, so only indexes 1..13 are drawn; the arrays sent have 14 entries.
	 */
	private int[] overlap;
	/**
	 * Per channel 1..13, a rating of 0, 1 or 2 that picks an entry of colores; any other value
	 * throws while drawing.
	 */
	private int[] canales_recomendado;
	/**
	 * The name, level and channel arrays run in parallel, one entry per network, read at indexes
	 * 0..total_wifi-1.
	 */
	private String[] canales_name;
	private int[] canales_pot;
	private int[] canales_canal;
	/**
	 * Bounds the drawing loop in place of the arrays' lengths, so each per-network array needs at
	 * least this many entries.
	 */
	private int total_wifi;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// The intent must carry all of these extras; a missing int array stays null and fails on
		// the first draw.
		Bundle bundle = this.getIntent().getExtras();
		overlap = bundle.getIntArray("Overlap WIFI");
		canales_recomendado = bundle.getIntArray("Colores WIFI");
		canales_name = bundle.getStringArray("Nombre WIFI");
		canales_pot = bundle.getIntArray("Level WIFI");
		canales_canal = bundle.getIntArray("Canal WIFI");
		total_wifi = bundle.getInt("Total WIFI");
		setContentView(new Grafico(this));

		// The help dialog opens over the chart only when the launcher sets Ayuda.
		if (bundle.getBoolean("Ayuda")) {
			Dialog dialogo2 = crearDialogoInfo2();
			dialogo2.show();
		}
	}

	class Grafico extends View {

		private final Paint pincel = new Paint(Paint.ANTI_ALIAS_FLAG);
		// Rating 0 is red, 1 yellow and 2 green, as analisis gives them.
		private final int[] colores = {getResources().getColor(R.color.red_500),
				getResources().getColor(R.color.yellow_500), getResources().getColor(R.color.green_500)};

		Grafico(Context context) {
			super(context);
		}

		// Channel c sits at c+1 steps from the left; 15 steps fill the width.
		private float x(float c) {
			// With a width of 1500, each step is 100, so channel 6 sits at x = 700 and channel 0
			// at x = 100.
			return getWidth() / 15f * (c + 1);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			// paso is one channel step and linea is a text row of 0.8 steps. base leaves three
			// rows under the axis for the numbers and bars, and tope leaves two rows above for
			// labels. At 1500x900 these give 100, 80, 660 and 160.
			float paso = getWidth() / 15f;
			float linea = paso * 0.8f;
			float base = getHeight() - 3 * linea;
			float tope = 2 * linea;
			canvas.drawColor(Color.WHITE);
			pincel.setTextSize(linea * 0.6f);
			pincel.setTextAlign(Paint.Align.CENTER);
			pincel.setStrokeWidth(3);

			// Networks above channel 13 are left out, as analisis does.
			for (int i = 0; i < total_wifi; i++) {
				int canal = canales_canal[i];
				if (canal < 14) {
					// -100 dBm lies on the axis and -20 dBm at the top.
					int nivel = Math.max(-100, Math.min(-20, canales_pot[i]));
					// With base 660 and tope 160, -60 dBm maps to (40/80) of 500 above the axis,
					// which is y = 410.
					float y = base - (nivel + 100) / 80f * (base - tope);
					Path curva = new Path();
					// The curve spans two channels on each side. With a control point at 2y -
					// base, the midpoint of the symmetric quadratic is 0.5*base + 0.5*(2y - base)
					// = y, so the peak reaches the signal height.
					curva.moveTo(x(canal - 2), base);
					curva.quadTo(x(canal), 2 * y - base, x(canal + 2), base);
					// Hues are spread evenly by index: with 4 networks they are 0, 90, 180 and 270
					// degrees. The loop only runs when total_wifi is above zero, so the division
					// is defined.
					pincel.setColor(Color.HSVToColor(new float[] {i * 360f / total_wifi, 0.8f, 0.8f}));
					pincel.setStyle(Paint.Style.STROKE);
					canvas.drawPath(curva, pincel);
					pincel.setStyle(Paint.Style.FILL);
					// The name sits a quarter row above the peak.
					canvas.drawText(canales_name[i], x(canal), y - linea / 4, pincel);
				}
			}

			pincel.setColor(Color.BLACK);
			canvas.drawLine(x(0), base, x(14), base, pincel);
			for (int c = 1; c < 14; c++) {
				// This draws the first row under the axis with the channel number and the second
				// row with the overlap count, printed over a bar in the channel's rating colour.
				// At linea 80 the bar spans 88 to 160 px below the axis.
				pincel.setColor(colores[canales_recomendado[c]]);
				canvas.drawRect(x(c) - paso * 0.4f, base + linea * 1.1f, x(c) + paso * 0.4f, base + linea * 2, pincel);
				pincel.setColor(Color.BLACK);
				canvas.drawText("" + c, x(c), base + linea * 0.8f, pincel);
				canvas.drawText("" + overlap[c], x(c), base + linea * 1.8f, pincel);
			}
		}
	}

	/**
	 * Inflates the info2 layout into an alert dialog whose OK button only cancels it.
	 */
	private Dialog crearDialogoInfo2()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
		LayoutInflater lInflater = LayoutInflater.from(this);
		final View v = lInflater.inflate(R.layout.info2, null);
		builder.setView(v);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id)
			{
				dialog.cancel();
			}
		});
		return builder.create();
	}
}
