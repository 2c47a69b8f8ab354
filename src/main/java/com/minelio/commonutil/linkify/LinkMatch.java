/*
 * Holds one link found in text: its URL and its character offsets.
 */
package com.minelio.commonutil.linkify;

class LinkMatch {
    String url;
    int start;
    int end;
}
