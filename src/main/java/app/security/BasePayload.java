package app.security;

import app.holders.MasterKeyHolder;
import app.storage.StateStore;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The part every payload carries: the recorded check results of the config map and the state
 * flags of the key holder's StateStore. owner is the ComponentFactory whose payload text goes
 * into the reporter's header.
 */
public abstract class BasePayload {
    public final ComponentFactory owner;
    public final MasterKeyHolder keyHolder;
    public final ConfigMap configMap;

    public BasePayload(ComponentFactory owner, MasterKeyHolder keyHolder, ConfigMap configMap, boolean canSend) {
        this.owner = owner;
        this.keyHolder = keyHolder;
        this.configMap = configMap;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        if (configMap != null) {
            JSONObject checks = new JSONObject();
            // Checks record into the same map under its lock.
            synchronized (configMap) {
                for (Object entry : configMap.map.entrySet()) {
                    Map.Entry e = (Map.Entry) entry;
                    checks.put((String) e.getKey(), ((DeviceStatePayload) e.getValue()).toJson());
                }
            }
            json.put("checks", checks);
        }
        if (keyHolder != null && keyHolder.secondary instanceof StateStore) {
            json.put("flags", ((StateStore) keyHolder.secondary).flags);
        }
        return json;
    }
}
