// Stands in for a plugin's queued call: a name and its arguments.
package bb;

public class f_2 {
    public final String a;
    public final Object b;

    public f_2(String a, Object b) {
        this.a = a;
        this.b = b;
    }
}
