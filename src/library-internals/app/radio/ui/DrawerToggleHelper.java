/*
 * Drives a DrawerArrowDrawable and the indicator's content description from drawer events and from
 * the layout's current state. The constructor picks one ToggleDelegate as the indicator: a toolbar
 * wrapper if a toolbar is given, then the activity's toolbar host, and otherwise a framework
 * delegate. The slide, open and close callbacks and syncIndicatorState all reach the drawable only
 * through setProgress. syncIndicatorState also installs the drawable as the up indicator.
 */
package app.radio.ui;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.telvanex.radio.east.timor.R;

import app.ui2.ActivityContainer;
import app.ui2.DrawerHostActivity;
import app.ui2.NavigationClickListener;
import app.ui2.ToggleDelegate;
import app.ui2.ToolbarDrawerDelegate;
import app.ui2.ToolbarHost;

import platform.FrameworkDrawerDelegate;

import drawable.DrawerArrowDrawable;

import compat.RequestBuilder;

import drawer.DrawerSlideListener;

public final class DrawerToggleHelper implements DrawerSlideListener {
    /**
     * The one delegate through which every description and up-indicator change goes; it is fixed
     * at construction.
     */
    public final ToggleDelegate indicator;
    public final int closeDescriptionRes;
    public final boolean animationEnabled = true;
    public final DrawerLayout drawerLayout;
    public final boolean descriptionEnabled = true;
    public final DrawerArrowDrawable arrowDrawable;
    public final int openDescriptionRes;
    /**
     * Makes the missing-navigation-icon warning appear at most once per helper instance.
     */
    public boolean warningShown;

    public DrawerToggleHelper(
            Activity activity, DrawerLayout drawerLayout, Toolbar toolbar) {
        // A given toolbar takes priority over the activity. The toolbar's navigation clicks are
        // routed to a listener built with this helper.
        if (toolbar != null) {
            indicator = new RequestBuilder(toolbar);
            toolbar.setNavigationOnClickListener(new NavigationClickListener(0, this));
        } else if (activity instanceof DrawerHostActivity) {
            // This branch needs the activity to also be an ActivityContainer whose toolbar host is
            // a ToolbarHost; otherwise the casts throw ClassCastException.
            ToolbarHost toolbarHost = (ToolbarHost) ((ActivityContainer) (DrawerHostActivity) activity).getToolbarHost();
            indicator = new ToolbarDrawerDelegate(toolbarHost);
        } else {
            indicator = new FrameworkDrawerDelegate(activity);
        }
        this.drawerLayout = drawerLayout;
        this.openDescriptionRes = R.string.drawer_open;
        this.closeDescriptionRes = R.string.drawer_close;
        // The indicator must be assigned before this line, because the drawable takes its context
        // from the indicator's action bar theme.
        this.arrowDrawable = new DrawerArrowDrawable(indicator.getActionBarThemeContext());
        indicator.syncState();
    }

    @Override
    public final void onDrawerStateChanged() {
    }

    @Override
    public final void onDrawerSlide(float f) {
        if (animationEnabled) {
            // Clamps the slide offset into 0 to 1, so 1.3 becomes 1.0 and -0.2 becomes 0.0.
            setProgress(Math.min(1.0f, Math.max(0.0f, f)));
        } else {
            setProgress(0.0f);
        }
    }

    @Override
    public final void onDrawerOpened(View view) {
        setProgress(1.0f);
        if (descriptionEnabled) {
            // Once the drawer is open, the description set here names the close action.
            indicator.setActionBarDescription(closeDescriptionRes);
        }
    }

    @Override
    public final void onDrawerClosed(View view) {
        setProgress(0.0f);
        if (descriptionEnabled) {
            indicator.setActionBarDescription(openDescriptionRes);
        }
    }

    /**
     * The mirror flag changes only at exactly 1.0 or 0.0, so in-between values keep the direction
     * of the last end reached. For example, 0 to 0.5 leaves it false, 1.0 sets it true, and a
     * slide back to 0.5 keeps it true.
     */
    public final void setProgress(float f) {
        if (f == 1.0f) {
            DrawerArrowDrawable drawerArrowDrawable = arrowDrawable;
            if (!drawerArrowDrawable.mVerticalMirror) {
                drawerArrowDrawable.mVerticalMirror = true;
                drawerArrowDrawable.invalidateSelf();
            }
        } else if (f == 0.0f) {
            DrawerArrowDrawable drawerArrowDrawable = arrowDrawable;
            if (drawerArrowDrawable.mVerticalMirror) {
                drawerArrowDrawable.mVerticalMirror = false;
                drawerArrowDrawable.invalidateSelf();
            }
        }
        DrawerArrowDrawable drawerArrowDrawable = arrowDrawable;
        // Each field is invalidated only when its value actually changes, which avoids redundant
        // redraws.
        if (drawerArrowDrawable.mProgress != f) {
            drawerArrowDrawable.mProgress = f;
            drawerArrowDrawable.invalidateSelf();
        }
    }

    public final void syncIndicatorState() {
        DrawerLayout drawerLayout = this.drawerLayout;
        View findViewById = drawerLayout.ˆ(8388611);
        // The progress is 1.0 only when the view returned by ˆ(8388611) is non-null and
        // DrawerLayout.ـ accepts it.
        if (findViewById != null && DrawerLayout.ـ(findViewById)) {
            setProgress(1.0f);
        } else {
            setProgress(0.0f);
        }
        if (descriptionEnabled) {
            DrawerArrowDrawable drawerArrowDrawable = this.arrowDrawable;
            View findViewById2 = drawerLayout.ˆ(8388611);
            // The same check is repeated here to pick the description: the close text when it
            // holds, the open text otherwise.
            int descriptionRes = findViewById2 != null && DrawerLayout.ـ(findViewById2)
                    ? closeDescriptionRes
                    : openDescriptionRes;
            if (!warningShown && !indicator.isNavigationVisible()) {
                Log.w(
                        "ActionBarDrawerToggle",
                        "DrawerToggle may not show up because NavigationIcon is not visible. You"
                                + " may need to call actionbar.setDisplayHomeAsUpEnabled(true);");
                warningShown = true;
            }
            // Runs even after the warning, so the drawable is installed whether or not the
            // navigation icon is visible.
            indicator.setActionBarUpIndicator(drawerArrowDrawable, descriptionRes);
        }
    }
}
