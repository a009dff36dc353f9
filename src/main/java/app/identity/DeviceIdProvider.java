/*
 * Exposes, through a single shared instance, the int that db.IdStore.readId returns.
 */
package app.identity;

public final class DeviceIdProvider {

    public static final DeviceIdProvider INSTANCE = new DeviceIdProvider();

    public final int getId() {
        return db.IdStore.readId();
    }
}
