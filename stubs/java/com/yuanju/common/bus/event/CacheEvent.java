// Stand-in for the maker's MVVM base library (not served): a clean result or a due refresh, by
// type (clean 1, memory 2, net 3, battery 4) and source.
package com.yuanju.common.bus.event;

public class CacheEvent {

    private final int type;
    private final String from;

    public CacheEvent(int type, String from) {
        this.type = type;
        this.from = from;
    }

    public int getType() {
        return type;
    }

    public String getFrom() {
        return from;
    }
}
