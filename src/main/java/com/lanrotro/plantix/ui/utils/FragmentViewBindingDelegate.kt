/*
 * Property delegate that builds a fragment's view binding lazily from the current view and keeps
 * it until that view's lifecycle reaches onDestroy. Each new view of the fragment gets a fresh
 * binding and its own observer. The viewBinding overloads create the delegate from a factory
 * lambda or, in the reified form, through reflection on the binding class.
 */
package com.lanrotro.plantix.ui.utils

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Binding of the fragment's view, created on first access and dropped when the view is
 * destroyed (after [onViewDestroyed] ran on it).
 */
class FragmentViewBindingDelegate<T : ViewBinding>(
    private val fragment: Fragment,
    private val bindingFactory: (View) -> T,
    private val onViewDestroyed: (T.() -> Unit)? = null
) : ReadOnlyProperty<Fragment, T> {

    private var binding: T? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        // While the view lives, the cached binding is returned.
        binding?.let { return it }
        // Both viewLifecycleOwner and requireView throw when the fragment has no view, so the
        // property can only be read between onCreateView and the view's destruction.
        val viewLifecycleOwner = fragment.viewLifecycleOwner
        val newBinding = bindingFactory(fragment.requireView())
        binding = newBinding
        viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                // The callback runs before the reference is cleared, so it can still reach the
                // views.
                binding?.let { onViewDestroyed?.invoke(it) }
                binding = null
            }
        })
        return newBinding
    }
}

fun <T : ViewBinding> Fragment.viewBinding(bindingFactory: (View) -> T): ReadOnlyProperty<Fragment, T> =
    FragmentViewBindingDelegate(this, bindingFactory)

fun <T : ViewBinding> Fragment.viewBinding(
    bindingFactory: (View) -> T,
    onViewDestroyed: T.() -> Unit
): ReadOnlyProperty<Fragment, T> = FragmentViewBindingDelegate(this, bindingFactory, onViewDestroyed)

/**
 * Called with the binding when the fragment's view is destroyed.
 */
fun interface ViewDestroyedCallback<T : ViewBinding> {
    fun onViewDestroyed(binding: T)
}

/**
 * Binds with the binding class's static bind(View).
 */
inline fun <reified T : ViewBinding> Fragment.viewBinding(
    onViewDestroyed: ViewDestroyedCallback<T>? = null
): ReadOnlyProperty<Fragment, T> {
    // The lookup happens when the delegate is created, so a binding class without a static
    // bind(View) fails there, not on first access.
    val bind = T::class.java.getMethod("bind", View::class.java)
    return FragmentViewBindingDelegate(
        this,
        { view -> bind.invoke(null, view) as T },
        onViewDestroyed?.let { callback -> { callback.onViewDestroyed(this) } }
    )
}
