/*
 * Callback contract with one no-argument method run when an option is selected.
 */
package com.drarelix.weex.commons.util;

public interface DevOptionHandler {
    void onOptionSelected();
}
