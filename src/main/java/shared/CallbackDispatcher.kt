/*
 * Wraps several unrelated callbacks in one class, each reading the constructor's target and
 * payload under a fixed cast. Only onDismissed looks at opcode. The other entry points cast
 * without checking it, so the instance must be built with the pair that entry point expects. Those
 * casts sit outside any try block and throw ClassCastException on a mismatch. The entry points
 * cover four jobs: a server search, opening a sleep-timer screen or a category-details screen,
 * clearing and reloading a radio list, and showing a consent form.
 */
package shared

import android.app.Activity
import android.content.Intent
import android.view.MenuItem
import app.ui.SleepTimerFragment
import app.ui.CategoryFragment
import com.telvanex.radio.east.timor.R
import com.telvanex.radio.east.timor.activities.ActivityCategoryDetails
import com.telvanex.radio.east.timor.activities.ActivitySearch
import com.telvanex.radio.east.timor.activities.MainActivity
import com.telvanex.radio.east.timor.activities.RadioListActivity
import com.telvanex.radio.east.timor.models.Radio
import com.telvanex.radio.east.timor.utilities.Constants
import com.telvanex.radio.east.timor.utilities.OnCompleteListener
import com.telvanex.radio.east.timor.utilities.network.ApiClient
import com.telvanex.radio.east.timor.utilities.network.ApiInterface
import com.google.android.ump.UserMessagingPlatform
import java.util.ArrayList
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import app.api.ApiCallback
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import okhttp3.logging.HttpLoggingInterceptor
import callbacks.DismissCallback
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.radio.ui.ConsentUpdateListener
import app.radio.ui.ToastResultCallback

// Runs one of several callback bodies; [opcode] selects the body, [target] and [payload] are its captured values.
class CallbackDispatcher(
    val opcode: Int,
    val target: Any,
    val payload: Any,
) : OnCompleteListener, DismissCallback, SwipeRefreshLayout.OnRefreshListener {
    override fun onComplete() {
        // These casts ignore opcode, so this instance must carry an ActivitySearch and a String.
        val target = target as ActivitySearch
        val query = payload as String
        // Sets the level on the interceptor object held by ApiClient, not on a local one.
        ApiClient.loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        // Builds a new Retrofit client on every call, with "/" appended because Retrofit requires
        // a base URL that ends in a slash.
        val apiInterface = Retrofit.Builder()
            .baseUrl(Constants.serverRoot + "/")
            .addConverterFactory(GsonConverterFactory.create())
            .client(ApiClient.httpClient())
            .build()
            .create(ApiInterface::class.java)
        try {
            // The result arrives asynchronously in ApiCallback, so this catch only covers errors
            // thrown while enqueueing.
            apiInterface.search(query, 100).enqueue(ApiCallback(1, target))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDismissed() {
        // Every opcode other than 15, not just one other value, takes the category-details branch.
        when (opcode) {
            15 -> {
                val activity: MainActivity = target as MainActivity
                val menuItem = payload as MenuItem
                try {
                    val transaction = activity.supportFragmentManager.beginTransaction()
                    // Using add rather than replace leaves the current fragment underneath, and
                    // the back-stack entry lets Back remove the timer screen.
                    transaction.add(R.id.fragment_container, SleepTimerFragment(), "collapsing_toolbar")
                    transaction.addToBackStack(null)
                    // Avoids IllegalStateException when the activity state is already saved, but
                    // the transaction may then be lost.
                    transaction.commitAllowingStateLoss()
                    menuItem.setChecked(false)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            else -> {
                val fragment: Fragment = target as CategoryFragment
                val item = payload as Radio
                try {
                    val intent = Intent(fragment.requireContext(), ActivityCategoryDetails::class.java)
                    // The Radio travels as a JSON string under this key, so the receiving screen
                    // must read the same key.
                    intent.putExtra("key.EXTRA_OBJC", Gson().toJson(item))
                    fragment.startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onRefresh() {
        val target = target as RadioListActivity
        val radioId = payload as String
        val adapter = target.radioAdapter
        // Emptying the list and notifying first clears the old rows before loadRadios refills
        // them.
        adapter.items = ArrayList<Any?>()
        adapter.notifyDataSetChanged()
        target.loadRadios(radioId)
    }

    fun loadConsentForm() {
        val target = target as Activity
        val listener = payload as ConsentUpdateListener
        // The form appears only if the platform reports that consent is required, and the outcome
        // goes to the wrapped listener.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(target, ToastResultCallback(1, listener))
    }
}
