/*
 * Lets a file chooser show folders plus the files whose names end in one extension, with a
 * description for the chooser's filter list.
 */
package com.brabeza.spv;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * A file chooser filter for the files with one extension.
 */
public class ExtensionFilter extends FileFilter {

    private final String extension;
    private final String description;

    public ExtensionFilter(String extension, String description) {
        this.extension = extension;
        this.description = description;
    }

    public String getExtension() {
        return extension;
    }

    public boolean hasExtension(String fileName) {
        // Only the file name is lower-cased, so the extension has to be given in lower case:
        // ".png" matches "Chart.PNG", while ".PNG" matches no name.
        return fileName.toLowerCase().endsWith(extension);
    }

    @Override
    public boolean accept(File file) {
        // Folders always pass so the user can still browse into them.
        return file.isDirectory() || hasExtension(file.getName());
    }

    @Override
    public String getDescription() {
        return description;
    }
}
