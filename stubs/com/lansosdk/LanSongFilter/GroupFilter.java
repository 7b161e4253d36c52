// Stand-in for the LanSong SDK (native video engine, not served by any registry): lets the project's code run; renders nothing.
package com.lansosdk.LanSongFilter;

import java.util.ArrayList;
import java.util.List;

/** Filters applied one after another. */
public class GroupFilter extends BaseFilter {
    private final List<BaseFilter> filters = new ArrayList<>();

    public void addFilter(BaseFilter filter) {
        filters.add(filter);
    }

    public List<BaseFilter> getFilters() {
        return filters;
    }

    public BaseFilter getFirstFilter() {
        return filters.isEmpty() ? null : filters.get(0);
    }

    public BaseFilter getSecondFilter() {
        return filters.size() < 2 ? null : filters.get(1);
    }
}
