/*
 * Static wrappers around android.media.MediaParser, CloseGuard and SdkExtensions calls. Most
 * methods write one fixed string key through setParameter on the parser passed in; the others
 * create or open a close guard, advance a parser, or read an extension version.
 */
package app.media;

import android.media.MediaParser;
import android.os.ext.SdkExtensions;
import android.util.CloseGuard;

import java.io.IOException;

public abstract class MediaParserHelper {
    public static void setOverrideInBandCaptionDeclarations(android.media.MediaParser mediaParser, Boolean newValue) {
        mediaParser.setParameter("android.media.mediaParser.overrideInBandCaptionDeclarations", newValue);
    }

    public static void setInBandCryptoInfo(android.media.MediaParser mediaParser, Boolean newValue) {
        mediaParser.setParameter("android.media.mediaparser.inBandCryptoInfo", newValue);
    }

    /**
     * Returns a new guard that is not yet open; openCloseGuard must be called on it before it
     * tracks anything.
     */
    public static CloseGuard createCloseGuard() {
        return new CloseGuard();
    }

    public static void setTsModeHls(android.media.MediaParser mediaParser) {
        mediaParser.setParameter("android.media.mediaparser.ts.mode", "hls");
    }

    /**
     * One parsing step from the reader; any IOException from the parser reaches the caller
     * unchanged.
     */
    public static void advance(android.media.MediaParser mediaParser, android.media.MediaParser.SeekableInputReader seekableInputReader) throws IOException {
        mediaParser.advance(seekableInputReader);
    }

    public static void setEagerlyExposeTrackType(android.media.MediaParser mediaParser, Boolean newValue) {
        mediaParser.setParameter("android.media.mediaparser.eagerlyExposeTrackType", newValue);
    }

    /**
     * Takes Object rather than Boolean, so the value type is left to the caller.
     */
    public static void setExposeCaptionFormats(android.media.MediaParser mediaParser, Object newValue) {
        mediaParser.setParameter("android.media.mediaParser.exposeCaptionFormats", newValue);
    }

    /**
     * Marks the guard open, passing a fixed string as the name of the method expected to close it.
     */
    public static void openCloseGuard(CloseGuard closeGuard) {
        closeGuard.open("response.body().close()");
    }

    public static void setIgnoreAacStream(android.media.MediaParser mediaParser, Boolean newValue) {
        mediaParser.setParameter("android.media.mediaparser.ts.ignoreAacStream", newValue);
    }

    public static void setIgnoreAvcStream(android.media.MediaParser mediaParser, Boolean newValue) {
        mediaParser.setParameter("android.media.mediaparser.ts.ignoreAvcStream", newValue);
    }

    /**
     * Both version getters return the extension version SdkExtensions reports for the fixed id
     * each passes.
     */
    public static int getMediaParserExtensionVersion() {
        return SdkExtensions.getExtensionVersion(1000000);
    }

    public static void setIgnoreTimestampOffset(android.media.MediaParser mediaParser, Boolean newValue) {
        mediaParser.setParameter("android.media.mediaparser.ignoreTimestampOffset", newValue);
    }

    public static int getSdkExtensionVersion() {
        return SdkExtensions.getExtensionVersion(30);
    }

    public static void setIgnoreSpliceInfoStream(android.media.MediaParser mediaParser, Boolean newValue) {
        mediaParser.setParameter("android.media.mediaparser.ts.ignoreSpliceInfoStream", newValue);
    }
}
