// Stands in for the services library's API description: the caller name sent with each call.
package binding;

public final class BindingApi {
    public final String callerName;

    public BindingApi(String callerName) {
        this.callerName = callerName;
    }
}
