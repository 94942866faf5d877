package app.ui2

import com.telvanex.radio.east.timor.activities.ActivityCategoryDetails
import com.telvanex.radio.east.timor.models.Radio
import screens.RadioListScreen
import screens.SearchScreen
import widgets.QueryTextListener
import java.util.ArrayList
import java.util.Locale

/**
 * Each instance serves one role, picked by kind, and target holds that role's object. A method
 * cast to another role's type throws ClassCastException, so callers must only use the methods that
 * match their kind.
 */
open class KindDispatcher :
    QueryTextListener {

    @JvmField
    val kind: Int

    @JvmField
    val target: Any?

    constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    /**
     * Only kind 18 reports the submit as handled.
     */
    final override fun onQuerySubmit(): Boolean {
        println("search query submit")
        return kind == 18
    }

    /**
     * Kind 18 filters a category screen, 19 searches all radios, and any other kind filters the
     * radio list screen. Only the category filter returns true.
     */
    final override fun filterRadios(s: String): Boolean {
        return when (kind) {
            18 -> filterCategoryRadios(s)
            19 -> searchRadios(s)
            else -> filterRadioList(s)
        }
    }

    /**
     * Matching is case-insensitive in the default locale. An empty query shows every radio again.
     * With no radios loaded, the adapter is left untouched.
     */
    private fun filterRadioList(s: String): Boolean {
        println("tap")
        val screen = (target as RadioListScreen)
        if (screen.radios.size != 0) {
            val adapter = screen.radioAdapter
            try {
                val lowerCase = s.lowercase(Locale.getDefault())
                adapter.filteredRadios?.clear()
                if (lowerCase.isNotEmpty()) {
                    for (radio in adapter.allRadios as ArrayList<Radio>) {
                        if (radio.name.lowercase(Locale.getDefault()).contains(lowerCase)) {
                            adapter.filteredRadios.add(radio)
                        }
                    }
                } else {
                    adapter.filteredRadios?.addAll(adapter.allRadios)
                }
                adapter.ʾ()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return false
    }

    private fun searchRadios(s: String): Boolean {
        println("tap")
        val screen = (target as SearchScreen)
        // An empty query or no radios leaves the previous results showing. Otherwise the adapter
        // gets a new list, not an edited one.
        if (screen.allRadios.size != 0 && s != "") {
            try {
                val list = ArrayList<Radio>()
                for (radio in screen.allRadios as ArrayList<Radio>) {
                    if (radio.name.lowercase(Locale.getDefault()).contains(s.lowercase(Locale.getDefault()))) {
                        list.add(radio)
                    }
                }
                val adapter = screen.resultAdapter
                if (adapter != null) {
                    adapter.radios = list
                    adapter.ʾ()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return false
    }

    private fun filterCategoryRadios(s: String): Boolean {
        println("tap")
        val activity = (target as ActivityCategoryDetails)
        if (activity.radios.size != 0) {
            val adapter = activity.radioAdapter
            try {
                val lowerCase = s.lowercase(Locale.getDefault())
                adapter.filteredRadios?.clear()
                if (lowerCase.isNotEmpty()) {
                    for (radio in adapter.allRadios as ArrayList<Radio>) {
                        if (radio.name.lowercase(Locale.getDefault()).contains(lowerCase)) {
                            adapter.filteredRadios.add(radio)
                        }
                    }
                } else {
                    adapter.filteredRadios?.addAll(adapter.allRadios)
                }
                adapter.ʾ()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return true
    }
}
