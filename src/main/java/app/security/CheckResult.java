/*
 * Holds three pass flags, from native, Java and shell checks, and derives two verdicts from them.
 */
package app.security;

import app.strings.StringCodec;

public final class CheckResult {
    public final boolean nativeOk;
    public final boolean javaOk;
    public final boolean shellOk;
    /**
     * Null until a caller assigns it; nothing in this class reads it.
     */
    public Long timestamp = null;

    public CheckResult(boolean nativeOk, boolean javaOk, boolean shellOk) {
        this.nativeOk = nativeOk;
        this.javaOk = javaOk;
        this.shellOk = shellOk;
    }

    public final boolean isPassed() {
        // Both sides are decoded constants, so the same branch is taken on every call.
        if (StringCodec.decode(StringCodec.fromHex("D915E9FBB8")).contains(StringCodec.decode(StringCodec.fromHex("DD01F6FE")))) {
            return !(nativeOk && javaOk);
        } else {
            return !nativeOk;
        }
    }

    public final boolean hasFailure() {
        // Only this verdict looks at shellOk; for example (true, true, false) gives isPassed false
        // on either branch but hasFailure true.
        return !nativeOk || !javaOk || !shellOk;
    }

}
