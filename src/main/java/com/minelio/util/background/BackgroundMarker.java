/*
 * Empty class with no members; PhoneContactSync extends it.
 */
package com.minelio.util.background;

public class BackgroundMarker {
}
