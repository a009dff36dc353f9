// Stands in for the support library's Consumer.
package j0;

public interface a_2<T> {
    void accept(T t);
}
