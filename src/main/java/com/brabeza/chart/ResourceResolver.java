package com.brabeza.chart;

import java.io.File;

import com.brabeza.spv.Resources;

/**
 * Finds a resource file in the program's base folder.
 */
public class ResourceResolver {

    /**
     * Joins the base path and the name with the platform's separator. Nothing checks that the file
     * exists.
     */
    public static String resolve(String name) {
        return new File(Resources.getBasePath(), name).getPath();
    }
}
