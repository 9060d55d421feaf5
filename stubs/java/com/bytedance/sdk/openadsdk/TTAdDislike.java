// Stand-in for the Pangle ad SDK (not served by any registry): the "dislike this ad" dialog of a loaded ad.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {

    interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }
}
