/*
 * Turns one byte into a string so that digest bytes can be joined: invoke narrows a Number to a
 * byte and formats it with a fixed pattern. PermissionScanTask passes the shared INSTANCE to
 * ArrayUtils.joinToString.
 */
package app.security;

import app.strings.StringCodec;
import app.function.UnaryFunction;
import app.lambda.BaseLambda;
import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

public final class ByteFormatter extends BaseLambda implements UnaryFunction {
    public static final ByteFormatter INSTANCE = new ByteFormatter(1);

    @Override
    public final Object invoke(Object value) {
        // byteValue keeps only the low eight bits, so a Number of 300 arrives here as 44.
        byte b = ((Number) value).byteValue();
        String formatted = String.format(StringCodec.decode(StringCodec.fromHex("9E44A8EA")), Arrays.copyOf(new Object[]{b}, 1));
        Intrinsics.checkNotNullExpressionValue(formatted, StringCodec.decode(StringCodec.fromHex("DD1BE8FFBAD79190965FA53FE13DF4CC6D5BF7")));
        return formatted;
    }

    public ByteFormatter(int arity) {
        super(arity);
    }
}
