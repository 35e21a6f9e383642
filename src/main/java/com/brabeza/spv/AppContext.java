/*
 * Holds process-wide state in static fields: one shared context whose session id is made once, the
 * last export folder, and typed settings that start at their defaults and can be changed or reset
 * by any code. The install folder is worked out from where the class was loaded.
 */
package com.brabeza.spv;

import java.io.File;
import java.net.URISyntaxException;
import java.util.UUID;

/**
 * The running program: its session, its folder, and its settings, held with their defaults while it runs.
 */
public class AppContext {

    /**
     * A setting with its default value.
     */
    public static class Setting<T> {

        /**
         * The value reset goes back to; it is fixed at construction.
         */
        private final T defaultValue;
        private T value;

        Setting(T defaultValue) {
            this.defaultValue = defaultValue;
            this.value = defaultValue;
        }

        public T getValue() {
            return value;
        }

        public void setValue(T value) {
            this.value = value;
        }

        /**
         * Restores the construction value; after setValue(25) on the count setting, reset makes it
         * 10 again.
         */
        public void reset() {
            value = defaultValue;
        }

        /**
         * Empty means null or an empty text form, so Integer 0 ("0") and Boolean false are not
         * empty; only a String setting can be empty without being null.
         */
        public boolean isEmpty() {
            return value == null || value.toString().length() == 0;
        }

        public T getDefaultValue() {
            return defaultValue;
        }
    }

    /**
     * The folder the last export went to.
     */
    public static class ExportSettings {

        /**
         * Null until setLastExportPath is first called, so callers must handle the case where no
         * export has happened.
         */
        private String lastExportPath = null;

        public String getLastExportPath() {
            return lastExportPath;
        }

        public void setLastExportPath(String lastExportPath) {
            this.lastExportPath = lastExportPath;
        }
    }

    /**
     * This run of the program.
     */
    public static class Session {

        /**
         * A random UUID made with the session; as the one context is created once per class load,
         * the id stays the same for the whole run.
         */
        private final String id = UUID.randomUUID().toString();

        public String getId() {
            return id;
        }
    }

    /**
     * The only AppContext created here; getInstance always returns this one.
     */
    private static final AppContext instance = new AppContext();
    private static final ExportSettings exportSettings = new ExportSettings();

    /**
     * Each setting below is one static object shared by every caller of its accessor, so a value
     * set in one place is seen everywhere until reset.
     */
    private static final Setting<String> mode = new Setting<String>("");
    private static final Setting<Integer> count = new Setting<Integer>(10);
    private static final Setting<Integer> rangeCountA = new Setting<Integer>(1);
    private static final Setting<Integer> rangeCountB = new Setting<Integer>(1);
    private static final Setting<String> type = new Setting<String>("");
    private static final Setting<Boolean> enable = new Setting<Boolean>(true);
    private static final Setting<Boolean> check = new Setting<Boolean>(false);
    private static final Setting<String> option = new Setting<String>("");
    private static final Setting<Boolean> grid = new Setting<Boolean>(false);
    private static final Setting<Boolean> toggle = new Setting<Boolean>(false);
    private static final Setting<Boolean> sync = new Setting<Boolean>(true);
    /**
     * The default pattern uses "-", the same character the separator setting defaults to.
     */
    private static final Setting<String> date = new Setting<String>("yyyy-MM-dd");
    private static final Setting<String> separator = new Setting<String>("-");
    private static final Setting<String> format = new Setting<String>("YEAR");
    private static final Setting<String> name = new Setting<String>("");
    private static final Setting<String> code = new Setting<String>("");
    private static final Setting<Integer> number = new Setting<Integer>(0);
    private static final Setting<String> password = new Setting<String>("");

    private final Session session = new Session();

    public static AppContext getInstance() {
        return instance;
    }

    public Session getSession() {
        return session;
    }

    public static ExportSettings getExportSettings() {
        return exportSettings;
    }

    /**
     * @return the folder holding the program's own folder.
     */
    public static String getInstallRoot() {
        // Parent of the install folder: a jar at /opt/app/lib/app.jar gives /opt/app. Null if the
        // folder has no parent.
        return getInstallDirectory().getParent();
    }

    /**
     * @return the name of the program's own folder: the one holding its classes or its jar.
     */
    public static String getInstallFolder() {
        // For the jar above this is "lib"; when run from a classes folder it is that folder's own
        // name.
        return getInstallDirectory().getName();
    }

    private static File getInstallDirectory() {
        try {
            // The code source location is the jar file or the classes folder the class was loaded
            // from; a jar is replaced by its folder so both cases give a directory.
            File location = new File(AppContext.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            return location.isDirectory() ? location : location.getParentFile();
        } catch (URISyntaxException e) {
            // A location that is not a valid URI falls back to the working directory.
            return new File(System.getProperty("user.dir"));
        }
    }

    public static Setting<String> modeSetting() {
        return mode;
    }

    public static Setting<Integer> countSetting() {
        return count;
    }

    public static Setting<Integer> rangeCountASetting() {
        return rangeCountA;
    }

    public static Setting<Integer> rangeCountBSetting() {
        return rangeCountB;
    }

    public static Setting<String> typeSetting() {
        return type;
    }

    public static Setting<Boolean> enableSetting() {
        return enable;
    }

    public static Setting<Boolean> checkSetting() {
        return check;
    }

    public static Setting<String> optionSetting() {
        return option;
    }

    public static Setting<Boolean> gridSetting() {
        return grid;
    }

    public static Setting<Boolean> toggleSetting() {
        return toggle;
    }

    public static Setting<Boolean> syncSetting() {
        return sync;
    }

    public static Setting<String> dateSetting() {
        return date;
    }

    public static Setting<String> separatorSetting() {
        return separator;
    }

    public static Setting<String> formatSetting() {
        return format;
    }

    public static Setting<String> nameSetting() {
        return name;
    }

    public static Setting<String> codeSetting() {
        return code;
    }

    public static Setting<Integer> numberSetting() {
        return number;
    }

    public static Setting<String> passwordSetting() {
        return password;
    }
}
