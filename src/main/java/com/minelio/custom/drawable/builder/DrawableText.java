package com.minelio.custom.drawable.builder;

/**
 * Text layer of a DrawableBuilder.
 */
public class DrawableText extends TextStyle<DrawableText> {
}
