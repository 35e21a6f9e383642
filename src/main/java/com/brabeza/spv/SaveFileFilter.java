package com.brabeza.spv;

/**
 * The filter of the export's file chooser: PNG pictures.
 */
public class SaveFileFilter extends ExtensionFilter {

    public SaveFileFilter() {
        // A lower-case extension with its dot, as hasExtension expects.
        super(".png", "PNG picture (*.png)");
    }
}
