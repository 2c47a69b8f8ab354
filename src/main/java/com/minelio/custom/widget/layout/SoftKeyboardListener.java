/*
 * Callbacks the sensitive layouts fire when their measured height shrinks or grows.
 */
package com.minelio.custom.widget.layout;

public interface SoftKeyboardListener {

    void onKeyboardShown();

    void onKeyboardHidden();

}
