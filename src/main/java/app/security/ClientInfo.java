package app.security;

import app.strings.StringCodec;

/**
 * Immutable record of application and device strings, where a bit mask passed to the constructor
 * can blank out any of the nine values before they are stored. The constructor also counts how
 * many of eight of them are non-null into presentCount; referrer is stored but never counted.
 */
public final class ClientInfo {
	/**
	 * Not set by the constructor, so it starts at 0.
	 */
	public int cachedHash;

	/** Operating system version. */
	public final String osVersion;
	/** Device model. */
	public final String model;
	/** Locale. */
	public final String locale;
	/** Carrier. */
	public final String carrier;
	/** Network. */
	public final String network;
	/** Install referrer. */
	public final String referrer;

	/** Application version. */
	public final String appVersion;
	/** Application name. */
	public final String appName;
	/** Number of non-null values among the first eight fields. */
	public final int presentCount;
	/**
	 * Device identifier, cleared by mask bit 4.
	 */
	public final String deviceId;

	/** Each set bit of {@code mask} replaces the matching argument with null. */
	public ClientInfo(String appName, String appVersion, String deviceId, String osVersion, String model, String locale, String carrier, String network, String referrer, int mask) {
		// Bits follow the argument order from 1 up to 0x100, so mask 0x5 nulls appName and
		// deviceId; bits above 0x100 have no effect.
		if ((mask & 1) != 0) { appName = null; }
		if ((mask & 2) != 0) { appVersion = null; }
		if ((mask & 4) != 0) { deviceId = null; }
		if ((mask & 8) != 0) { osVersion = null; }
		if ((mask & 0x10) != 0) { model = null; }
		if ((mask & 0x20) != 0) { locale = null; }
		if ((mask & 0x40) != 0) { carrier = null; }
		if ((mask & 0x80) != 0) { network = null; }
		if ((mask & 0x100) != 0) { referrer = null; }
		this.appName = appName;
		this.appVersion = appVersion;
		this.deviceId = deviceId;
		this.osVersion = osVersion;
		this.model = model;
		this.locale = locale;
		this.carrier = carrier;
		this.network = network;
		this.referrer = referrer;
		// Counts appName through network but not referrer, so the total is 0 to 8; with every
		// argument non-null and mask 0x5 it is 6.
		int count = 0;
		if (appName != null) { count++; }
		if (appVersion != null) { count++; }
		if (deviceId != null) { count++; }
		if (osVersion != null) { count++; }
		if (model != null) { count++; }
		if (locale != null) { count++; }
		if (carrier != null) { count++; }
		if (network != null) { count++; }
		presentCount = count;
	}

	static {
		StringCodec.decode(StringCodec.fromHex("D804EFC4BECDDD8B8C"));
		StringCodec.decode(StringCodec.fromHex("9404E8FDB88CDA948B5FB875AE"));
		StringCodec.decode(StringCodec.fromHex("8154"));
		StringCodec.decode(StringCodec.fromHex("D61BFEF7B783D7859353"));
		StringCodec.decode(StringCodec.fromHex("CD11F4F6B4D1E68D9A"));
		StringCodec.decode(StringCodec.fromHex("F315E8F6ACC2CB81"));
		StringCodec.decode(StringCodec.fromHex("CB06F5F6AEC0CD"));
		StringCodec.decode(StringCodec.fromHex("D315E8F6ACC2CB81"));
		StringCodec.decode(StringCodec.fromHex("D91BFBE0BF"));
		StringCodec.decode(StringCodec.fromHex("D804EFD3B9CA"));
		StringCodec.decode(StringCodec.fromHex("DF11ECFBB8C6"));
		StringCodec.decode(StringCodec.fromHex("D61BFEF7B7"));
		StringCodec.decode(StringCodec.fromHex("C911F6F7BAD0DC"));
	}

}
