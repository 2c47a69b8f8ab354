package com.minelio.custom.drawable.builder;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * A rounded rectangle filled with a colour, drawn under the text of a DrawableBuilder.
 */
public class ShapeStyle {
	protected float cornerRadius = 0f;
	protected int color = 0;

	public ShapeStyle setCornerRadius(float cornerRadius) {
		this.cornerRadius = cornerRadius;
		return this;
	}

	public ShapeStyle setColor(int color) {
		this.color = color;
		return this;
	}

	/** textColor is the colour of the builder's text, for shapes that follow it. */
	protected void draw(Canvas canvas, RectF bounds, int textColor) {
		if (color == 0)
			return;
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(color);
		canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
	}
}
