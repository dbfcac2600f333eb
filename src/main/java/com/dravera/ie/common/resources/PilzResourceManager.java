package com.dravera.ie.common.resources;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Hands out the UI strings of the current locale from the Resources bundles. English is the base
 * bundle, and no lookup falls back to the machine's default locale.
 */
public class PilzResourceManager {

    private static final String BUNDLE = "com.dravera.ie.common.resources.Resources";
    private static final ResourceBundle.Control CONTROL =
            ResourceBundle.Control.getNoFallbackControl(ResourceBundle.Control.FORMAT_PROPERTIES);
    private static final PilzResourceManager INSTANCE = new PilzResourceManager();
    private static final ResourceBundle BASE = ResourceBundle.getBundle(BUNDLE, Locale.ROOT, CONTROL);
    private static ResourceBundle bundle = BASE;

    public static PilzResourceManager instance() {
        return INSTANCE;
    }

    public static void setLocale(Locale locale) {
        bundle = ResourceBundle.getBundle(BUNDLE, locale, CONTROL);
    }

    public String getResourceString(String key) {
        return bundle.getString(key);
    }

    /**
     * With translated false the string comes from the base bundle, whatever the locale.
     */
    public String getResourceString(String key, boolean translated) {
        return translated ? getResourceString(key) : BASE.getString(key);
    }
}
