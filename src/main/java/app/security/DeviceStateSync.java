/*
 * Reads a DeviceState from a second CheckBinder built with code 17 and turns it into an enabled
 * flag. It stores that flag in the injected binder under the fallback key, and when the flag is
 * false it sends a notice with code 1 through the BroadcastSender. initialize runs evaluate once,
 * and isReady returns false.
 */
package app.security;

import android.content.Context;

import app.checks.BroadcastSender;
import app.checks.CheckBinder;
import app.checks.CheckState;
import app.strings.StringCodec;

public final class DeviceStateSync implements Initializable {
    
    public final CheckBinder prefs;
    public final CheckBinder fallbackPrefs;
    /**
     * Holds the constructor's BroadcastSender typed as CheckState; setEnabledState casts it back,
     * which holds because only a BroadcastSender is ever assigned here.
     */
    public final CheckState host;
    private static final String TAG;
    
    public DeviceStateSync(final Context context, final CheckBinder binder, final BroadcastSender sender) {
        this.prefs = binder;
        this.host = sender;
        this.fallbackPrefs = new CheckBinder(context, 17);
    }
    
    @Override
    public void initialize(final Context context) {
        this.evaluate();
    }
    
    public void evaluate() {
        final DeviceState state = this.fallbackPrefs.readState();
        boolean enabled = true;
        // ENABLED and ACTIVE leave the flag true; DISABLED and INACTIVE set it false, and the
        // default branch, placed above them, reaches the same assignment.
        switch (state) {
            case ENABLED:
            case ACTIVE: {
                break;
            }
            default: {
                StringCodec.decode(StringCodec.fromHex("F011E3E1AFCCCB81AE44B963A465E1D76F5B"));
                StringCodec.decode(StringCodec.fromHex("EE1AFFEAABC6DA909B52F665A07BE0DB3008"));
                state.toString();
            }
            // Unrecognized states fall through and count as not enabled.
            case DISABLED:
            case INACTIVE: {
                enabled = false;
                break;
            }
        }
        this.setEnabledState(enabled);
    }
    
    public void setEnabledState(final boolean enabled) {
        final BroadcastSender sender = (BroadcastSender)this.host;
        // getClass() throws NullPointerException when stateSource is null, so in that case no flag
        // is written and nothing is sent.
        sender.stateSource.getClass();
        // The flag is stored for both values; only false goes on to the broadcast.
        this.prefs.putFlag(CheckFlags.KEY_FALLBACK, enabled);
        if (!enabled) {
            sender.send(1, StringCodec.decode(StringCodec.fromHex("F323C5F0BAC0D2819A69BD76B864E1D1784D")));
        }
    }
    
    @Override
    public boolean isReady() {
        return false;
    }
    
    static {
        TAG = StringCodec.decode(StringCodec.fromHex("F323C5F0BAC0D2819A69BD76B864E1D1784D"));
    }
}
