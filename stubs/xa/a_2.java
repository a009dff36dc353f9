// Stands in for the plugin channel's result: a error, b not implemented, c success.
package xa;

public interface a_2 {
    void a(String code, String message, Object details);

    void b();

    void c(Object result);
}
