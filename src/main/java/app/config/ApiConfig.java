/*
 * Holds three strings computed once during class initialization. Changing the system properties
 * afterwards has no effect on them.
 */
package app.config;

/**
 * Where the app finds its API server, read once when the class is first loaded. Nothing here is
 * encoded: Decode.decode hands each value back as it is.
 *
 * Settings (Java system properties):
 *   api.base  the server root, ending in "/" (default http://127.0.0.1:8088/, the stand-in server)
 *   api.key   the key sent as X-API-KEY (default local-key)
 */
public final class ApiConfig {

    // The Volley URLs are built as BASE_URL + "index.php/...", so it ends in "/".
    public static final String BASE_URL = System.getProperty("api.base", "http://127.0.0.1:8088/");

    public static final String API_KEY = System.getProperty("api.key", "local-key");

    // The same root without its last "/": Constants.serverRoot, to which readers add "/upload/"
    // (images) or "/" (the Retrofit base URL).
    public static final String encodedValue = BASE_URL.endsWith("/") ? BASE_URL.substring(0, BASE_URL.length() - 1) : BASE_URL;

    private ApiConfig() {
    }
}
