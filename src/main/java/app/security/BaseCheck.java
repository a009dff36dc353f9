package app.security;

import app.checks.BroadcastSender;
import app.checks.CheckBinder;
import app.checks.CheckState;

/**
 * A BaseRequest that also keeps its sender as state, the name its checks read (BackupStep's own
 * factory field is its ComponentFactory).
 */
public abstract class BaseCheck extends BaseRequest {
    public final CheckState state;

    public BaseCheck(SecurityContext context, CheckBinder handler, BroadcastSender sender) {
        super(context, handler, sender);
        this.state = sender;
    }
}
