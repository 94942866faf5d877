// Stand-in for the loading-dialog library (package dialogs), not served to this build.
// DialogBuilder: the settings RadioPlayerService.showLoading fills in before making a LoadingDialog.
package dialogs;

import android.content.Context;

public final class DialogBuilder {

    public final Context context;
    // The spinner's style; kept, not used (the stand-in draws one kind of spinner).
    public int style;
    // The spinner's colour (ARGB).
    public int primaryColor;
    // The message under the spinner.
    public String message;
    // The panel's colour behind spinner and message (ARGB).
    public int secondaryColor;

    public DialogBuilder(Context context) {
        this.context = context;
    }
}
