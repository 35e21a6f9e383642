package com.brabeza.spv;

import java.io.File;

/**
 * Joins a root folder and a folder name.
 */
public class PathResolver {

    private final String root;
    private final String folder;

    public PathResolver(String root, String folder) {
        this.root = root;
        this.folder = folder;
    }

    public String getDirectory() {
        // Built anew on each call, as root, the platform separator, then folder.
        return new File(root, folder).getPath();
    }
}
