/*
 * Gives group roles to the JDK's predefined locales; most groups pair a country locale with its
 * bare-language locale, for example FONT_GROUP_ONE_MAIN is Japanese in Japan and
 * FONT_GROUP_ONE_ALT is Japanese with no country.
 */
package com.brabeza.spv;

import java.util.Locale;

/**
 * The locales that pick the help pages and fonts.
 */
public class Locales {

    public static final Locale CONFIGURED_EXTRA = Locale.UK;

    public static final Locale FONT_GROUP_ONE_MAIN = Locale.JAPAN;
    public static final Locale FONT_GROUP_ONE_ALT = Locale.JAPANESE;
    public static final Locale FONT_GROUP_TWO_MAIN = Locale.SIMPLIFIED_CHINESE;
    public static final Locale FONT_GROUP_TWO_ALT = Locale.TRADITIONAL_CHINESE;
    /**
     * A third Chinese entry, the language alone, next to the simplified and traditional forms.
     */
    public static final Locale FONT_GROUP_TWO_EXTRA = Locale.CHINESE;
    public static final Locale FONT_GROUP_THREE_MAIN = Locale.KOREA;
    public static final Locale FONT_GROUP_THREE_ALT = Locale.KOREAN;
    public static final Locale FONT_GROUP_FOUR_MAIN = Locale.ITALY;
    public static final Locale FONT_GROUP_FOUR_ALT = Locale.ITALIAN;

    public static final Locale HELP_GROUP_ONE_MAIN = Locale.GERMANY;
    public static final Locale HELP_GROUP_ONE_ALT = Locale.GERMAN;
    public static final Locale HELP_GROUP_ONE_EXTRA = Locale.CANADA;
    public static final Locale HELP_GROUP_TWO_MAIN = Locale.FRANCE;
    public static final Locale HELP_GROUP_TWO_ALT = Locale.FRENCH;
    /**
     * French as used in Canada, in a group of its own.
     */
    public static final Locale HELP_GROUP_THREE = Locale.CANADA_FRENCH;
}
