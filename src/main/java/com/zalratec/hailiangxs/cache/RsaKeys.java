/*
 * Holds two key strings and an app id as public compile-time constants, which Java inlines into
 * the code that reads them.
 */
package com.zalratec.hailiangxs.cache;

public class RsaKeys {
    public static final String privateKey = "YOUR_RSA_PRIVATE_KEY";
    public static final String publicKey =
            "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCQ8ghG8e4wikySLw9bkCwqNHVmpHkTljkSGWr34dRaeZcPG2VcW7nReicbcJNuA3GYUcbqJpdB2oHkDs9nklx8NNjO3v0cMxkbWsCk8oCAR9KP71Gc3347IOtvJktq0MtlYzGKsxzlHrymePw9x3TLJ6xd5zrf8/oQkhkaKhP78wIDAQAB";

    public static final String appId = "YOUR_APP_ID";
}
