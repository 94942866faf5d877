package shared

import android.app.Activity
import android.content.Intent
import android.view.MenuItem
import fragments.CollapsingToolbarFragment
import fragments.RadioFragment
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
import com.google.android.gms.internal.consent_sdk.zza
import com.google.android.gms.internal.consent_sdk.zzav
import com.google.android.gms.internal.consent_sdk.zzbl
import com.google.android.gms.internal.consent_sdk.zzbm
import com.google.android.gms.internal.consent_sdk.zzbp
import com.google.android.gms.internal.consent_sdk.zzcr
import com.google.android.gms.internal.consent_sdk.zzg
import java.util.ArrayList
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import callbacks.ApiCallback
import app.context.BaseFragment
import fragmenthost.FragmentHostActivity
import fragmenthost.FragmentTransactionRecord
import json.JsonConverter
import httplog.LogLevel
import listeners.RadioSelectListener
import handlers.ActionHandler
import app.ads.loader.ShowCallbackHolder
import app.radio.ui.ConsentUpdateListener
import app.radio.ui.ToastResultCallback

// Runs one of several callback bodies; [opcode] selects the body, [target] and [payload] are its captured values.
class CallbackDispatcher(
    val opcode: Int,
    val target: Any,
    val payload: Any,
) : OnCompleteListener, RadioSelectListener, ActionHandler, ShowCallbackHolder {
    override fun onComplete() {
        val target = target as ActivitySearch
        val query = payload as String
        val activity = target
        ApiClient.loggingInterceptor.also { it.level = LogLevel.BODY }
        val apiInterface = Retrofit.Builder()
            .baseUrl(Constants.BASE_URL + "/")
            .addConverterFactory(GsonConverterFactory.create())
            .client(ApiClient.httpClient())
            .build()
            .create(ApiInterface::class.java)
        try {
            val caller = apiInterface.search(query, 100)
            caller.enqueue(ApiCallback(1, activity))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onNavigationOrRadioClick() {
        when (opcode) {
            15 -> {
                val activity: FragmentHostActivity = target as MainActivity
                val menuItem = payload as MenuItem
                try {
                    val manager = activity.fragmentHost.fragmentManager()
                    val transaction = FragmentTransactionRecord(manager)
                    transaction.addOperation(R.id.fragment_container, CollapsingToolbarFragment(), "collapsing_toolbar", 1)
                    if (!transaction.allowAddToBackStack) {
                        throw IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.")
                    }
                    transaction.addToBackStack = true
                    transaction.name = null
                    transaction.commitInternal(true)
                    menuItem.setChecked(false)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            else -> {
                val fragment: BaseFragment = target as RadioFragment
                val item = payload as Radio
                try {
                    val intent = Intent(fragment.hostContext(), ActivityCategoryDetails::class.java)
                    intent.putExtra("key.EXTRA_OBJC", JsonConverter().toJson(item))
                    fragment.launchActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun resetAndLoad() {
        val target = target as RadioListActivity
        val query = payload as String
        val adapter = target.adapter
        adapter.items = ArrayList()
        adapter.refresh()
        target.loadRadios(query)
    }

    override fun loadConsentForm() {
        val target = target as Activity
        val listener = payload as ConsentUpdateListener
        val callback = ToastResultCallback(1, listener)
        val activity = target
        val consentInfo = zza.ʻ(activity).ʼ()
        var consentStatus = 0
        if (consentInfo.ʽ()) {
            consentStatus = consentInfo.ʻ.ʼ.getInt("consent_status", 0)
        }
        if (consentStatus != 1 && consentStatus != 3) {
            val formLoader = zza.ʻ(activity).ʽ()
            zzcr.ʻ()
            val successListener = zzbl(activity, callback)
            val failureListener = zzbm(callback)
            zzcr.ʻ()
            val consentForm = formLoader.ʽ.get() as zzbp?
            if (consentForm == null) {
                failureListener.ʻ(zzg(3, "No available form can be built.").ʻ())
            } else {
                val request = formLoader.ʻ.zza_4() as zzav
                request.ˉ(consentForm)
                request.zzb_3().ʽ().ʼ(successListener, failureListener)
            }
        } else {
            callback.onDismissed(null)
        }
    }
}
