/*
 * Runs three StringCodec decodes when the class is first loaded, from a static initializer that is
 * its only member.
 */
package app.security;

import app.strings.StringCodec;

public final class SecurityStartup {
    static {
        StringCodec.decode(StringCodec.fromHex("D407CCF7A9D0D08B90"));
        StringCodec.decode(StringCodec.fromHex("D615F4E7BDC2DA908B44B361"));
        StringCodec.decode(StringCodec.fromHex("D61BFEF7B7"));
    }
}
