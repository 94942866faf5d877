package analytics;

import com.google.android.gms.internal.measurement.zzft;
import com.google.android.gms.internal.measurement.zzou;
import com.google.android.gms.measurement.internal.zzae;
import com.google.android.gms.measurement.internal.zzbh;

import app.base.ConfigBase;
import app.collection.FilterMap;
import app.collection.ListMap;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;
import java.util.Map;

/**
 * Per-filter results for one name: pass bits for events and properties, the latest timestamp per
 * filter, and a list of sequence timestamps per filter.
 */
public final class FilterState {

    public final BitSet eventFilters;
    public final BitSet propertyFilters;
    public final FilterBuilder parent;
    public final Map timestamps;
    public final FilterMap listTimestamps;
    public zzft.zzl config;
    public final boolean enabled;
    public final String filterName;

    public final void applyEvent(FilterEvent filterEvent) {
        // Results are written only when present. A null result leaves the existing bit unchanged.
        int filterNumber = filterEvent.getFilterId();
        Boolean propBool = filterEvent.propertyResult;
        if(propBool != null)
            this.propertyFilters.set(filterNumber, propBool.booleanValue());

        propBool = filterEvent.eventResult;
        if(propBool != null)
            this.eventFilters.set(filterNumber, propBool.booleanValue());

        Long eventTimestamp = filterEvent.timestamp;
        if(eventTimestamp != null) {
            // keep the latest timestamp per filter, in seconds
            Integer key = Integer.valueOf(filterNumber);
            Map timestampMap = this.timestamps;
            long seconds = eventTimestamp.longValue() / 1000L;

            eventTimestamp = (Long) timestampMap.get(key);
            // Equal or older values are ignored. For example, 5,999 ms becomes 5 s, which replaces
            // a stored 4 but not a stored 5.
            if(eventTimestamp == null || seconds > eventTimestamp.longValue())
                timestampMap.put(key, Long.valueOf(seconds));
        }

        eventTimestamp = filterEvent.sequenceTimestamp;
        // Without a sequence timestamp, the list for this filter is not created or touched.
        if(eventTimestamp == null)
            return;

        ListMap list = this.listTimestamps;
        Integer key = Integer.valueOf(filterNumber);
        List keyList = (List) list.getOrDefault(key, null);
        if(keyList == null) {
            keyList = new ArrayList<>();
            list.put(key, keyList);
        }

        // A resetting event empties the list before its own timestamp is added.
        if(filterEvent.resetsTimestamps()) {
            keyList.clear();
        }

        zzou.ʻ();
        zzae appConfig = ((ConfigBase) parent).getConfig();
        // When the config flag is on for this name, a replacing event also empties the list.
        if((appConfig.ⁱ(filterName, zzbh.ʻˏ)) &&
                (filterEvent.replacesTimestamps())) {
            keyList.clear();
        }

        zzou.ʻ();
        appConfig = ((ConfigBase) parent).getConfig();
        // With the flag on, each second appears at most once per list. Without it, duplicates are
        // appended.
        if(appConfig.ⁱ(filterName, zzbh.ʻˏ)) {
            long time = filterEvent.sequenceTimestamp / 1000L;
            if(!keyList.contains(time))
                keyList.add(time);
        }
        else {
            keyList.add(filterEvent.sequenceTimestamp / 1000L);
        }
    }

    public FilterState(FilterBuilder parent, String filterName, zzft.zzl config,
                       BitSet eventFilters, BitSet propertyFilters,
                       FilterMap timestamps, FilterMap listTimestamps) {
        this.parent = parent;
        this.filterName = filterName;
        this.eventFilters = eventFilters;
        this.propertyFilters = propertyFilters;
        this.timestamps = timestamps;
        // The given list map is not kept. Each of its entries becomes a new one-element list.
        this.listTimestamps = new FilterMap();
        for(Integer key: (Iterable<Integer>) listTimestamps.keySet()) {
            ArrayList list = new ArrayList<>();
            list.add((Long) listTimestamps.getOrDefault(key, null));
            this.listTimestamps.put(key, list);
        }

        // States built from stored data are disabled. Only the two-argument constructor enables a
        // state.
        this.enabled = false;
        this.config = config;
    }

    /**
     * Fresh state with empty bit sets and maps and no config.
     */
    public FilterState(FilterBuilder filter, String event) {
        this.parent = filter;
        this.filterName = event;
        this.enabled = true;
        this.eventFilters = new BitSet();
        this.propertyFilters = new BitSet();
        this.timestamps = new FilterMap();
        this.listTimestamps = new FilterMap();
    }
}
