// Stands in for the measurement library's event message builder: w the message being built.
package app.holders;

public class i3_2 {
    public j3_2 w = new j3_2();
    private boolean built;

    /** Copies the message before a change once it has been handed out. */
    public void f() {
        if (built) {
            j3_2 copy = new j3_2();
            copy.timestamp = w.timestamp;
            copy.params.addAll(w.params);
            w = copy;
            built = false;
        }
    }

    public void j(m3_2 param) {
        f();
        w.params.add(param.param);
    }

    public Object d() {
        built = true;
        return w;
    }
}
