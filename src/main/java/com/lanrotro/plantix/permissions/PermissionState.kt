package com.lanrotro.plantix.permissions

/**
 * The state of a runtime permission (or of a group of permissions that are asked together).
 */
sealed interface PermissionState

/** Every permission is granted. */
data object Granted : PermissionState

/** Not granted and never denied yet: the system prompt can be shown. */
data object NotGranted : PermissionState

/** Denied before; the system prompt can still be shown and a rationale should be given. */
data object Denied : PermissionState

/** Denied for good: the system prompt no longer appears, only the app settings can grant it. */
data object PermanentDenied : PermissionState
