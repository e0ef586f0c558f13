/*
 * Stand-in for the gauge library's GaugeView, which no package registry serves: a plain dial
 * written for this app, with only what wifi_2 uses. It draws a half circle scaled 0..100 and a
 * needle at the last target value (the signal as a positive number, 55 for -55 dBm).
 */
package org.codeandmagic.android.gauge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class GaugeView extends View {

	private final Paint pincel = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float valor = 0;

	public GaugeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTargetValue(float value) {
		valor = Math.max(0, Math.min(100, value));
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float radio = Math.min(getWidth() / 2f, getHeight()) * 0.9f;
		float cx = getWidth() / 2f;
		float cy = (getHeight() + radio) / 2f;
		pincel.setStyle(Paint.Style.STROKE);
		pincel.setStrokeWidth(radio / 8);
		pincel.setColor(Color.LTGRAY);
		canvas.drawArc(new RectF(cx - radio, cy - radio, cx + radio, cy + radio), 180, 180, false, pincel);
		// 0 is at the left end of the dial, 100 at the right end.
		double angulo = Math.PI * (1 - valor / 100);
		pincel.setColor(Color.DKGRAY);
		pincel.setStrokeWidth(radio / 20);
		canvas.drawLine(cx, cy, cx + (float) (radio * Math.cos(angulo)), cy - (float) (radio * Math.sin(angulo)), pincel);
	}
}
