/*
 * One cookie cached for an appid, with its expiry in epoch milliseconds.
 */
package jp.co.weltalin.android.common.login;

class CachedCredential {
	public String cookie;
	public long expiresAt;

	public CachedCredential(String c, long e) {
		cookie = c;
		expiresAt = e;
	}
}
