// Stands in for the loader library's result: status 0 with a value, or a failure status.
package loading;

public final class LoadResult {
    public final int status;
    public final Object value;

    public LoadResult(int status, Object value) {
        this.status = status;
        this.value = value;
    }
}
