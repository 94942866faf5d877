/*
 * Receives a geolocation lookup result through a Kotlin two-argument callback and sets the static
 * MyApplication.isRestricted flag from its country code and name.
 */
package app.radio.ui;

import com.telvanex.radio.east.timor.activities.MyApplication;
import com.nitesh.ipinfo.lib.GeoInfo;

import kotlin.jvm.functions.Function2;

public final class GeoInfoCallback implements Function2 {
    public final MyApplication application;

    public GeoInfoCallback(MyApplication application) {
        this.application = application;
    }

    @Override
    public final Object invoke(Object result, Object message) {
        // The first argument is cast to GeoInfo, and the second, message, is never read.
        GeoInfo geoInfo = (GeoInfo) result;

        // Flag the app as restricted when either location value is on the restricted list
        if (geoInfo != null && geoInfo.getCountryCode() != null && geoInfo.getCountryName() != null) {
            // Both values are lowercased before the check. A null result, code or name leaves
            // isRestricted at its previous value.
            MyApplication.isRestricted = MyApplication.isRestrictedCountry(geoInfo.getCountryCode().toLowerCase())
                    || MyApplication.isRestrictedCountry(geoInfo.getCountryName().toLowerCase());
        }
        // The callback produces no result, so it returns null.
        return null;
    }
}
