/*
 * One class serves several callers: kind chooses the handling, and target holds the caller, which
 * is cast only for kind 1. In that case both onResponse and onFailure hide the progress bar before
 * anything else. Any exception raised while updating the screen is printed rather than thrown.
 */
package app.api;

import android.view.View;
import android.widget.TextView;

import com.telvanex.radio.east.timor.R;
import com.telvanex.radio.east.timor.activities.ActivitySearch;
import com.telvanex.radio.east.timor.models.Radio;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The Retrofit callback of the app's API calls. The kind picks the caller: 0 the category
 * screen's play report, 1 the search screen's results, 2 the favourites' play report, 3 the
 * trending play report. Only kind 1 uses the answer; the play reports ignore it.
 */
public final class ApiCallback implements Callback<List<Radio>> {
    public final int kind;
    public final Object target;

    public ApiCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 1: the stations found become the result list; none shows the empty view, and an
     * answer without a list shows the failure view.
     */
    @Override
    public final void onResponse(Call<List<Radio>> call, Response<List<Radio>> response) {
        // Play reports need no answer, so every other kind returns at once.
        if (kind != 1) {
            return;
        }
        ActivitySearch activity = (ActivitySearch) target;
        try {
            activity.progressBar.setVisibility(View.GONE);
            List<Radio> radios = response.body();
            // An HTTP error and a missing body are both treated as failure and show the same
            // message.
            if (!response.isSuccessful() || radios == null) {
                activity.showFailure(activity.getString(R.string.failed_message), true);
                return;
            }
            // The adapter's list is replaced rather than appended to, so a new search drops the
            // earlier results.
            activity.resultAdapter.radios = radios;
            activity.resultAdapter.notifyDataSetChanged();
            // With zero results the RecyclerView is hidden, and lyt_no_item is shown with the
            // no_post_found text.
            if (radios.size() == 0) {
                ((TextView) activity.findViewById(R.id.no_item_message)).setText(R.string.no_post_found);
                activity.recyclerView.setVisibility(View.GONE);
                activity.findViewById(R.id.lyt_no_item).setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Kind 1: the failure view with its retry button.
     */
    @Override
    public final void onFailure(Call<List<Radio>> call, Throwable t) {
        if (kind != 1) {
            return;
        }
        ActivitySearch activity = (ActivitySearch) target;
        try {
            activity.progressBar.setVisibility(View.GONE);
            // A network failure shows the same failed_message as a bad answer.
            activity.showFailure(activity.getString(R.string.failed_message), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
