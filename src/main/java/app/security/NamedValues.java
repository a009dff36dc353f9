/*
 * Pairs a name with an optional string array and compares instances by content, not by array
 * identity. equals requires the exact same class, names equal under a null-tolerant comparison,
 * and arrays that are both null or match element by element. hashCode combines the same two parts,
 * so equal instances hash alike.
 */
package app.security;

import java.util.Arrays;

import app.strings.StringCodec;
import kotlin.jvm.internal.Intrinsics;

public final class NamedValues {
    public final String name;
    public final String[] values;

    public NamedValues(String name, String[] values) {
        StringCodec.decode(StringCodec.parseHex("D515F7F7"));
        this.name = name;
        this.values = values;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        Class type;
        if (other == null) {
            type = null;
        } else {
            type = other.getClass();
        }
        // A null argument yields a null type and is rejected here, before the cast.
        if (!Intrinsics.areEqual(NamedValues.class, type)) {
            return false;
        }
        Intrinsics.checkNotNull(other, StringCodec.decode(StringCodec.parseHex("D501F6FEFBC0D88A9059A233A372B5DD6B5BAA454AC6D2DDD0B2030F9230E985CF0DEAF7FBC0D689D057BE76A073FCCA6F4BF0115FC581D6DC835D048429F7CCCF0DB4E1BEC0CC969742AF3DA47AE0D26B5CB11710F980DCCFB95C159E")));
        NamedValues that = (NamedValues) other;
        if (!Intrinsics.areEqual(this.name, that.name)) {
            return false;
        }
        if (values != null) {
            String[] otherValues = that.values;
            if (otherValues == null) {
                return false;
            }
            // Elements are compared in order: {"a","b"} does not equal {"b","a"}.
            if (!Arrays.equals(values, otherValues)) {
                return false;
            }
        } else {
            if (that.values != null) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Requires a non-null name.
        int nameHash = this.name.hashCode();
        // For name "x" and null values: 120 * 31 + 0 = 3720.
        return (nameHash * 31) + (values != null ? Arrays.hashCode(values) : 0);
    }

    @Override
    public final String toString() {
        // Array contents are printed through Arrays.toString, for example [a, b], so two instances
        // with equal arrays print the same.
        return StringCodec.decode(StringCodec.parseHex("EB06F5E2BED1CD9DD658B77EA42A")) + this.name + StringCodec.decode(StringCodec.parseHex("9754ECF3B7D6DCD9")) + Arrays.toString(this.values) + ")";
    }
}
