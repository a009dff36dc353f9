/*
 * Sends a string message as a broadcast through the f1.c_2 instance obtained from the context,
 * gated by an optional status code that send interprets.
 */
package app.checks;

import android.content.Context;
import android.content.Intent;

import app.init.Initializer;
import app.storage.StateStore;
import app.strings.StringCodec;

public final class BroadcastSender implements CheckState {

    static {
        Initializer.log("EF35D6C19EE0E6ADB07099", "F2C7AC21947B6DAD91");
    }

    public final f1.c_2 localBroadcastManager;
    public final ValueProvider stateSource;
    public final FlagHolder storage;

    public BroadcastSender(Context context, ValueProvider stateSource, StateStore storage) {
        localBroadcastManager = f1.c_2.a(context);
        this.stateSource = stateSource;
        this.storage = storage;
    }

    // A null status sends, 0 suppresses, 1 sends, anything else is logged
    public final void send(Integer status, String message) {
        if (status == null) {
            sendIntent(message);
            return;
        }

        // Unboxing here only happens with a non-null status, because the null case has already
        // returned above.
        switch (status) {
            case 0:
                break;
            case 1:
                sendIntent(message);
                break;
            default:
                Initializer.log("DD06FFF789E2EAB4", "EE5981CDCFF018B7324D312514527ECF89E7B8C90EBD");
                break;
        }
    }

    public final void sendIntent(String message) {
        // The action and the extra key are decoded from hex on every call; they use the same hex
        // strings passed to Initializer.log in the static block.
        Intent intent = new Intent(StringCodec.decode(StringCodec.fromHex("EF35D6C19EE0E6ADB07099")));
        intent.putExtra(StringCodec.decode(StringCodec.fromHex("F2C7AC21947B6DAD91")), message);
        localBroadcastManager.b(intent);
    }
}
