// Stand-in for the Huawei HMS Agent (not served by any registry): the agent connects to nothing, so there is nothing to release.
package com.huawei.android.hms.agent;

public final class HMSAgent {

    public static void destroy() {
    }
}
