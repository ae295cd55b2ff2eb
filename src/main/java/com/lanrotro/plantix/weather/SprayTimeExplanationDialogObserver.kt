/*
 * Wraps a one-argument function as a LiveData Observer and passes every changed value to it.
 * Equality and hash follow the wrapped function, so two wrappers of the same function count as the
 * same observer, for example when removing one.
 */
package com.lanrotro.plantix.weather

import androidx.lifecycle.Observer
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionAdapter

class SprayTimeExplanationDialogObserver(
    private val function: Function1<Any?, Unit>
) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        return other is Observer<*> &&
            other is FunctionAdapter &&
            getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int = getFunctionDelegate().hashCode()

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }
}
