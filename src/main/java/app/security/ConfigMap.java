/*
 * Holds one HashMap picked by a kind code at construction: kinds 1 and 2 get the default capacity,
 * and any other kind starts with capacity 10.
 */
package app.security;

import java.util.HashMap;

public final class ConfigMap {
    public final HashMap map;
    
    public ConfigMap(final int kind) {
        switch (kind) {
            default: {
                this.map = new HashMap(10);
                break;
            }
            case 2: {
                this.map = new HashMap();
                break;
            }
            case 1: {
                this.map = new HashMap();
                break;
            }
        }
    }
}
