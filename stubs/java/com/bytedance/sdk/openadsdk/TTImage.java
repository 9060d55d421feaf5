// Stand-in for the Pangle ad SDK (not served by any registry): an image of a loaded native ad.
package com.bytedance.sdk.openadsdk;

public interface TTImage {
    String getImageUrl();
}
