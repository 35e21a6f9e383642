package com.brabeza.spv;

import com.brabeza.Preferences;

/**
 * Takes its settings from a document.
 */
public interface SettingsLoader2 {

    void loadFrom(Preferences preferences);
}
