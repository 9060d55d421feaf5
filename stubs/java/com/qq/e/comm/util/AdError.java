// Stand-in for the GDT ad SDK (not served by any registry): why no ad was shown.
package com.qq.e.comm.util;

/**
 * There is no getErrorCode or getErrorMsg here, unlike the SDK.
 */
public class AdError {
}
