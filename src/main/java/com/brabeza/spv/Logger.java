/*
 * Every message goes to standard error with a level name; alert and its three synonyms also open a
 * modal dialog over the main window, while the one-argument methods only write.
 */
package com.brabeza.spv;

import javax.swing.JOptionPane;

/**
 * Writes the program's messages to standard error; alerts are also shown to the user at their level
 * (10 information, 20 warning, 30 error).
 */
public class Logger {

    public static void alert(int level, String text) {
        write(level, text);
        // The dialog type uses the same thresholds as write: 25 gives a warning, 35 an error,
        // anything below 20 an information message.
        int type = level >= 30 ? JOptionPane.ERROR_MESSAGE
                : level >= 20 ? JOptionPane.WARNING_MESSAGE : JOptionPane.INFORMATION_MESSAGE;
        JOptionPane.showMessageDialog(SPVFrame.mainFrame, text, null, type);
    }

    public static void report(int level, String text) {
        alert(level, text);
    }

    public static void log(int level, String text) {
        alert(level, text);
    }

    public static void message(int level, String text) {
        alert(level, text);
    }

    public static void log(String text) {
        write(10, text);
    }

    public static void debug(String text) {
        write(0, text);
    }

    public static void info(String text) {
        write(10, text);
    }

    public static void warning(String text) {
        write(20, text);
    }

    public static void error(String text) {
        write(30, text);
    }

    private static void write(int level, String text) {
        // Levels below 10, such as debug's 0, are named DEBUG.
        String name = level >= 30 ? "ERROR" : level >= 20 ? "WARNING" : level >= 10 ? "INFO" : "DEBUG";
        System.err.println(name + ": " + text);
    }
}
