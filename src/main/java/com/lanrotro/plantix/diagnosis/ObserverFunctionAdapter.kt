package com.lanrotro.plantix.diagnosis

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * An [Observer] which wraps a method, and calls that method when [onChanged] is called.
 *
 * @property function The wrapped function
 */
class ObserverFunctionAdapter(
    private val function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {

    /**
     * The function which is adapted to this Observer
     */
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: Any?) {
        function(value)
    }

    /**
     * Equality goes by the wrapped function, so a new adapter around the same function equals an
     * existing one.
     */
    override fun equals(other: Any?): Boolean {
        return (other is Observer<*> && other is FunctionAdapter)
                && functionDelegate == (other as FunctionAdapter).functionDelegate
    }

    /**
     * Hashes the same function equals compares, keeping hashCode consistent with equals.
     */
    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
