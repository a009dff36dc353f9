/*
 * Gathers JsonWritable items in insertion order; an item equal to one already added is dropped by
 * the LinkedHashSet.
 */
package app.security;

import app.strings.StringCodec;

import java.util.LinkedHashSet;

public final class ItemCollector {
    public final LinkedHashSet entries;
    
    public ItemCollector() {
        this.entries = new LinkedHashSet();
    }
    
    public void addItem(final JsonWritable item) {
        StringCodec.decode(StringCodec.fromHex("D21AF9FBBFC6D790"));
        this.entries.add(item);
    }
    
}
