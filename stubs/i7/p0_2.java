// Stands in for the measurement library's log-safe value wrapper.
package i7;

public class p0_2 {
    private final String value;

    public p0_2(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
