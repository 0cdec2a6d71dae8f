package com.valroro.illusiontricks;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Saved flags of the app, such as the tutorial steps seen and the decks unlocked. They live in
 * SharedPreferences, so they stay across launches.
 */
public class SFun {

    private static final String PREFS = "illusiontricks";
    private final SharedPreferences prefs;

    public SFun(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * The value saved under name, or "" when none was saved.
     */
    public String getVar(String name) {
        return prefs.getString(name, "");
    }

    public void setVar(String name, String value) {
        prefs.edit().putString(name, value).apply();
    }
}
