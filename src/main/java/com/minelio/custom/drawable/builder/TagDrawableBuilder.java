package com.minelio.custom.drawable.builder;

/**
 * DrawableBuilder for a tag: a background layer under a text layer.
 */
public class TagDrawableBuilder extends DrawableBuilder {

	public TagDrawableBuilder addBackgroundLayer(BackgroundLayer layer) {
		addLayer(layer);
		return this;
	}

	public TagDrawableBuilder addTextLayer(TextLayer layer) {
		addLayer(layer);
		return this;
	}

	public TagDrawableBuilder setAutoSize(boolean autoSize) {
		setAutoFit(autoSize);
		return this;
	}
}
