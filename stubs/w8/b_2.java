// Stands in for the crash reporter's report with its session id b.
package w8;

public class b_2 {
    public final String b;

    public b_2(String b) {
        this.b = b;
    }
}
