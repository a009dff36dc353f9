// Stand-in for the outside performance monitor (obfuscated z9.c_2): kept with the seven parts it is built from.
package z9;

public final class c_2 {
    public final j8.g_2 a;
    public final r9.c_2 b;
    public final s9.d_2 c;
    public final r9.c_2 d;
    public final com.google.firebase.perf.config.RemoteConfigManager e;
    public final ba.a_2 f;
    public final com.google.firebase.perf.session.SessionManager g;

    public c_2(j8.g_2 a, r9.c_2 b, s9.d_2 c, r9.c_2 d, com.google.firebase.perf.config.RemoteConfigManager e, ba.a_2 f, com.google.firebase.perf.session.SessionManager g) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
    }
}
