/*
 * Writes two flags to a CheckBinder and sends notices through a BroadcastSender. initialize calls
 * syncState, which reads the enabled state from the HandlerWrapper, stores it under the state key,
 * and sends with code 1 when it is false. updateSetting stores the updated key and sends with code
 * 0 only when it is true. Loading the class registers two strings with Initializer.
 */
package app.security;

import android.content.Context;

import app.checks.BroadcastSender;
import app.checks.CheckBinder;
import app.checks.CheckState;
import app.init.Initializer;
import app.strings.StringCodec;
import app.common.HandlerWrapper;

public final class PreferenceSync implements Initializable {
    public final CheckBinder prefs;
    
    public final CheckState host;
    public final HandlerWrapper checker;
    
    static {
        Initializer.register("CB15E9E1B8CCDD81A145B367", "CB0D35BB051CD9A1345A06AF423C449C");
    }
    
    public PreferenceSync(final HandlerWrapper handler, final CheckBinder binder, final BroadcastSender sender) {
        this.prefs = binder;
        this.host = sender;
        this.checker = handler;
    }
    
    @Override
    public void initialize(final Context context) {
        this.syncState();
    }
    
    public void updateSetting(final boolean updated) {
        this.prefs.putFlag(CheckFlags.KEY_UPDATED, updated);
        if (updated) {
            final BroadcastSender sender = (BroadcastSender)this.host;
            // getClass() throws NullPointerException on a null stateSource; here that happens
            // after the flag is written but before the send.
            sender.stateSource.getClass();
            sender.send(0, StringCodec.decode(StringCodec.fromHex("CB0D35BB051CD9A1345A06AF423C449C")));
        }
    }
    
    @Override
    public boolean isReady() {
        return false;
    }
    
    public void syncState() {
        final boolean enabled = this.checker.isEnabled();
        final BroadcastSender sender = (BroadcastSender)this.host;
        // The null check on stateSource runs before the flag is written, so a null source leaves
        // the binder unchanged.
        sender.stateSource.getClass();
        this.prefs.putFlag(CheckFlags.KEY_STATE, enabled);
        if (!enabled) {
            sender.send(1, StringCodec.decode(StringCodec.fromHex("CB15E9E1B8CCDD81A145B367")));
        }
    }
}
