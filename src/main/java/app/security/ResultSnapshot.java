/*
 * Takes two info strings and the hash from a DeviceFingerprint, blocking until the hash is set.
 */
package app.security;

import app.strings.StringCodec;

public final class ResultSnapshot {
	/** Session identifier. */
	public final String sessionId;
	/** Label. */
	public final String label;
	/** Result, awaited when not yet set. */
	public final String result;

	static {
		StringCodec.decode(StringCodec.fromHex("DA1AFEE0B4CADDAD9A"));
		StringCodec.decode(StringCodec.fromHex("D611FEFBBAE7CB89"));
		StringCodec.decode(StringCodec.fromHex("DD1DF4F5BED1C9969758A245F2"));
	}

	public ResultSnapshot(FingerprintSource source) {
		try {
			DeviceFingerprint fingerprint = (DeviceFingerprint) source;
			this.sessionId = fingerprint.getInfoPrimary();
			this.label = fingerprint.getInfoSecondary();

			// A null hash makes the constructor wait on ready, blocking the calling thread; any
			// throwable, including a ClassCastException from the cast, is rethrown unchecked.
			if (fingerprint.hash == null) {
				fingerprint.ready.await();
			}

			this.result = fingerprint.hash;
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/** Rethrows any throwable without declaring it. */
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
