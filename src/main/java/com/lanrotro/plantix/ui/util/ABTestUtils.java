/*
 * Static helpers for A/B tests: a random group draw, and a share-action test flag where a non-null
 * debug override wins over the remote config value.
 */
package com.lanrotro.plantix.ui.util;

import androidx.annotation.Nullable;

import com.lanrotro.plantix.remote_config.RemoteConfigValues;

import java.util.concurrent.ThreadLocalRandom;

public final class ABTestUtils {
    @Nullable
    public static Boolean debugVotingStyleShowThumbs = null;
    @Nullable
    public static Boolean debugShareShowWhatsApp = null;

    /**
     * Returns 1 to testGroupCount inclusive, e.g. 3 gives 1, 2 or 3; nextInt throws when
     * testGroupCount is below 1.
     */
    public static int assignTestGroup(int testGroupCount) {
        return ThreadLocalRandom.current().nextInt(1, testGroupCount + 1);
    }

    public static boolean isShareActionsTest() {
        if (debugShareShowWhatsApp != null) {
            return debugShareShowWhatsApp;
        }
        return RemoteConfigValues.TEST_SHARE_ACTION.getValue();
    }
}
