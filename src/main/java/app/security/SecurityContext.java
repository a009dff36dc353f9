package app.security;

import app.holders.MasterKeyHolder;
import app.checks.CheckConfig;

public final class SecurityContext{
   public final MasterKeyHolder logger;
   public final CheckConfig channel;
   public final ComponentFactory config;
   public final  boolean debuggable;
   public final ThreatReporter reporter;
   public SecurityContext(ComponentFactory config, MasterKeyHolder logger, String appId, CheckConfig channel, ReportConfig reportConfig){
      this.config = config;
      // True exactly when appId is non-null.
      this.debuggable = appId != null;
      this.logger = logger;
      this.channel = channel;
      // Each new context creates a ThreatReporter, which loads the native library if needed and
      // starts a scheduler thread.
      this.reporter = new ThreatReporter(channel, appId, reportConfig);
   }
}
