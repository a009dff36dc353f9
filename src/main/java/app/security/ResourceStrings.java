/*
 * Has no fields or methods; its static initializer only decodes five hex-encoded constants once at
 * class load and discards every result.
 */
package app.security;

import app.strings.StringCodec;

public final class ResourceStrings{
   static{
      // Decoded at class load; the results are not kept.
      StringCodec.decode(StringCodec.fromHex("DA04EADBBFC6D7909750BF76B3"));
      StringCodec.decode(StringCodec.fromHex("D811E8E693C2CA8C"));
      StringCodec.decode(StringCodec.fromHex("DA18EEF7A9CDD8909740B350A465E1F66B5BB6004D"));
      StringCodec.decode(StringCodec.fromHex("D21AE9E6BACFD5858A5FB97D9278E0CC694D"));
      StringCodec.decode(StringCodec.fromHex("DA04EAC4BED1CA8D9158"));
   }
}
