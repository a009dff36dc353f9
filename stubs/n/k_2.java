// Stands in for the support library's text helper that holds the view a loaded font goes to.
package n;

public class k_2 {
    public g.k_2 w;

    public k_2(g.k_2 w) {
        this.w = w;
    }
}
