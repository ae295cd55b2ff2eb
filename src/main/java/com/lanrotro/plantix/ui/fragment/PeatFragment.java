/*
 * Base fragment that, once its view exists, fills the host's shared chrome with its own content:
 * the FAB menu, the app bar settings, the action bar content, and either custom toolbar content or
 * a title. The host is taken in onAttach only if the context implements FragmentLayoutPresenter;
 * with no such host, rendering and updates are skipped. Subclasses do their view setup in
 * onViewCreatedInternal and override the onCreate hooks. These hooks default to null or to the
 * shared app bar settings. The host is told when the fragment has been shown and when its view is
 * destroyed.
 */
package com.lanrotro.plantix.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.lanrotro.plantix.ui.fab_menu.FloatingActionButtonPresenter;

public abstract class PeatFragment extends ArgumentsAwareFragment implements AnalyticsTrackableFragment {
    public static final String ARGUMENT_SHOW_CHILD_FRAGMENT = PeatFragment.class.getName() + ".SHOW_FRAGMENT";
    /**
     * Stays null when the attaching context is not a FragmentLayoutPresenter, and every use below
     * checks for null first.
     */
    protected FragmentLayoutPresenter layoutPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns on options menu callbacks for every subclass.
        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FragmentLayoutPresenter) {
            layoutPresenter = (FragmentLayoutPresenter) context;
        }
    }

    @Override
    protected final void onDelegateViewCreated(View view, Bundle savedInstanceState) {
        onViewCreatedInternal(view, savedInstanceState);
        renderContent(layoutPresenter);
    }

    protected abstract void onViewCreatedInternal(View view, Bundle savedInstanceState);

    @Override
    public void invokeAnalyticEvents() {
        // Default implementation is empty
    }

    @Override
    public void onDestroyView() {
        // The superclass runs first and marks the view destroyed, and only then is the host
        // notified.
        super.onDestroyView();
        invokeListenerOnDestroyView();
    }

    /**
     * The FAB menu is handled first and the app bar settings next, then the action bar and toolbar
     * areas; the host's onFragmentShown call comes last, once all the chrome is in place.
     */
    final void renderContent(FragmentLayoutPresenter layoutPresenter) {
        if (layoutPresenter != null) {
            final FragmentLayoutPresenter.ViewRenderer viewRenderer = layoutPresenter.getViewRenderer();
            renderFabMenu(viewRenderer);
            viewRenderer.setAppbarSettings(onCreateAppBarSettings());

            ViewGroup actionbarContentParent = viewRenderer.getActionbarContentParent();
            if (actionbarContentParent != null) {
                // Whatever the hook returns is passed on, including null under the default
                // implementation.
                viewRenderer.setActionbarContent(onCreateActionbarContent(actionbarContentParent));
            }
            ViewGroup toolbarContentParent = viewRenderer.getToolbarContentParent();
            if (toolbarContentParent != null) {
                // The title is set only when no toolbar content is produced, either because there
                // is no toolbar parent or because the hook returned null; with the default hooks,
                // this passes a null title.
                View toolbarContent = onCreateToolbarContent(toolbarContentParent);
                if (toolbarContent != null) {
                    viewRenderer.setToolbarContent(toolbarContent);
                } else {
                    viewRenderer.setActionbarTitle(onCreateActionbarTitle());
                }
            } else {
                viewRenderer.setActionbarTitle(onCreateActionbarTitle());
            }
            layoutPresenter.onFragmentShown(this);
        }
    }

    protected View onCreateActionbarContent(ViewGroup container) {
        return null;
    }

    protected String onCreateActionbarTitle() {
        return null;
    }

    protected View onCreateToolbarContent(ViewGroup container) {
        return null;
    }

    protected FragmentLayoutPresenter.ViewRenderer.AppbarSettings onCreateAppBarSettings() {
        return FragmentLayoutPresenter.ViewRenderer.DEFAULT_APPBAR_SETTINGS;
    }

    protected FloatingActionButtonPresenter.Presentable onCreateFloatingActionButtonMenu(ViewGroup fabContainer) {
        return null;
    }

    public void onFragmentReselected() {
    }

    public void onFabMenuRendered(View fabItemView) {
    }

    /**
     * Runs the title hook again so a subclass can refresh the title after its state changes; it
     * does nothing when there is no host.
     */
    protected final void updateActionbarTitle() {
        if (layoutPresenter != null) {
            layoutPresenter.getViewRenderer().setActionbarTitle(onCreateActionbarTitle());
        }
    }

    /**
     * Runs the settings hook again and applies the result, which lets a subclass change its
     * elevation or scroll flags after its view is shown.
     */
    protected final void updateAppbarSettings() {
        if (layoutPresenter != null) {
            layoutPresenter.getViewRenderer().setAppbarSettings(onCreateAppBarSettings());
        }
    }

    /**
     * The menu hook runs right away, but the replace or clear is posted to the container and runs
     * later on the UI thread. A null menu clears whatever menu the previous fragment left in the
     * container.
     */
    private void renderFabMenu(FragmentLayoutPresenter.ViewRenderer viewRenderer) {
        final FloatingActionButtonPresenter fabMenuPresenter = viewRenderer.getFabMenuPresenter();
        if (fabMenuPresenter != null) {
            ViewGroup fabContainer = fabMenuPresenter.getContainer();
            if (fabContainer != null) {

                FloatingActionButtonPresenter.Presentable fabMenuItems = onCreateFloatingActionButtonMenu(fabContainer);
                if (fabMenuItems != null) {
                    fabContainer.post(() -> {
                        PeatFragment fragment = this;
                        fabMenuPresenter.replaceAnimated(fabMenuItems, fragment::onFabMenuRendered);
                    });
                } else {
                    fabContainer.post(fabMenuPresenter::clear);
                }
            }
        }
    }

    private void invokeListenerOnDestroyView() {
        if (layoutPresenter != null) {
            layoutPresenter.onDestroyFragmentView(this);
        }
    }
}
