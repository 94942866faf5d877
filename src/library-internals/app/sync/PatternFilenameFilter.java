/*
 * Filename filter that ignores the directory and accepts a name only when
 * FilePatterns.FILE_PATTERN matches the entire name, not just a part of it.
 */
package app.sync;

import java.io.File;
import java.io.FilenameFilter;

public final class PatternFilenameFilter implements FilenameFilter {
    public static final PatternFilenameFilter instance = new PatternFilenameFilter();

    @Override
    public final boolean accept(File file, String name) {
        return FilePatterns.FILE_PATTERN.matcher(name).matches();
    }
}
