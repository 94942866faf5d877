/*
 * Shows the about screen: it inflates the layout, installs its own toolbar as the host activity's
 * action bar, and wires each row to an AboutClickListener that carries the action code for that
 * row. The host must be a MainActivity, which is saved in onAttach and used again in onDetach to
 * pass the toolbar to the activity's drawer setup. The fragment listens for ThemeChangeEvent on
 * the default EventBus only while started, and on each resume it stores its context in
 * RadioPlayerService.appContext.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.telvanex.radio.east.timor.R;
import com.telvanex.radio.east.timor.activities.MainActivity;
import com.telvanex.radio.east.timor.services.RadioPlayerService;
import com.balysv.materialripple.MaterialRippleLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import androidx.fragment.app.Fragment;
import app.events.ThemeChangeEvent;

public class AboutFragment extends Fragment {
    /**
     * Set in onAttach; the cast there throws ClassCastException if the fragment is attached to any
     * other activity.
     */
    public MainActivity activity;


    public View rootView;
    public Toolbar toolbar;
    public TextView versionText;

    public MaterialRippleLayout websiteRow;
    public MaterialRippleLayout twitterRow;
    public MaterialRippleLayout instagramRow;

    /**
     * Delivered on the main thread, and only between onStart and onStop while the fragment is
     * registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void themeChange(ThemeChangeEvent event) {
        throw null;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        activity = (MainActivity) context;
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.main, menu);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // Inflated without a parent, so the container passed in is not used.
        rootView = layoutInflater.inflate(R.layout.fragment_about, null);

        // Without this call onCreateOptionsMenu is not invoked and the main menu would not appear.
        setHasOptionsMenu(true);

        toolbar = rootView.findViewById(R.id.toolbar);

        toolbar.setTitle(getString(R.string.app_name));
        toolbar.setSubtitle(getString(R.string.drawer_about));

        // Replaces the activity's action bar with this screen's toolbar; onDetach later passes the
        // same toolbar to setupDrawer.
        activity.setSupportActionBar(toolbar);

        // The action codes passed here and below must match the cases in
        // AboutClickListener.onClick; 0 opens the privacy policy dialog.
        rootView.findViewById(R.id.row_privacy_policy).setOnClickListener(new AboutClickListener(this, 0));

        websiteRow = rootView.findViewById(R.id.row_website);
        // A null row from findViewById throws inside this block; the exception is logged, and
        // every row after it stays unwired and keeps its layout visibility.
        try {
            websiteRow.setOnClickListener(new AboutClickListener(this, 1));

            rootView.findViewById(R.id.row_facebook).setOnClickListener(new AboutClickListener(this, 2));

            twitterRow = rootView.findViewById(R.id.row_twitter);
            twitterRow.setOnClickListener(new AboutClickListener(this, 3));

            instagramRow = rootView.findViewById(R.id.row_instagram);
            instagramRow.setOnClickListener(new AboutClickListener(this, 4));

            rootView.findViewById(R.id.row_email)
                    .setOnClickListener(new AboutClickListener(this, 5));

            versionText = rootView.findViewById(R.id.txt_app_version_name);
            // Appends a fixed suffix to the text already set in the layout; a freshly inflated
            // view gets it once.
            versionText.setText(versionText.getText().toString() + " - 2.6.5");

            rootView.findViewById(R.id.row_rate_us).setOnClickListener(new AboutClickListener(this, 6));

            rootView.findViewById(R.id.row_more_apps).setOnClickListener(new AboutClickListener(this, 7));

            // The rows held in websiteRow, twitterRow and instagramRow get listeners above but are
            // then hidden, so their actions cannot be reached from this screen.
            try {
                websiteRow.setVisibility(View.GONE);
                twitterRow.setVisibility(View.GONE);
                instagramRow.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e2) {
            e2.printStackTrace();
        }

        return rootView;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Paired with unregister in onStop so events reach this fragment only while it is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Refreshed on every resume so the service's static context points at this fragment's
        // current context.
        RadioPlayerService.appContext = getContext();
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Runs after the view is gone; toolbar still holds the last inflated instance, or null if
        // onCreateView never ran.
        activity.setupDrawer(toolbar);
    }

}
