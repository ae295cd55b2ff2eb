package com.lanrotro.plantix

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import java.lang.reflect.Method
import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.Sandbox

/**
 * Robolectric as a phone starts the app: the manifest's content providers (FirebaseInitProvider, FileProvider) are
 * installed before App.onCreate, which Robolectric leaves out by default, and Google Play services are on the
 * device (Robolectric has none, and their install dialog would stand before every start).
 */
class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {

    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        val environment = (sandbox as AndroidSandbox).testEnvironment
        environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType)
            .invoke(environment, true)
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }

    override fun getExtraShadows(frameworkMethod: FrameworkMethod): Array<Class<*>> =
        arrayOf(PlayServicesOnDevice::class.java)

    @Implements(GoogleApiAvailability::class)
    class PlayServicesOnDevice {
        @Implementation
        fun isGooglePlayServicesAvailable(context: Context): Int = ConnectionResult.SUCCESS
    }
}
