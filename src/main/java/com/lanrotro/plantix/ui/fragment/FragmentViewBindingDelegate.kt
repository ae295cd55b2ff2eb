package com.lanrotro.plantix.ui.fragment

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.reflect.KProperty

/**
 * A property delegate for accessing a [ViewBinding] from within a fragment.
 *
 * A [Fragment] uses this type through the inlined [viewBinding] API.
 *
 * This class may also be used to implement a custom delegate for fragments.
 *
 * @param binderFactory creates the [ViewBinding] from the fragment's root view.
 * @param unbind will be invoked when the fragment views get destroyed
 */
class FragmentViewBindingDelegate<F : Fragment, T : ViewBinding>(
    val fragment: F,
    val binderFactory: (View) -> T,
    val unbind: (T) -> Unit = {}
) {

    private var binding: T? = null
    private var bindingOwner: LifecycleOwner? = null
    private val lifecycleObserver = BindingLifecycleObserver()

    operator fun getValue(thisRef: F, property: KProperty<*>): T {
        // The binding is read and cleared only on the main thread, so the cached field needs no
        // locking.
        if (Looper.getMainLooper().thread != Thread.currentThread()) {
            throw IllegalStateException("ViewBinding can only perform on MainThread.")
        }
        binding?.let { cached ->
            val currentOwner = fragment.viewLifecycleOwnerLiveData.value
            if (currentOwner == null || currentOwner === bindingOwner) return cached
        }

        // viewLifecycleOwner throws if the fragment has no view yet.
        val viewLifecycleOwner = fragment.viewLifecycleOwner
        val viewLifecycle = viewLifecycleOwner.lifecycle
        // Every state except DESTROYED passes, so this only rejects a view lifecycle that has
        // ended.
        if (viewLifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) {
            viewLifecycle.addObserver(lifecycleObserver)
            return binderFactory(thisRef.requireView()).also {
                this.binding = it
                this.bindingOwner = viewLifecycleOwner
            }
        } else {
            throw IllegalStateException("Fragment views are destroyed.")
        }
    }

    inner class BindingLifecycleObserver : DefaultLifecycleObserver {
        val mainHandler = Handler(Looper.getMainLooper())

        override fun onDestroy(owner: LifecycleOwner) {
            owner.lifecycle.removeObserver(this)
            // Clearing is posted rather than done now, so code in the same destroy pass, such as
            // onDestroyView, still reads the old binding.
            val destroyedBinding = binding
            mainHandler.post {
                destroyedBinding?.let(unbind)
                if (binding === destroyedBinding) {
                    binding = null
                    bindingOwner = null
                }
            }
        }

    }
}
