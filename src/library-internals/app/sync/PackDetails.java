/*
 * Immutable summary of one pack (name, locale, size, file list, count and flags) set once in the
 * constructor. The files list reference is stored as given, not copied.
 */
package app.sync;

import java.util.ArrayList;
import java.util.List;

public final class PackDetails {
    public final int count;
    public final List files;
    public final int flags;
    public final String locale;
    public final String packName;
    public final long size;

    public PackDetails(String packName, String locale, long size, ArrayList files, int count, int flags) {
        this.packName = packName;
        this.locale = locale;
        this.size = size;
        this.files = files;
        this.count = count;
        this.flags = flags;
    }
}
