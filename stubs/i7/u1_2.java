// Stands in for the measurement library's consent storage types.
package i7;

public enum u1_2 {
    AD_STORAGE,
    ANALYTICS_STORAGE
}
