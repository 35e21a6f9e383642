package com.brabeza.chart;

import com.brabeza.spv.AppContext;

/**
 * The registration: the name the user registered under (the name setting of the options).
 */
public class Configuration {

    /**
     * One shared instance for the whole program.
     */
    private static final Configuration instance = new Configuration();

    public static Configuration getInstance() {
        return instance;
    }

    /**
     * True while the name setting still equals its default; the current value must not be null
     * here.
     */
    public boolean isDefault() {
        return AppContext.nameSetting().getValue().equals(AppContext.nameSetting().getDefaultValue());
    }

    public String getValue() {
        return AppContext.nameSetting().getValue();
    }
}
