package com.brabeza.spv;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stand-in for the licence file checks, which are not part of this program's sources. It reads files for real and
 * answers every question against the licence: never valid, always expired, usage always exceeded.
 */
public class LicenseFile {

    public static boolean exists(String path) {
        return new File(path).isFile();
    }

    public static String read(String path) throws IOException {
        return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
    }

    public static boolean isValid(String content, int usageStatus) {
        return false;
    }

    public static boolean isExpired(String content) {
        return true;
    }

    public static boolean isUsageExceeded(String content) {
        return true;
    }
}
