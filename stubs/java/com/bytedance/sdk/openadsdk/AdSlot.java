// Stand-in for the Pangle ad SDK (not served by any registry): the description of an ad request, which the stand-in never sends.
package com.bytedance.sdk.openadsdk;

public final class AdSlot {

    private AdSlot() {
    }

    public static class Builder {
        public Builder setCodeId(String codeId) {
            return this;
        }

        public Builder setSupportDeepLink(boolean supportDeepLink) {
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        /**
         * Every setting above is dropped here, while the real AdSlot carries them into the ad
         * request.
         */
        public AdSlot build() {
            return new AdSlot();
        }
    }
}
