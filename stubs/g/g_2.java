// Stands in for the event-script runtime's state: w the original event, x the current one, y created events.
package g;

public class g_2 {
    public Object w;
    public Object x;
    public Object y = new java.util.ArrayList<>();
}
