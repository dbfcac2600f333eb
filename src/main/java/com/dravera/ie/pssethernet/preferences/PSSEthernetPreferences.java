/*
 * Reads and writes the language name and three confirmation flags in one user preferences node.
 * Keys that were never written return defaults: "English" for the language and true for each flag.
 * Each setter writes straight to the node and each getter reads from it, so a change shows on the
 * next read. getPreferences returns this same object.
 */
package com.dravera.ie.pssethernet.preferences;

import java.util.prefs.Preferences;

/**
 * The user's settings, kept in the java.util.prefs user node of this package so that they last
 * across restarts.
 */
public class PSSEthernetPreferences {

    private static final PSSEthernetPreferences INSTANCE = new PSSEthernetPreferences();
    /**
     * The tests clear this same node to bring every value back to its default.
     */
    private final Preferences node = Preferences.userNodeForPackage(PSSEthernetPreferences.class);

    public static PSSEthernetPreferences getInstance() {
        return INSTANCE;
    }

    public PSSEthernetPreferences getPreferences() {
        return this;
    }

    public String getLanguage() {
        // The value is a language name as written by the caller, possibly in another UI language,
        // such as "Deutsch"; the main window maps it to a locale.
        return node.get("language", "English");
    }

    public void setLanguage(String language) {
        node.put("language", language);
    }

    public boolean getConfirmDownload() {
        return node.getBoolean("confirmDownload", true);
    }

    public void setConfirmDownload(boolean confirm) {
        node.putBoolean("confirmDownload", confirm);
    }

    public boolean getConfirmJobDeletion() {
        return node.getBoolean("confirmJobDeletion", true);
    }

    public void setConfirmJobDeletion(boolean confirm) {
        node.putBoolean("confirmJobDeletion", confirm);
    }

    public boolean getConfirmConnDeletion() {
        return node.getBoolean("confirmConnDeletion", true);
    }

    public void setConfirmConnDeletion(boolean confirm) {
        node.putBoolean("confirmConnDeletion", confirm);
    }
}
