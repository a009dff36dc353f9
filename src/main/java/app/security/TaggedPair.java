package app.security;

public final class TaggedPair extends StringPair {
	public final String extra;

	public final String tag;

	/**
	 * The first two arguments become name and value, the third becomes tag and the fourth becomes
	 * extra.
	 */
	public TaggedPair(String param, String value, String v, String e) {
		super(param, value);
		this.tag = v;
		this.extra = e;
	}
}
