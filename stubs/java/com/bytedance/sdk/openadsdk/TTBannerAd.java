// Stand-in for the Pangle ad SDK (not served by any registry): a loaded banner ad (the stand-in never loads one).
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTBannerAd {

    interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);
    }

    void setSlideIntervalTime(int intervalTime);

    void setShowDislikeIcon(TTAdDislike.DislikeInteractionCallback callback);

    View getBannerView();

    void setBannerInteractionListener(AdInteractionListener listener);
}
