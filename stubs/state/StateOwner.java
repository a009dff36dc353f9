// Stands in for the media library's state owner.
package state;

public interface StateOwner {
}
