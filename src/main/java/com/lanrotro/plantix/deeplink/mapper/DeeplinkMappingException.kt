/*
 * Signals that a link string could not be turned into the named Deeplink subtype.
 */
package com.lanrotro.plantix.deeplink.mapper

import com.lanrotro.plantix.deeplink.Deeplink
import kotlin.reflect.KClass

class DeeplinkMappingException(deeplink: KClass<out Deeplink>, brokenLink: String) :
    Exception("Could not parse ${deeplink.simpleName} from $brokenLink")
