/*
 * Carries a flagged PackageInfo and its reason text across a Parcel, writing and reading the two
 * fields in the same order.
 */
package app.detection;

import android.content.pm.PackageInfo;
import android.os.Parcel;
import android.os.Parcelable;

/** A package the permission scan flagged, with the reason; it travels as a broadcast extra. */
public final class FlaggedPackage implements Parcelable {
    public final PackageInfo packageInfo;
    public final String reason;

    public FlaggedPackage(PackageInfo packageInfo, String reason) {
        this.packageInfo = packageInfo;
        this.reason = reason;
    }

    public static final Creator<FlaggedPackage> CREATOR = new Creator<FlaggedPackage>() {
        @Override
        public FlaggedPackage createFromParcel(Parcel in) {
            // Reads in the order writeToParcel writes: the typed PackageInfo first, then the
            // reason string. Changing one side alone makes the other misread.
            return new FlaggedPackage(in.readTypedObject(PackageInfo.CREATOR), in.readString());
        }

        @Override
        public FlaggedPackage[] newArray(int size) {
            return new FlaggedPackage[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no content flags.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeTypedObject(packageInfo, flags);
        out.writeString(reason);
    }
}
