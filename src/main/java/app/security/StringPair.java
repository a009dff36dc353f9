/*
 * Base class holding an immutable pair of name and value strings.
 */
package app.security;

public abstract class StringPair {
	/** Name. */
	public final String name;
	/** Value. */
	public final String value;

	public StringPair(String name, String value) {
		this.name = name;
		this.value = value;
	}
}
