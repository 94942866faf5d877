package analytics;

import app.collection.FilterMap;

import com.google.android.gms.measurement.internal.zznd;

import java.util.HashSet;

public final class FilterBuilder extends ServiceComponent {
    public String appId;
    public HashSet seenIds;
    public FilterMap filters;
    public Long firstTimestamp;
    public Long lastTimestamp;

    public FilterBuilder(zznd host) {
        super(host);
    }

    @Override
    public final boolean onInitialize() {
        // Always reports false.
        return false;
    }

    /**
     * Returns the state for the filter id, creating and storing one tagged with appId on first
     * use. A key stored with a null value returns null.
     */
    public final FilterState filterFor(Integer filterId) {
        if (this.filters.containsKey(filterId)) {
            return (FilterState) this.filters.getOrDefault(filterId, null);
        } else {
            FilterState state = new FilterState(this, this.appId);
            this.filters.put(filterId, state);
            return state;
        }
    }
}
