// Stands in for the inject library's instance factory.
package factory;

public interface InstanceFactory {
    Object get();
}
