/*
 * Callback contract for pack downloads and extraction: the two request methods return a Token,
 * while the on* methods report per-session download results, cancellation and errors, ready files
 * and overall completion.
 */
package app.sync;

import async.Token;

import java.util.HashMap;
import java.util.List;

public interface ExtractionListener {

    Token requestDownload(int sessionId, int versionCode, String packName, String fileName);

    Token requestExtraction(HashMap packs);

    void onDownloadResult(int sessionId, int versionCode, String packName, String fileName);
    void onFilesReady(List files);
    void onFinished();
    void onSessionCancelled(int sessionId);
    void onSessionError(int sessionId, String packName);
}
