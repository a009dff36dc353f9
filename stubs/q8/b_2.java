// Stand-in for the outside component container interface (obfuscated q8.b_2): typed lookups.
package q8;

import java.util.Set;

public interface b_2 {
    Object a(Class type);

    r9.c_2 b(p_2 qualified);

    Set c(p_2 qualified);

    r9.c_2 d(Class type);

    r9.b_2 e(p_2 qualified);

    r9.c_2 f(p_2 qualified);

    Object g(p_2 qualified);
}
