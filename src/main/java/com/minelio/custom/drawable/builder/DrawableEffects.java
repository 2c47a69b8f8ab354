package com.minelio.custom.drawable.builder;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * Ready-made layers for DrawableBuilder.
 */
public final class DrawableEffects {

	/** Draws nothing: only the text shows. */
	public static class Plain extends ShapeStyle {
		@Override
		protected void draw(Canvas canvas, RectF bounds, int textColor) {
		}
	}

	/** A light grey rounded background unless another colour is set. */
	public static class Background extends ShapeStyle {
		public Background() {
			this.color = 0xFFEEEEEE;
			this.cornerRadius = 4f;
		}
	}

	/** Draws a bitmap stretched over the whole drawable. */
	public static class BitmapEffect extends ShapeStyle {
		private Bitmap bitmap;

		public BitmapEffect setBitmap(Bitmap bitmap) {
			this.bitmap = bitmap;
			return this;
		}

		@Override
		protected void draw(Canvas canvas, RectF bounds, int textColor) {
			if (bitmap != null)
				canvas.drawBitmap(bitmap, null, bounds, new Paint(Paint.FILTER_BITMAP_FLAG));
		}
	}
}
