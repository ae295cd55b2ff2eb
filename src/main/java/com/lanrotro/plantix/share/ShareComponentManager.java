/*
 * Switches two of this app's own activity components on through the package manager, naming them
 * by full class name within the app's package. The private helper can also disable them, but only
 * enabling is reachable from outside.
 */
package com.lanrotro.plantix.share;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

public class ShareComponentManager {

    public void enableComponents(Context context) {
        setComponents(context, true);
    }

    private void setComponents(Context context, boolean enabled) {
        // The same state is applied to both components, so they are always switched together.
        int state = enabled ?
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
        String packageName = context.getPackageName();
        PackageManager packageManager = context.getPackageManager();
        setStateForComponent(packageManager, packageName, "com.lanrotro.plantix.diagnoseImageFromGallery", state);
        setStateForComponent(packageManager, packageName, "com.lanrotro.plantix.createPostFromGallery", state);
    }

    private void setStateForComponent(PackageManager packageManager, String packageName, String className, int state) {
        ComponentName activityComponent = new ComponentName(packageName, className);
        // DONT_KILL_APP asks the system not to stop the running app while the component state
        // changes.
        packageManager.setComponentEnabledSetting(activityComponent, state, PackageManager.DONT_KILL_APP);
    }
}
