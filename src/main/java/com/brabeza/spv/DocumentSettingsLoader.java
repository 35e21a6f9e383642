package com.brabeza.spv;

import com.brabeza.Preferences;

/**
 * Takes its settings from a document.
 */
public interface DocumentSettingsLoader {

    /**
     * SPVFrame calls this with the opened document before it makes its toolbar and table.
     */
    void loadFrom(Preferences preferences);
}
