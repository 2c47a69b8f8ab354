/*
 * Declares a single no-argument onHide callback for code that runs when an alert hides.
 */
package com.tapadoo.alerter;

public interface OnHideAlertListener {

    void onHide();
}
