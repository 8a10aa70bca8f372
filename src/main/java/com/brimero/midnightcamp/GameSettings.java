/*
 * One lazily created, shared holder for the version, sensitivity and screen ratio values, copied
 * to and from SharedPreferences under fixed keys.
 */
package com.brimero.midnightcamp;

import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

public class GameSettings {

    private static GameSettings instance = null;

    private GameSettings() { }

    public static synchronized GameSettings getInstance() {
        if (instance == null) { instance = new GameSettings(); }
        return instance;
    }

    /**
     * Each field keeps its current value when its key is missing, so a first run keeps the
     * declared defaults.
     */
    public void load(SharedPreferences p) {
        appVersion = p.getInt("mCurAppVersion", appVersion);
        horizontalSensitivity = p.getInt( "mHortSensitivity", horizontalSensitivity);
        verticalSensitivity = p.getInt( "mVertSensitivity", verticalSensitivity);
        screenRatio = p.getFloat( "mScreenRatio", screenRatio);
    }

    /**
     * Selects the named preferences file first, so the values go to prefsName; apply() writes to
     * disk in the background.
     */
    public void save(PreferenceManager pm, String prefsName) {
        pm.setSharedPreferencesName(prefsName);
        SharedPreferences p = pm.getSharedPreferences();
        SharedPreferences.Editor ed = p.edit();
        ed.putInt("mCurAppVersion", appVersion);
        ed.putInt("mHortSensitivity", horizontalSensitivity);
        ed.putInt("mVertSensitivity", verticalSensitivity);
        ed.putFloat("mScreenRatio", screenRatio);
        ed.apply();
    }

    int appVersion = 1;
    int horizontalSensitivity = 4;
    int verticalSensitivity = 2;
    float screenRatio = 1;
}
