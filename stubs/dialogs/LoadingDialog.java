// Stand-in for the loading-dialog library (package dialogs), not served to this build.
// LoadingDialog: a real small Dialog, built in code, showing a spinning ProgressBar in the
// builder's primary colour and the builder's message, on a panel in its secondary colour.
package dialogs;

import android.app.Dialog;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class LoadingDialog extends Dialog {

    public final DialogBuilder builder;
    public final ProgressBar progressBar;
    public final TextView messageView;

    public LoadingDialog(DialogBuilder builder) {
        super(builder.context);
        this.builder = builder;
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        float density = builder.context.getResources().getDisplayMetrics().density;
        int padding = Math.round(20 * density);

        LinearLayout panel = new LinearLayout(builder.context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER);
        panel.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(builder.secondaryColor);
        background.setCornerRadius(8 * density);
        panel.setBackground(background);

        progressBar = new ProgressBar(builder.context);
        progressBar.setIndeterminate(true);
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(builder.primaryColor));
        panel.addView(progressBar);

        messageView = new TextView(builder.context);
        messageView.setText(builder.message);
        messageView.setTextColor(Color.WHITE);
        messageView.setGravity(Gravity.CENTER);
        messageView.setPadding(0, padding / 2, 0, 0);
        panel.addView(messageView);

        setContentView(panel);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }
}
