// Stands in for the services library's parcel helper constants.
package binding;

public final class ParcelHelper {
    public static final int flag = 0;
}
