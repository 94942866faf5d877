/*
 * Routes search-box text to one of three screens, chosen by the integer kind fixed at
 * construction. Each screen's radios are then filtered by whether their stream URL contains the
 * query, ignoring case. The target is cast to the screen type that the kind implies, and that cast
 * sits outside the try blocks, so a kind paired with the wrong target throws. The list and
 * category paths rebuild the adapter's items in place from its cached copy, then refresh the
 * adapter.
 */
package app.ui2

import androidx.appcompat.widget.SearchView
import app.ui.FavoritesFragment
import app.ui.RadioListFragment
import com.telvanex.radio.east.timor.activities.ActivityCategoryDetails
import com.telvanex.radio.east.timor.models.Radio
import java.util.ArrayList
import java.util.Locale

open class KindDispatcher :
    SearchView.OnQueryTextListener {

    @JvmField
    val kind: Int

    @JvmField
    val target: Any?

    constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    final override fun onQueryTextSubmit(query: String): Boolean {
        println("search query submit")
        // Submit counts as handled only for kind 18, and the query text itself is ignored.
        return kind == 18
    }

    /**
     * Kind 18 filters a category screen, 19 filters the favourites, and any other kind filters the
     * radio list screen. Only the category filter returns true.
     */
    final override fun onQueryTextChange(s: String): Boolean {
        return when (kind) {
            18 -> filterCategoryRadios(s)
            19 -> filterFavorites(s)
            else -> filterRadioList(s)
        }
    }

    private fun filterRadioList(s: String): Boolean {
        println("tap")
        val screen = (target as RadioListFragment)
        // With an empty source list nothing is filtered and the adapter keeps whatever it showed
        // before.
        if (screen.radioList.size != 0) {
            val adapter = screen.adapter
            try {
                val lowerCase = s.lowercase(Locale.getDefault())
                // Because items is cleared and refilled from cachedItems on every change, typing
                // "a" then "ab" filters the whole cache for "ab", not the earlier "a" results.
                adapter.items?.clear()
                if (lowerCase.isNotEmpty()) {
                    for (radio in adapter.cachedItems as ArrayList<Radio>) {
                        // Both sides are lowercased with the default locale, so the query "FM"
                        // matches a URL containing "fm".
                        if (radio.streamUrl.lowercase(Locale.getDefault()).contains(lowerCase)) {
                            adapter.items.add(radio)
                        }
                    }
                } else {
                    // An empty query puts every cached radio back.
                    adapter.items?.addAll(adapter.cachedItems)
                }
                adapter.notifyDataSetChanged()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return false
    }

    private fun filterFavorites(s: String): Boolean {
        println("tap")
        val screen = (target as FavoritesFragment)
        // No radios leaves the previous results showing; an empty query matches them all. Otherwise the adapter
        // gets a new list, not an edited one.
        if (screen.favorites.size != 0) {
            try {
                val list = ArrayList<Radio>()
                for (radio in screen.favorites) {
                    if (radio.streamUrl.lowercase(Locale.getDefault()).contains(s.lowercase(Locale.getDefault()))) {
                        list.add(radio)
                    }
                }
                val adapter = screen.adapter
                // Without an adapter the filtered list is built and then dropped.
                if (adapter != null) {
                    adapter.radios = list
                    adapter.notifyDataSetChanged()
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
        // Same in-place refill from cachedItems as the radio list path.
        if (activity.items.size != 0) {
            val adapter = activity.adapter
            try {
                val lowerCase = s.lowercase(Locale.getDefault())
                adapter.items?.clear()
                if (lowerCase.isNotEmpty()) {
                    for (radio in adapter.cachedItems as ArrayList<Radio>) {
                        if (radio.streamUrl.lowercase(Locale.getDefault()).contains(lowerCase)) {
                            adapter.items.add(radio)
                        }
                    }
                } else {
                    adapter.items?.addAll(adapter.cachedItems)
                }
                adapter.notifyDataSetChanged()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return true
    }
}
