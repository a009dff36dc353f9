// Stands in for the inject library's source.
package sources;

public interface Source {
}
