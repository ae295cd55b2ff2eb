/*
 * Wraps a plain function as a LiveData Observer and forwards each value to it. Equality and hash
 * code come from the wrapped function, so two adapters around the same function compare equal, and
 * equality-based lookups such as observer removal match them.
 */
package com.lanrotro.plantix.base.activities

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class ObserverFunctionAdapter(private val `function`: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    public override fun getFunctionDelegate(): Function<*>
        = function

    public override fun equals(other: Any?): Boolean {
        if (other !is Observer<*> || other !is FunctionAdapter) {
            return false
        }

        return functionDelegate == other.functionDelegate
    }

    public override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }

    public override fun onChanged(value: Any?) {
        function(value)
    }
}
