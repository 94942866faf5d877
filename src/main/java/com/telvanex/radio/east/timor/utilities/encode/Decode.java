/*
 * Returns its argument unchanged, so every string passes through as is and decode(null) is null.
 */
package com.telvanex.radio.east.timor.utilities.encode;

/**
 * The settings in app.config.ApiConfig are plain text, so decoding hands its argument back.
 */
public final class Decode {

    private Decode() {
    }

    public static String decode(String value) {
        return value;
    }
}
