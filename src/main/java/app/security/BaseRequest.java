package app.security;

import app.checks.CheckState;
import app.checks.EventQueue;
import app.checks.CheckBinder;
import app.checks.BroadcastSender;
import app.strings.StringCodec;

public abstract class BaseRequest extends EventQueue{
   public final CheckBinder handler;
   public final CheckState listener;
   static{
      // The decoded value is discarded; the call runs only during class initialization.
      StringCodec.decode(StringCodec.fromHex("D31BF5F9A8"));
   }

   /**
    * A BroadcastSender is stored in a field declared as CheckState, so only that interface is
    * visible through it.
    */
   public BaseRequest(SecurityContext context, CheckBinder handler, BroadcastSender listener){
      super(context);
      this.handler = handler;
      this.listener = listener;
   }
}
