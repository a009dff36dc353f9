/*
 * StringPair with two more strings, tag and extra, both stored as given.
 */
package app.security;

public final class TaggedPair extends StringPair {
	public final String extra;

	public final String tag;

	public TaggedPair(String name, String value, String tag, String extra) {
		super(name, value);
		this.tag = tag;
		this.extra = extra;
	}
}
