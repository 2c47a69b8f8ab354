package com.minelio.custom.drawable.builder;

/**
 * Background layer of a TagDrawableBuilder.
 */
public class BackgroundLayer extends ShapeStyle {
}
