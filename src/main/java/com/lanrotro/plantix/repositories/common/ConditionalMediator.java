/*
 * Forwards the condition's empty, failure and loading states until the condition succeeds. On its
 * first success the condition is detached. The condition's data is then passed to the function,
 * and every value of the returned LiveData is forwarded unchanged. Later changes to the condition
 * are therefore ignored.
 */
package com.lanrotro.plantix.repositories.common;

import com.lanrotro.plantix.domain.common.NetworkBoundResource;
import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

@Deprecated
public class ConditionalMediator<CONDITION, RESULT> extends MediatorLiveData<NetworkBoundResource<RESULT>> {

    final LiveData<NetworkBoundResource<CONDITION>> condition;

    public ConditionalMediator(LiveData<NetworkBoundResource<CONDITION>> condition,
                               Function<CONDITION, LiveData<NetworkBoundResource<RESULT>>> function) {
        this.condition = condition;

        final ConditionalMediator<CONDITION, RESULT> mediator = this;
        addSource(condition, resourceLiveData -> {
            if (resourceLiveData != null) {
                resourceLiveData.get(new NetworkBoundResource.StatusListener<CONDITION>() {
                    @Override
                    public void onEmpty() {
                        mediator.setValue(NetworkBoundResource.empty());
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        mediator.setValue(NetworkBoundResource.error(throwable));
                    }

                    @Override
                    public void onLoading() {
                        mediator.setValue(NetworkBoundResource.loading());
                    }

                    @Override
                    public void onSuccess(CONDITION data) {
                        // The condition is removed before the result source is added, so only its
                        // first success opens a result source.
                        mediator.removeSource(mediator.condition);
                        // Result values, including loading or error states, are copied into this
                        // mediator as they are.
                        mediator.addSource(function.apply(data), resultResource -> mediator.setValue(resultResource));
                    }
                });
            }
        });
    }
}
