/*
 * Callback with one method, called when an exit tap happens.
 */
package com.teldaren.com.ui.livingroom.dialog;

public interface onExitClickListener {
    void onExitClick();
}
