package com.brabeza.chart;

import com.brabeza.spv.Resources;

/**
 * The filter of a restricted document is locked: no filter state is taken over.
 */
public class FilterLock {

    public static boolean isLocked() {
        // Locked exactly when the resources report a restricted document.
        return Resources.isRestricted();
    }
}
