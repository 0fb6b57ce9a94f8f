package com.jallano;

/**
 * Chooses which analytics tracker the app uses.
 */
public enum TrackerType {
    /** tracker used by app. **/
    APP_TRACKER,
    GLOBAL_TRACKER
}
