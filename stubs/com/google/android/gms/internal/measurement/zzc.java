// Stands in for the measurement library's event-script error.
package com.google.android.gms.internal.measurement;

public class zzc extends Exception {
    public zzc(String message, Throwable cause) {
        super(message, cause);
    }
}
