package com.minelio.custom;

import android.net.Uri;

/**
 * One picture of a NineGridlayout.
 */
public class SingleImage {
	private final Uri uri;

	public SingleImage(Uri uri) {
		this.uri = uri;
	}

	public Uri getUri() {
		return uri;
	}
}
