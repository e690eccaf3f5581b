/*
 * Collects filter state for one app id. One bit set records which boolean filters were given a
 * value and the other records those values; one map holds the latest timestamp per filter id and
 * another holds a list of timestamps per id. update merges one FilterUpdate into these structures.
 * toProto writes them out as a result proto with the filter id, the complete flag and any previous
 * state. A fresh state starts complete, a restored one starts incomplete, and the owner's host
 * config decides per app id how list timestamps are cleared and deduplicated.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class FilterState {
    public final FilterManager owner;
    public BitSet booleanSet;
    public BitSet booleanValues;
    /**
     * True only for a state built by the first constructor; the restoring constructor sets it to
     * false, and toProto copies it out.
     */
    public boolean complete;
    public String appId;
    public FilterStateProto previousState;
    public Map<Integer, Long> timestamps;
    public Map<Integer, List<Long>> timestampLists;

    public FilterState(FilterManager filterManager, String appId, FilterContext context) {
        this.owner = filterManager;
        this.appId = appId;
        this.complete = true;
        this.booleanValues = new BitSet();
        this.booleanSet = new BitSet();
        this.timestamps = new CompactArrayMap<>();
        this.timestampLists = new CompactArrayMap<>();
    }

    /**
     * Restores state from saved parts. The bit sets and the timestamp map are used as given, not
     * copied. Each single saved value in timestampValues becomes a one-element list, so {3 → 42}
     * gives list 3 = [42].
     */
    public FilterState(FilterManager filterManager, String appId, FilterStateProto previousState, BitSet booleanValues, BitSet booleanSet, Map timestamps, Map timestampValues, FilterContext context) {
        this.owner = filterManager;
        this.appId = appId;
        this.booleanValues = booleanValues;
        this.booleanSet = booleanSet;
        this.timestamps = timestamps;
        this.timestampLists = new CompactArrayMap<>();
        for (Integer num : (Set<Integer>) timestampValues.keySet()) {
            List<Long> arrayList = new ArrayList<>();
            arrayList.add((Long) timestampValues.get(num));
            this.timestampLists.put(num, arrayList);
        }
        this.complete = false;
        this.previousState = previousState;
    }

    public final void update(@NonNull FilterUpdate filterUpdate) {

        int filterId = filterUpdate.getFilterId();
        Boolean isSet = filterUpdate.isSet;
        if (isSet != null) {
            // A null isSet or value leaves that bit as it was, so an update can change presence
            // and value independently.
            this.booleanSet.set(filterId, isSet);
        }

        Boolean value = filterUpdate.value;
        if (value != null) {
            this.booleanValues.set(filterId, value);
        }

        if (filterUpdate.timestamp != null) {
            Long current = this.timestamps.get(filterId);
            // The timestamp is divided by 1000 with integer division and stored only if it is
            // larger than the current one. With 7 stored, 8500 becomes 8 and replaces it, while
            // 7900 becomes 7 and is dropped.
            long seconds = filterUpdate.timestamp / 1000;
            if (current == null || seconds > ((long) current.longValue())) {
                this.timestamps.put(Integer.valueOf(filterId), seconds);
            }
        }
        if (filterUpdate.listTimestamp != null) {
            List<Long> list = this.timestampLists.get(filterId);
            if (list == null) {
                list = new ArrayList<>();
                this.timestampLists.put(filterId, list);
            }
            // A reset update empties the list before the new entry is added, so afterwards the
            // list holds only this update's timestamp.
            if (filterUpdate.isReset()) {
                list.clear();
            }

            // The flag loader is made ready before each config read.
            FeatureFlagLoader.ensureLoaded();

            if (this.owner.host.getConfig().isEnabled(this.appId, KeyHolder.FILTER_LIST_FLAG) && filterUpdate.isFlaggedReset()) {
                list.clear();
            }

            FeatureFlagLoader.ensureLoaded();
            // With the flag on, each timestamp is kept only once
            if (this.owner.host.getConfig().isEnabled(this.appId, KeyHolder.FILTER_LIST_FLAG)) {
                Long listSeconds = filterUpdate.listTimestamp / 1000;
                if (!list.contains(listSeconds)) {
                    list.add(listSeconds);
                }
            } else {
                // With the flag off, the same value can be added more than once; two updates of
                // 3000 give [3, 3].
                list.add(filterUpdate.listTimestamp / 1000);
            }
        }
    }

    @NonNull
    public final FilterResultProto toProto(int i) {
        FilterResultBuilder resultBuilder = FilterResultProto.newBuilder();
        resultBuilder.setFilterId(i);
        resultBuilder.setComplete(this.complete);
        if (this.previousState != null) {
            resultBuilder.setPreviousState(this.previousState);
        }
        FilterStateBuilder stateBuilder = FilterStateProto.newBuilder();
        // Each bit set is turned into a list of longs by BitSetUtils.
        stateBuilder.addAllValueBits(BitSetUtils.toLongList(this.booleanValues));
        stateBuilder.addAllPresenceBits(BitSetUtils.toLongList(this.booleanSet));
        List list = null;
        if (this.timestamps != null) {
            list = new ArrayList(this.timestamps.size());
            for (Integer num : this.timestamps.keySet()) {
                int intValue = num;
                Long l = this.timestamps.get(intValue);
                // Map entries with a null value are skipped.
                if (l != null) {
                    TimestampEntryBuilder entryBuilder = TimestampEntryProto.newBuilder();
                    entryBuilder.setIndex(intValue);
                    entryBuilder.setTimestamp(l);
                    list.add((TimestampEntryProto) entryBuilder.build());
                }
            }
        }
        if (list != null) {
            stateBuilder.addAllTimestamps(list);
        }
        // A null list map writes an empty list. Otherwise every filter id gets an entry, and an id
        // whose list is null gets an entry with no timestamps.
        if (this.timestampLists == null) {
            list = Collections.emptyList();
        } else {
            list = new ArrayList(this.timestampLists.size());
            for (Integer num2 : this.timestampLists.keySet()) {
                TimestampListBuilder listBuilder = TimestampListProto.newBuilder();
                listBuilder.setIndex(num2);
                List list3 = this.timestampLists.get(num2);
                if (list3 != null) {
                    // The sort happens in place, so toProto also reorders the stored lists.
                    Collections.sort(list3);
                    listBuilder.addAllTimestamps(list3);
                }
                list.add((TimestampListProto) listBuilder.build());
            }
        }
        stateBuilder.addAllTimestampLists(list);
        resultBuilder.setCurrentState(stateBuilder);
        return (FilterResultProto) resultBuilder.build();
    }

    /**
     * Returns the live bit set, not a copy.
     */
    public static BitSet getBooleanValues(FilterState state) {
        return state.booleanValues;
    }
}
