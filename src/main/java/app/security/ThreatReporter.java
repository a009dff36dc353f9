/*
 * Sends security events through a native call after building a JSON body, an endpoint and a
 * header. The static initializer loads a native library whose name is decoded at class load, and
 * each constructor starts its own scheduled thread running a PeriodicTask on this reporter.
 * reportEvent serializes the event, may skip it depending on the channel's scan context, and then
 * passes the JSON, endpoint, app id and header to Natives.a.e.
 */
package app.security;

import android.app.KeyguardManager;

import com.aheaditec.talsec_security.security.Natives;

import java.util.LinkedList;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

import app.checks.CheckConfig;
import app.common.HandlerWrapper;
import app.strings.StringCodec;
import tasks.PeriodicTask;
import kotlin.jvm.internal.Intrinsics;

public final class ThreatReporter{
   public static final int DEFAULT_MODE;
   public final LinkedList pending;
   public final String appId;
   public final CheckConfig channel;
   static{
      // Assigned in the static block rather than at its declaration, so it is not a compile-time
      // constant and is read at run time.
      DEFAULT_MODE = 0;
      System.loadLibrary(StringCodec.decode(StringCodec.fromHex("D818F3F0")));
   }

   public ThreatReporter(CheckConfig channel, String appId, ReportConfig config) {
      this.pending = new LinkedList();
      this.appId = appId;
      this.channel = channel;
      // The task first runs after 1 second and then every 5 seconds, timed from the start of each
      // run. With a single thread, runs never overlap.
      Executors.newSingleThreadScheduledExecutor().scheduleAtFixedRate(new PeriodicTask(18, this), 1L, 5L, TimeUnit.SECONDS);
   }

   public final void reportEvent(BasePayload event) {
      // Only JSONException is caught. A ClassCastException from the cast below or a failure inside
      // the native call propagates to the caller.
      try {
         HandlerWrapper scanContext = this.channel.scanContext;
         String eventJson = event.toJson().toString();
         // Both operands are constants, so the same branch is taken on every call.
         if (!StringCodec.decode(StringCodec.fromHex("C911F6F7BAD0DC")).equals(StringCodec.decode(StringCodec.fromHex("DF11F8E7BC")))) {
            switch (scanContext.kind) {
               case 22 -> {
                  // Nothing is reported while the device has no secure lock screen.
                  if (!((KeyguardManager) scanContext.target).isKeyguardSecure()) {
                     return;
                  }
               }
               default -> {
               }
            }

            // channel.enabled alone selects which of the two encoded endpoints is passed to the
            // native call.
            String endpoint = this.channel.enabled
                  ? StringCodec.decode(StringCodec.fromHex("D300EEE2A89996CB8F43B361B839F4CA634CBB134D8791DCD2F35A0D973DE3D2"))
                  : StringCodec.decode(StringCodec.fromHex("D300EEE2A89996CB8F43B361B839F4CA634CBB134D8791DCD2F35A0D833DE3D2"));
            String header = String.format(StringCodec.decode(StringCodec.fromHex("E830D1BF92C7DC8A8A5FB07AA465AF9E2F5B")),
                  event.owner.getPayload());
            // Throws NullPointerException if eventJson is null, before the native call runs.
            Intrinsics.checkNotNullExpressionValue(eventJson, StringCodec.decode(StringCodec.fromHex("DF15EEF3")));
            Natives.a.e(eventJson, endpoint, appId, header);
         } else {
            StringCodec.decode(StringCodec.fromHex("F73BDD"));
         }
      } catch (JSONException e) {

      }

   }
}
