package com.minelio.custom.drawable.builder;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * Shapes for DrawableBuilder layers.
 */
public final class Shapes {

	/**
	 * A rounded 1px outline in the colour set, or in the text colour when none is set.
	 */
	public static class DrawableBorderBuilder extends ShapeStyle {
		@Override
		protected void draw(Canvas canvas, RectF bounds, int textColor) {
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(1f);
			paint.setColor(color != 0 ? color : textColor);
			RectF inner = new RectF(bounds);
			inner.inset(0.5f, 0.5f);
			canvas.drawRoundRect(inner, cornerRadius, cornerRadius, paint);
		}
	}
}
