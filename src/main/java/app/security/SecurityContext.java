/*
 * Bundles the collaborators that one security context shares, and builds its ThreatReporter from
 * the channel, app id and report settings.
 */
package app.security;

import app.holders.MasterKeyHolder;
import app.checks.CheckConfig;

public final class SecurityContext{
   public final MasterKeyHolder keyHolder;
   public final CheckConfig channel;
   public final ComponentFactory config;
   public final  boolean hasAppId;
   public final ThreatReporter reporter;
   public SecurityContext(ComponentFactory config, MasterKeyHolder keyHolder, String appId, CheckConfig channel, ReportConfig reportConfig){
      this.config = config;
      // Only null counts as absent; an empty appId still sets hasAppId to true.
      this.hasAppId = appId != null;
      this.keyHolder = keyHolder;
      this.channel = channel;
      // Each new SecurityContext creates its own ThreatReporter, and with it a new scheduled
      // thread.
      this.reporter = new ThreatReporter(channel, appId, reportConfig);
   }
}
