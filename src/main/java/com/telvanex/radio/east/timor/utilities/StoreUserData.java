/*
 * Reads and writes single values in the app's private SharedPreferences file. Each call fetches
 * the file again, and each setter commits with apply, which updates memory at once and writes to
 * disk in the background.
 */
package com.telvanex.radio.east.timor.utilities;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings in the SharedPreferences file PREFS_NAME. Some readers (SleepTimerFragment,
 * SleepTimeSetListener) open the file themselves and read the keys "isSleepTimeIsSet" and
 * "timerWillWakeUpAfterThisTime" directly.
 */
public class StoreUserData {

    public static final String PREFS_NAME = "StoreUserData";

    public Context context;

    public StoreUserData(Context context) {
        this.context = context;
    }

    public final SharedPreferences getPreferences() {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    // A key that was never set reads as 0.
    public final int getInt(String key) {
        return getPreferences().getInt(key, 0);
    }

    /**
     * The value comes before the key, the reverse of SharedPreferences.putInt.
     */
    public final void setInt(int value, String key) {
        getPreferences().edit().putInt(key, value).apply();
    }

    public final void setSleepTimeIsSet(boolean isSet) {
        // The key string must stay as the sleep-timer readers spell it, because they read it
        // without going through this class.
        getPreferences().edit().putBoolean("isSleepTimeIsSet", isSet).apply();
    }

    public final void setSleepTimeMillis(long millis) {
        getPreferences().edit().putLong("timerWillWakeUpAfterThisTime", millis).apply();
    }
}
