package app.security;

import app.codec.StringCodec;

/**
 * Has no members. Loading the class only decodes three strings and discards them.
 */
public final class SecurityStartup {
    static {
        StringCodec.decode(StringCodec.unpack("D407CCF7A9D0D08B90"));
        StringCodec.decode(StringCodec.unpack("D615F4E7BDC2DA908B44B361"));
        StringCodec.decode(StringCodec.unpack("D61BFEF7B7"));
    }
}
