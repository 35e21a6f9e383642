package com.brabeza.spv;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

import com.brabeza.Preferences;
import com.brabeza.ValidationException;

/**
 * Resources class is a collection of utility methods
 * that provide support functions to other classes.
 *
 */
public class Resources implements DocumentSettingsLoader {

    /**
     * Identifies default background color of the application.
     */
    public static final Color defaultBackground = Color.lightGray;


    /**
     * Identifies default high light color of the application.
     */
    public static final Color highlightColor = Color.blue;

    /**
     * Identifies current font of the application.
     */
    private static Font currentFont = null;

    /**
     * Identifies font scale factor of the application.
     */
    private static float fontScale = 1.0f;

    private static final String dataFolder = decodeStrings(xorChars("")) + StringDecoder.SEPARATOR;

    /**
     * Locales supported by the application.
     */
    private static Vector<Locale> supportedLocales = new Vector<Locale>();

    private static ArrayList<Integer> disabledIds = new ArrayList<Integer>();

    private static boolean restrictedFlag = false;

    /**
     * Identifies if verbose logging is enabled.
     */
    private static boolean verboseLogging = false;

    private static final String[] stringTable = {
            /* 0: */ decodeStrings(xorChars("")),
            /* 1: */ decodeStrings(xorChars("")),
            /* 2: */ decodeStrings(xorChars("")),
            /* 3: */ decodeStrings(xorChars("")),
            /* 4: */ decodeStrings(xorChars("")),
            /* 5: */ decodeStrings(xorChars("")),
            /* 6: */ decodeStrings(xorChars("")),
            /* 7: */ decodeStrings(xorChars("")),
            /* 8: */ decodeStrings(xorChars("")),
            /* 9: */ decodeStrings(xorChars("")),
            /* 10: */ decodeStrings(xorChars("")),
            /* 11: */ decodeStrings(xorChars("")),
            /* 12: */ decodeStrings(xorChars("")),
            /* 13: */ decodeStrings(xorChars("")),
            /* 14: */ decodeStrings(xorChars("")),
            /* 15: */ decodeStrings(xorChars("")),
            /* 16: */ decodeStrings(xorChars("")),
            /* 17: */ decodeStrings(xorChars("")),
            /* 18: */ decodeStrings(xorChars("")),
            /* 19: */ decodeStrings(xorChars("")),
            /* 20: */ decodeStrings(xorChars("")),
            /* 21: */ decodeStrings(xorChars("")),
            /* 22: */ decodeStrings(xorChars("")),
            /* 23: */ decodeStrings(xorChars("")),
            /* 24: */ decodeStrings(xorChars("")),
            /* 25: */ decodeStrings(xorChars("")),
            /* 26: */ decodeStrings(xorChars("")),
            /* 27: */ decodeStrings(xorChars("")),
            /* 28: */ decodeStrings(xorChars("")),
            /* 29: */ decodeStrings(xorChars("")),
            /* 30: */ decodeStrings(xorChars("")),
            /* 31: */ decodeStrings(xorChars("")),
            /* 32: */ decodeStrings(xorChars("")),
            /* 33: */ decodeStrings(xorChars("")),
            /* 34: */ decodeStrings(xorChars("")),
            /* 35: */ decodeStrings(xorChars("")),
            /* 36: */ decodeStrings(xorChars("")),
            /* 37: */ decodeStrings(xorChars("")),
            /* 38: */ decodeStrings(xorChars("")),
            /* 39: */ decodeStrings(xorChars("")),
            /* 40: */ decodeStrings(xorChars("")),
            /* 41: */ decodeStrings(xorChars("")),
            /* 42: */ decodeStrings(xorChars("")),
            /* 43: */ decodeStrings(xorChars("")),
            /* 44: */ decodeStrings(xorChars("")),
            /* 45: */ decodeStrings(xorChars("")),
            /* 46: */ decodeStrings(xorChars("")),
            /* 47: */ decodeStrings(xorChars("")),
            /* 48: */ decodeStrings(xorChars("")),
            /* 49: */ decodeStrings(xorChars("")),
            /* 50: */ decodeStrings(xorChars("")),
            /* 51: */ decodeStrings(xorChars("")),
            /* 52: */ decodeStrings(xorChars("")),
            /* 53: */ decodeStrings(xorChars("")),
            /* 54: */ decodeStrings(xorChars("")),
            /* 55: */ decodeStrings(xorChars("")),
            /* 56: */ decodeStrings(xorChars("")),
            /* 57: */ decodeStrings(xorChars("")),
            /* 58: */ decodeStrings(xorChars("")),
            /* 59: */ decodeStrings(xorChars("")),
            /* 60: */ decodeStrings(xorChars("")),
            /* 61: */ decodeStrings(xorChars("")),
            /* 62: */ decodeStrings(xorChars("")),
            /* 63: */ decodeStrings(xorChars("")),
            /* 64: */ decodeStrings(xorChars("")),
            /* 65: */ decodeStrings(xorChars("")),
            /* 66: */ decodeStrings(xorChars("")),
            /* 67: */ decodeStrings(xorChars("")),
            /* 68: */ decodeStrings(xorChars("")),
            /* 69: */ decodeStrings(xorChars("")),
            /* 70: */ decodeStrings(xorChars("")),
            /* 71: */ decodeStrings(xorChars("")),
            /* 72: */ decodeStrings(xorChars("")),
            /* 73: */ decodeStrings(xorChars("")),
            /* 74: */ decodeStrings(xorChars("")),
            /* 75: */ decodeStrings(xorChars("")),
            /* 76: */ decodeStrings(xorChars("")),
            /* 77: */ decodeStrings(xorChars("")),
            /* 78: */ decodeStrings(xorChars("")),
            /* 79: */ decodeStrings(xorChars("")),
            /* 80: */ decodeStrings(xorChars("")),
            /* 81: */ decodeStrings(xorChars("")),
            /* 82: */ decodeStrings(xorChars("")),
            /* 83: */ decodeStrings(xorChars("")),
            /* 84: */ decodeStrings(xorChars("")),
            /* 85: */ decodeStrings(xorChars("")),
            /* 86: */ decodeStrings(xorChars("")),
            /* 87: */ decodeStrings(xorChars("")),
            /* 88: */ decodeStrings(xorChars("")),
            /* 89: */ decodeStrings(xorChars("")),
            /* 90: */ decodeStrings(xorChars("")),
            /* 91: */ decodeStrings(xorChars("")),
            /* 92: */ decodeStrings(xorChars(""))
    };

    /**
     * Retrieves known scale factor based on current user settings.
     *
     * @return scaling factor.
     */
    public static float getFontScale()
    {
        return Resources.fontScale;
    }

    /**
     * Sets scale factor.
     *
     * @param fontScale scaling factor.
     */
    protected static void setFontScale(float fontScale)
    {
        Resources.fontScale = fontScale;
    }


    /**
     * Enables scaling by a known pre-calculated factor.
     *
     * @param original value to be scaled.
     * @return scaled floating point value.
     */
    public static float scaleByFontScale(float original)
    {
        return original * Resources.fontScale;
    }

    /**
     * Determines if the display is scaled.
     *
     * @return 1 while fonts are scaled, otherwise 0.
     */
    public static int getScaleMode()
    {
        return Resources.fontScale != 1.0f ? 1 : 0;
    }

    /**
     * Computes full path part preceding given file name.
     *
     * @param value           string to be inspected.
     * @param appendSeparator flag indicating if separator should be appended.
     * @return parent portion of given file name.
     */

    public static String parentPath(String value, boolean appendSeparator)
    {
        try
        {
            int index = value.lastIndexOf(StringDecoder.SEPARATOR);
            return value.substring(0, index) + (appendSeparator ? StringDecoder.SEPARATOR : "");
        } catch (Exception ignore)
        {
            return "";
        }
    }


    /**
     * Extracts file name from a full path identified by <code>path</code>.
     *
     * @param path full path to be inspected.
     * @return file name.
     */
    public static String getFileName(String path)
    {
        String result = "";
        int index = path.lastIndexOf(StringDecoder.SEPARATOR);

        if (index > -1)
        {
            result = path.substring(index + 1);

            while (result.endsWith(" "))
            {
                result = result.substring(0, result.length() - 1);
            }
        }

        return result;
    }

    /**
     * Creates a button.
     *
     * @param label          label to be assigned to the button.
     * @param actionListener listener to be attached to the button.
     * @return new JButton object.
     */
    public static JButton createButton(final String label, final ActionListener actionListener)
    {
        JButton button = new JButton(label);
        button.setActionCommand(label);
        button.addActionListener(actionListener);
        return button;
    }

    /**
     * Creates horizontal spacer.
     *
     * @return Spacer object.
     */
    public static Component createHorizontalSpacer()
    {
        return createHorizontalSpacer(5);
    }

    /**
     * Creates horizontal spacer of given <code>width</code>.
     *
     * @param width width of the spacer.
     * @return Spacer object.
     */
    public static Component createHorizontalSpacer(final int width)
    {
        return Box.createRigidArea(new Dimension(width, 0));
    }

    /**
     * Creates vertical spacer.
     *
     * @return Spacer object.
     */
    public static Component createVerticalSpacer()
    {
        return createVerticalSpacer((int) scaleByFontScale(10f));
    }

    /**
     * Creates vertical spacer of given <code>height</code>.
     *
     * @param height height of the spacer.
     * @return Spacer object.
     */
    public static Component createVerticalSpacer(final int height)
    {
        return Box.createRigidArea(new Dimension(0, height));
    }

    /**
     * Determines value of the base runtime directory of the application.
     *
     * @return application base path.
     */
    public static String getBasePath()
    {
        return SPVFrame.getHomePath() + stringTable[80];
    }

    /**
     * Determines value of the configuration file of the application.
     *
     * @return configuration file.
     */
    public static String getConfigPath()
    {
        return getBasePath() + stringTable[91];
    }

    /**
     * Determines value of the application home directory.
     *
     * @return root directory.
     */
    public static String getRootPath()
    {
        return SPVFrame.getHomePath() + stringTable[71];
    }

    /**
     * Builds the localized page URL.
     *
     * @return page URL.
     */
    public static String getHelpUrl()
    {
        String url = System.getProperty(stringTable[84]);
        String localeFolder = stringTable[90];

        final Locale locale = Locale.getDefault();
        if (locale.equals(Locales.HELP_GROUP_ONE_MAIN)
                || locale.equals(Locales.HELP_GROUP_ONE_ALT)
                || locale.equals(Locales.HELP_GROUP_ONE_EXTRA))
        {
            localeFolder = stringTable[85];
        }
        else if (locale.equals(Locales.HELP_GROUP_TWO_MAIN)
                || locale.equals(Locales.HELP_GROUP_TWO_ALT))
        {
            localeFolder = stringTable[89];
        }
        else if (locale.equals(Locales.HELP_GROUP_THREE))
        {
            localeFolder = stringTable[88];
        }

        String separator = "";
        if (!url.endsWith(StringDecoder.SEPARATOR)) separator = StringDecoder.SEPARATOR;

        url = url + separator + dataFolder;

        return stringTable[87] + url + localeFolder + StringDecoder.SEPARATOR + stringTable[86] + StringDecoder.SEPARATOR;
    }

    /**
     * Determines value of the data file.
     *
     * @return absolute path to the data file.
     */
    public static String findDataFile()
    {
        // check the resolved directory first
        final PathResolver pathResolver = new PathResolver(AppContext.getInstallRoot(), AppContext.getInstallFolder());
        String dataFilePath = pathResolver.getDirectory() + File.separator + stringTable[5];
        final File file = new File(dataFilePath);
        if (file.exists())
        {
            Logger.debug(stringTable[3]);
            return file.getPath();
        }

        dataFilePath = System.getProperty(stringTable[4])
                + File.separator + stringTable[2] + File.separator
                + stringTable[5];

        final File dataFile = new File(dataFilePath);
        if (!dataFile.exists())
        {
            Logger.error(stringTable[0] + dataFilePath);
        } else
        {
            Logger.debug(stringTable[1]);
        }

        return dataFilePath;
    }

    /**
     * Determines value of the database file.
     *
     * @return database file.
     */
    public static String getDatabaseFile()
    {
        return getRootPath() + stringTable[92];
    }

    /**
     * Determines value of the log file.
     *
     * @return log file.
     */
    public static String getLogFile()
    {
        return getRootPath() + stringTable[81];
    }

    /**
     * Determines value of the settings file.
     *
     * @return settings file.
     */
    public static String getSettingsFile()
    {
        return getRootPath() + stringTable[69];
    }

    /**
     * Determines value of the cache file.
     *
     * @return cache file.
     */
    public static String getCacheFile()
    {
        return getRootPath() + stringTable[82];
    }

    /**
     * Verifies if database is present and accessible.
     *
     * @return true if valid database file is found.
     */
    public static boolean canReadDatabase()
    {
        boolean result = true;

        try
        {
            new FileReader(getDatabaseFile()).close();
        } catch (Exception e)
        {
            result = false;
        }

        return result;
    }

    /**
     * Verifies if cache file is present and accessible.
     *
     * @return true if valid cache file is found.
     */
    public static boolean canReadCache()
    {
        boolean result = true;

        try
        {
            new FileReader(getCacheFile()).close();
        } catch (Exception e)
        {
            result = false;
        }

        return result;
    }

    /**
     * Verifies if log file is present and accessible.
     *
     * @return true if valid log file is found.
     */
    public static boolean canReadLog()
    {
        boolean result = true;

        try
        {
            new FileReader(getLogFile()).close();
        } catch (Exception e)
        {
            result = false;
        }

        return result;
    }

    /**
     * Verifies if settings file is present and accessible.
     *
     * @return true if valid settings file is found.
     */
    public static boolean canReadSettings()
    {
        boolean result = true;

        try
        {
            new FileReader(getSettingsFile()).close();
        } catch (Exception e)
        {
            result = false;
        }

        return result;
    }

    /**
     * Verifies if the given <code>id</code> is enabled.
     *
     * @param id id to be verified.
     * @return true if this <code>id</code> is not in the disabled list.
     */
    public static boolean isIdEnabled(int id)
    {
        return !disabledIds.contains(id);
    }

    public static boolean isRestricted()
    {
        return restrictedFlag;
    }

    /**
     * Loads the disabled ids and the restriction flag from the given preferences.
     *
     * @param preferences preferences to read from, may be null.
     */
    public void loadFrom(Preferences preferences)
    {
        disabledIds.clear();
        restrictedFlag = false;

        if (preferences != null)
        {
            disabledIds = preferences.getDisabledIds();
            restrictedFlag = preferences.isRestricted();
        }
    }

    /**
     * Provides the export action.
     */
    public static void exportFile()
    {
        final JFileChooser fileChooser = new JFileChooser();
        final ExtensionFilter filter = new SaveFileFilter();
        String startingPath = AppContext.getExportSettings().getLastExportPath();
        if (startingPath != null && startingPath.length() > 0)
        {
            fileChooser.setCurrentDirectory(new File(startingPath));
        }
        fileChooser.setFileFilter(filter);

        // ask the user for the target file
        if (fileChooser.showSaveDialog(null) == JFileChooser.APPROVE_OPTION)
        {
            String filename = fileChooser.getSelectedFile().getAbsolutePath();
            AppContext.getExportSettings().setLastExportPath(fileChooser.getSelectedFile().getPath());


            // attach extension if missing
            if (!filter.hasExtension(filename))
                filename = filename + filter.getExtension();

            // export the active view
            if (SPVFrame.getActiveView() != null)
            {
                try
                {
                    SPVFrame.prepareView();
                    SPVFrame.getActiveView().saveTo(filename);
                    Logger.info(StringDecoder.localize(stringTable[67]) + filename);
                } catch (ValidationException e)
                {
                    Logger.alert(30, StringDecoder.localize(stringTable[68]));
                    return;
                }
                SPVFrame.setSaved(true);
            }

        }
    }


    /**
     * Replaces spaces with an escape sequence.
     *
     * @param value value to be converted.
     * @return converted string.
     */
    public static String encodeSpaces(final String value)
    {
        final StringBuffer newValue = new StringBuffer();

        for (int i = 0; i < value.length(); i++)
        {
            final char ch = value.charAt(i);
            if (ch == ' ')
            {
                newValue.append(stringTable[6]);
            } else
            {
                newValue.append(ch);
            }
        }

        return newValue.toString();
    }

    /**
     * Validates the given key using "info".
     *
     * @param key key to be validated.
     * @param info information to be used in validation.
     * @return true if successful.
     */
    public static boolean validateKey(String key, String info)
    {
        boolean result = false;
        final LicenseDetector licenseDetector = new LicenseDetector();
        switch (licenseDetector.getLicenseType())
        {
            case STANDARD:
            case STANDARD_EXPIRED:
            {
                PairKeyValidator v = new PairKeyValidator();
                result = v.validate(key, info);
                break;
            }
            case PRENUMERATION:
            {
                SingleKeyValidator v = new SingleKeyValidator();
                result = v.validate(key);
                break;
            }
            case ENTERPRISE:
            case ENTERPRISE_EXPIRED:
            {
                RemoteValidator v = new RemoteValidator();
                result = v.validate(key);
                break;
            }
        }

        return result;
    }

    /**
     * Validates the given key.
     *
     * @param key key to be validated.
     * @return true if successful.
     */
    public static boolean validate(String key)
    {
        return validateWithFallback(key, "");
    }

    /**
     * Validates the given key using "info" and retries with a prefixed key if needed.
     *
     * @param key key to be validated.
     * @param info information to be used in validation.
     * @return true if successful.
     */
    public static boolean validateWithFallback(String key, String info)
    {
        boolean result = Resources.validateKey(key, info);

        if (!result)
        {
            key = stringTable[63] + key;
            result = Resources.validateKey(key, info);
        }

        if (!result)
        {
            Logger.report(20, stringTable[64]);
        }
        return result;
    }

    /**
     * Verifies license status and optionally shows the matching alert.
     *
     * @param restricted  boolean flag indicating if application is restricted.
     * @param usageStatus usage status.
     * @param showMessage indicates whether to show messages onscreen.
     * @return true if the status is fine, otherwise the alert result when messages are shown.
     */
    static boolean verifyStatus(boolean restricted, int usageStatus, boolean showMessage)
    {
        int messageId;

        // restricted by the caller
        if (restricted)
        {
            messageId = 4;
            return showMessage && AlertHandler.show(messageId);
        }

        // data file missing
        if (!LicenseFile.exists(findDataFile()))
        {
            messageId = 1;
            return showMessage && AlertHandler.show(messageId);
        }

        String licenseFile;
        try
        {
            licenseFile = LicenseFile.read(findDataFile());
        } catch (Exception e)
        {
            licenseFile = "";
        }

        // content not valid for the usage status
        if (!LicenseFile.isValid(licenseFile, usageStatus))
        {
            messageId = 2;
            return showMessage && AlertHandler.show(messageId);
        }

        if (LicenseFile.isExpired(licenseFile))
        {
            messageId = 3;
            return showMessage && AlertHandler.show(messageId);
        }

        if (LicenseFile.isUsageExceeded(licenseFile))
        {
            messageId = 7;
            return showMessage && AlertHandler.show(messageId);
        }

        return true;
    }

    /**
     * Determines status of system property.
     *
     * @return 0 if the property is empty, 1 otherwise.
     */
    public static int getPropertyState()
    {
        return System.getProperty(stringTable[83]).equals("") ? 0 : 1;
    }

    /**
     * Checks whether the lower-cased system property starts with the expected prefix.
     *
     * @return true if the prefix matches.
     */
    public static boolean isWindows()
    {
        String os = System.getProperty(stringTable[62]).toLowerCase();
        return os.startsWith(stringTable[61]);
    }

    /**
     * Validates current look and feel against the system.
     *
     * @return true if current look and feel is same as the configured system specific look and feel.
     */
    public static boolean isSystemLookAndFeel()
    {
        return isWindows() && UIManager.getSystemLookAndFeelClassName().equals(UIManager.getLookAndFeel().getClass().getName());
    }

    static String readLocaleFile()
    {
        FileReader in = null;
        try
        {
            in = new FileReader(stringTable[7]);
        } catch (Exception ignore)
        {
            return "";
        }
        char[] data = new char[80];
        int length;
        try
        {
            length = in.read(data);
        } catch (Exception e)
        {
            return "";
        } finally
        {
            try
            {
                in.close();
            } catch (Exception ignore)
            {
            }
        }
        return length < 0 ? "" : new String(data, 0, length).trim();
    }

    /**
     * Initializes look and feel and the supported locales.
     */
    static void initLookAndFeel()
    {
        System.setProperty(stringTable[72], stringTable[73]);
        if (getPropertyState() == 0)
        {
            try
            {
                UIManager.setLookAndFeel(SPVFrame.getLookAndFeelName());

                // read default application language
                String localeName = readLocaleFile();
                if (localeName.compareTo(stringTable[79]) == 0) Locale.setDefault(Locales.CONFIGURED_EXTRA);
                else if (localeName.compareTo(stringTable[78]) == 0) Locale.setDefault(Locales.HELP_GROUP_ONE_MAIN);
                else if (localeName.compareTo(stringTable[75]) == 0) Locale.setDefault(Locales.HELP_GROUP_TWO_MAIN);
                else if (localeName.compareTo(stringTable[77]) == 0) Locale.setDefault(Locales.HELP_GROUP_THREE);
                else Locale.setDefault(Locale.getDefault());
            } catch (Exception e)
            {
                Logger.error(e.getMessage());
            }
        } else
        {
            setFontScale(1.2f);
        }

        // add supported languages
        supportedLocales.add(Locales.HELP_GROUP_ONE_ALT);
        supportedLocales.add(Locales.HELP_GROUP_ONE_MAIN);
        supportedLocales.add(Locales.HELP_GROUP_ONE_EXTRA);
        supportedLocales.add(Locales.HELP_GROUP_TWO_MAIN);
        supportedLocales.add(Locales.HELP_GROUP_TWO_ALT);
        supportedLocales.add(Locales.HELP_GROUP_THREE);

        if (isWindows()) System.setProperty(stringTable[76], stringTable[74]);
    }

    /**
     * Determines if current language is supported by the application.
     *
     * @return true if language is supported.
     */
    public static boolean isSupportedLocale()
    {
        return supportedLocales.contains(Locale.getDefault());
    }

    /**
     * Selects a font for the current locale and applies it to the UI defaults and the given <code>container</code>.
     *
     * @param container container to be updated.
     */
    static void applyFonts(SPVFrame container)
    {
        final Locale locale = Locale.getDefault();
        final Font defaultFont = (Font) UIManager.get(stringTable[11]);
        try
        {
            currentFont = new Font(stringTable[33], Font.PLAIN, defaultFont.getSize());
        } catch (Exception e)
        {
            currentFont = new Font(stringTable[16], Font.PLAIN, defaultFont.getSize());
        }

        String[] fonts;
        final String[] availableFonts = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames(Locale.US);
        if (locale.equals(Locales.FONT_GROUP_ONE_MAIN) || locale.equals(Locales.FONT_GROUP_ONE_ALT))
        {
            fonts = new String[]{stringTable[33], stringTable[34], stringTable[45], stringTable[23]};
        } else if (locale.equals(Locales.FONT_GROUP_TWO_MAIN) || locale.equals(Locales.FONT_GROUP_TWO_ALT) || locale.equals(Locales.FONT_GROUP_TWO_EXTRA))
        {
            fonts = new String[]{stringTable[33], stringTable[58], stringTable[59], stringTable[42]};
        } else if (locale.equals(Locales.FONT_GROUP_THREE_MAIN) || locale.equals(Locales.FONT_GROUP_THREE_ALT))
        {
            fonts = new String[]{stringTable[33], stringTable[20], stringTable[30], stringTable[36]};
        } else if (locale.equals(Locales.FONT_GROUP_FOUR_MAIN) || locale.equals(Locales.FONT_GROUP_FOUR_ALT))
        {
            fonts = new String[]{stringTable[33], stringTable[49], stringTable[51], stringTable[55]};
        } else
        {
            fonts = new String[]{stringTable[33], stringTable[16]};
        }

        // take the first candidate that is installed
        for (String font : fonts)
        {
            if (StringDecoder.indexOf(availableFonts, font) > -1)
            {
                currentFont = new Font(font, Font.PLAIN, defaultFont.getSize());
                break;
            }
        }

        UIManager.put(stringTable[22], currentFont);
        UIManager.put(stringTable[47], currentFont);
        UIManager.put(stringTable[29], currentFont);
        UIManager.put(stringTable[11], currentFont);
        UIManager.put(stringTable[60], currentFont);
        UIManager.put(stringTable[37], currentFont);
        UIManager.put(stringTable[44], currentFont);
        UIManager.put(stringTable[14], currentFont);
        UIManager.put(stringTable[41], currentFont);
        UIManager.put(stringTable[40], currentFont);
        UIManager.put(stringTable[18], currentFont);
        UIManager.put(stringTable[15], currentFont);
        UIManager.put(stringTable[25], currentFont);
        UIManager.put(stringTable[21], currentFont);
        UIManager.put(stringTable[52], currentFont);
        UIManager.put(stringTable[17], currentFont);
        UIManager.put(stringTable[27], currentFont);
        UIManager.put(stringTable[43], currentFont);
        UIManager.put(stringTable[56], currentFont);
        UIManager.put(stringTable[35], currentFont);
        UIManager.put(stringTable[26], currentFont);
        UIManager.put(stringTable[9], currentFont);
        UIManager.put(stringTable[13], currentFont);
        UIManager.put(stringTable[53], currentFont);
        UIManager.put(stringTable[28], currentFont);
        UIManager.put(stringTable[24], currentFont);
        UIManager.put(stringTable[31], currentFont);
        UIManager.put(stringTable[57], currentFont);
        UIManager.put(stringTable[12], currentFont);
        UIManager.put(stringTable[39], currentFont);
        UIManager.put(stringTable[54], currentFont);
        UIManager.put(stringTable[10], currentFont);
        UIManager.put(stringTable[38], currentFont);
        UIManager.put(stringTable[32], currentFont);
        UIManager.put(stringTable[46], currentFont);
        UIManager.put(stringTable[48], currentFont);
        UIManager.put(stringTable[50], currentFont);
        UIManager.put(stringTable[19], currentFont);
        UIManager.put(stringTable[8], currentFont);

        // refresh container
        container.setFont(currentFont);

        // store the font name in the preferences
        Preferences.setFontName(currentFont.getName());
    }

    /**
     * Retrieves application default font.
     *
     * @return default font.
     */
    public static Font getFont()
    {
        return currentFont;
    }

    /**
     * Verifies if logging is set to verbose mode.
     *
     * @return true if logging is set to verbose mode.
     */
    public static boolean isVerbose()
    {
        return verboseLogging;
    }

    /**
     * Configures verbose logging flag.
     *
     * @param verbose verbose flag.
     */
    public static void setVerbose(final boolean verbose)
    {
        verboseLogging = verbose;
        Logger.alert(10, verbose ? stringTable[66] : stringTable[65]);
    }

    /**
     * Displays confirmation dialog.
     *
     * @param caption confirmation message.
     * @param title   title of the dialog.
     * @return true if confirmed.
     */
    public static boolean confirm(String caption, String title)
    {
        return JOptionPane.showOptionDialog(SPVFrame.mainFrame, caption, title, JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE, null, null, null) == JOptionPane.YES_OPTION;
    }

    public static Image getIcon()
    {
        return new ImageIcon(Resources.getBasePath() + stringTable[70]).getImage();
    }

    private static char[] xorChars(final String s)
    {
        char[] chars = s.toCharArray();
        // only single characters get the extra mask
        if (chars.length == 1)
        {
            chars[0] ^= 'T';
        }
        return chars;
    }

    private static String decodeStrings(char[] chars)
    {
        for (int i = 0; i < chars.length; i++)
        {
            chars[i] ^= getXorMask(i);
        }
        return new String(chars).intern();
    }

    private static int getXorMask(final int index)
    {
        switch (index % 5)
        {
            case 0:
                return '9';
            case 1:
                return 'j';
            case 2:
                return '\n';
            case 3:
                return 'B';
            default:
                return 'T';
        }
    }
}
