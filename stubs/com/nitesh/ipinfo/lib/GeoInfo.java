// Stand-in for the IP-info library (com.nitesh.ipinfo.lib), not served to this build.
// GeoInfo: the answer of an IP-info lookup: country code and country name. lookup() makes no
// network call: it answers at once with the device's default Locale country (code, and name in
// English), and no error message.
package com.nitesh.ipinfo.lib;

import java.util.Locale;

import kotlin.jvm.functions.Function2;

public final class GeoInfo {

    public final String countryCode;
    public final String countryName;

    public GeoInfo(String countryCode, String countryName) {
        this.countryCode = countryCode;
        this.countryName = countryName;
    }

    public String getCountryCode() { return countryCode; }

    public String getCountryName() { return countryName; }

    // Starts a lookup; the callback gets (GeoInfo result, String errorMessage), as GeoInfoCallback takes them.
    public static void lookup(Function2<? super GeoInfo, ? super String, ?> callback) {
        Locale locale = Locale.getDefault();
        callback.invoke(new GeoInfo(locale.getCountry(), locale.getDisplayCountry(Locale.ENGLISH)), null);
    }
}
