/*
 * Fluent builder: setters record size, enabled state, shape layers and one text, and build renders
 * them once into a fixed-size BitmapDrawable. Layers are drawn in the order added, each over the
 * full bounds and given the text colour, and the text is drawn last, centred on top. Text size is
 * scaled as sp and padding as dp, using the context's resources or the system ones when no context
 * is set.
 */
package com.minelio.custom.drawable.builder;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws shape layers and then one text into a bitmap drawable. A width or height of -1, or
 * autoFit, sizes the drawable to the text plus its padding on the left and right.
 */
public class DrawableBuilder {
	private Context context;
	private int width = -1;
	private int height = -1;
	private boolean enabled = true;
	private boolean autoFit = false;
	private final List<ShapeStyle> shapes = new ArrayList<>();
	private TextStyle<?> text;

	public DrawableBuilder setContext(Context context) {
		this.context = context;
		return this;
	}

	public DrawableBuilder setWidth(int width) {
		this.width = width;
		return this;
	}

	public DrawableBuilder setHeight(int height) {
		this.height = height;
		return this;
	}

	/** A disabled drawable is drawn half transparent. */
	public DrawableBuilder setEnabled(boolean enabled) {
		this.enabled = enabled;
		return this;
	}

	public DrawableBuilder setAutoFit(boolean autoFit) {
		this.autoFit = autoFit;
		return this;
	}

	public DrawableBuilder setEffect(ShapeStyle effect) {
		return addLayer(effect);
	}

	public DrawableBuilder addEffect(ShapeStyle effect) {
		return addLayer(effect);
	}

	public DrawableBuilder setShapeStyle(ShapeStyle shape) {
		return addLayer(shape);
	}

	/**
	 * set and add variants all append here, so a second setShapeStyle adds a layer instead of
	 * replacing the first; null is ignored.
	 */
	public DrawableBuilder addLayer(ShapeStyle shape) {
		if (shape != null)
			shapes.add(shape);
		return this;
	}

	/**
	 * Only one text is kept: each text setter replaces the previous one.
	 */
	public DrawableBuilder addLayer(TextStyle<?> text) {
		this.text = text;
		return this;
	}

	public DrawableBuilder setText(TextStyle<?> text) {
		return addLayer(text);
	}

	public DrawableBuilder addText(TextStyle<?> text) {
		return addLayer(text);
	}

	public DrawableBuilder setTextStyle(TextStyle<?> text) {
		return addLayer(text);
	}

	/**
	 * Returns null when no size can be found (no size set and no text).
	 */
	@Nullable
	public Drawable build() {
		// Without a context the system display metrics are used, which may differ from the app's.
		Resources res = context != null ? context.getResources() : Resources.getSystem();
		float density = res.getDisplayMetrics().density;
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		String str = text == null ? null : text.text;
		int textColor = text == null ? 0 : text.textColor;
		int pad = 0;
		if (text != null) {
			// textSize is taken in sp: 12 at a scaledDensity of 2 gives 24 pixels.
			paint.setTextSize(text.textSize * res.getDisplayMetrics().scaledDensity);
			paint.setColor(text.textColor);
			if (text.typeface != null)
				paint.setTypeface(text.typeface);
			// padding is in dp and added once on each side, e.g. 4 dp at density 2 gives 8 px per
			// side.
			pad = Math.round(text.padding * density);
		}
		Paint.FontMetrics fm = paint.getFontMetrics();
		int w = width;
		int h = height;
		if (str != null && (autoFit || w <= 0))
			w = (int) Math.ceil(paint.measureText(str)) + 2 * pad;
		if (str != null && (autoFit || h <= 0))
			h = (int) Math.ceil(Math.max(fm.descent - fm.ascent, paint.getTextSize()));
		if (w <= 0 || h <= 0)
			return null;

		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		RectF bounds = new RectF(0, 0, w, h);
		// Shapes get the text colour, 0 when there is no text, so a layer can be drawn to match
		// the text.
		for (ShapeStyle shape : shapes)
			shape.draw(canvas, bounds, textColor);
		if (str != null) {
			paint.setTextAlign(Paint.Align.CENTER);
			// Centres the line box vertically; ascent is negative, so with h 40, ascent -28 and
			// descent 8 the baseline is (40 - 36) / 2 + 28 = 30.
			float baseline = (h - (fm.descent - fm.ascent)) / 2f - fm.ascent;
			canvas.drawText(str, w / 2f, baseline, paint);
		}
		BitmapDrawable drawable = new BitmapDrawable(res, bitmap);
		drawable.setBounds(0, 0, w, h);
		// 128 of 255 gives the half transparency of a disabled drawable.
		if (!enabled)
			drawable.setAlpha(128);
		return drawable;
	}
}
