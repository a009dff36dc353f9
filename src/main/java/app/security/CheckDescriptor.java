/*
 * Abstract base that keeps an options factory and an enabled flag, both set once by the
 * constructor and readable by subclasses and callers. Its static block decodes nine strings when
 * the class loads and keeps none of them.
 */
package app.security;

import app.strings.StringCodec;

public abstract class CheckDescriptor {
    /**
     * Final, so a subclass cannot replace it after construction; null is not rejected.
     */
    public final ComponentFactory options;
    public final boolean enabled;

    static {
        StringCodec.decode(StringCodec.fromHex("D21AE9E6BACDDA81B752"));
        StringCodec.decode(StringCodec.fromHex("C810F1C4BED1CA8D9158"));
        StringCodec.decode(StringCodec.fromHex("DF11ECFBB8C6F08A9859"));
        StringCodec.decode(StringCodec.fromHex("DF11ECFBB8C6F080"));
        StringCodec.decode(StringCodec.fromHex("CB18FBE6BDCCCB89"));
        StringCodec.decode(StringCodec.fromHex("D417F9E7A9C6D7879B"));
        StringCodec.decode(StringCodec.fromHex("DE0CEEF7A9CDD888B752"));
        StringCodec.decode(StringCodec.fromHex("D71BFDF5B2CDDEB78D5A867AAF79FCD06D"));
        StringCodec.decode(StringCodec.fromHex("C20DE3EBF6EEF4C99A52F147E65FDD846745E4164D87A1E0EC8F7D32BD"));
    }

    /**
     * Stores both arguments as given, with no validation.
     */
    public CheckDescriptor(ComponentFactory options, boolean enabled) {
        this.options = options;
        this.enabled = enabled;
    }
}
