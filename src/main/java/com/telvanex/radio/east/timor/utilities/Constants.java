package com.telvanex.radio.east.timor.utilities;

import com.telvanex.radio.east.timor.utilities.encode.Decode;

import app.config.ApiConfig;

public class Constants {

    /**
     * Decoded once, when the class is first loaded.
     */
    public static final String serverRoot = Decode.decode(ApiConfig.encodedValue);
    public static boolean exitOnDestroy = false;
    public static boolean serviceBound = false;
    // Set when the user switches night mode from the drawer.
    public static boolean themeChanged = false;
}
