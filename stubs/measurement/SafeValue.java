// Stands in for the measurement library's log-safe value wrapper.
package measurement;

public final class SafeValue {
    public final String value;

    public SafeValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
