package com.minelio.custom.drawable.builder;

import android.graphics.Color;
import android.graphics.Typeface;

/**
 * Text drawn by a DrawableBuilder. Size is in sp and padding in dp; both are turned into pixels
 * with the builder's context.
 */
public class TextStyle<T extends TextStyle<T>> {
	protected String text;
	protected float textSize = 12f;
	protected int textColor = Color.BLACK;
	protected int padding = 0;
	protected Typeface typeface;

	@SuppressWarnings("unchecked")
	private T self() {
		return (T) this;
	}

	public T setText(String text) {
		this.text = text;
		return self();
	}

	public T setTextSize(float textSize) {
		this.textSize = textSize;
		return self();
	}

	public T setTextColor(int textColor) {
		this.textColor = textColor;
		return self();
	}

	public T setPadding(int padding) {
		this.padding = padding;
		return self();
	}

	public T setTypeface(Typeface typeface) {
		this.typeface = typeface;
		return self();
	}
}
