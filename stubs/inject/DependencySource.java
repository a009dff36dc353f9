// Stands in for the inject library's provider of one dependency.
package inject;

public interface DependencySource {
    Object get();
}
