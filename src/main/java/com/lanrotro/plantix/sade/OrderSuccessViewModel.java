/*
 * Gives the order success screen the order and user repositories. The screen reads the user's id,
 * language and country from one and submits diagnosis orders through the other. The factory builds
 * it from InjectorUtils.
 */
package com.lanrotro.plantix.sade;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.lanrotro.plantix.di.InjectorUtils;
import com.lanrotro.plantix.domain.SadeRepository;
import com.lanrotro.plantix.domain.community.UserRepository;

public class OrderSuccessViewModel extends ViewModel {
    @NonNull
    public final SadeRepository sadeRepository;
    @NonNull
    public final UserRepository userRepository;

    private OrderSuccessViewModel(@NonNull final SadeRepository sadeRepository, @NonNull final UserRepository userRepository) {
        this.sadeRepository = sadeRepository;
        this.userRepository = userRepository;
    }

    public static class Factory implements ViewModelProvider.Factory {
        @Override
        public <T extends ViewModel> T create(@NonNull final Class<T> clazz) {
            // Accepts any requested class that this one is assignable to, including ViewModel
            // itself; other classes throw.
            if (!clazz.isAssignableFrom(OrderSuccessViewModel.class)) {
                throw new IllegalArgumentException("Unknown ViewModel class");
            }

            return (T)new OrderSuccessViewModel(InjectorUtils.getSadeRepository(), InjectorUtils.getUserRepo());
        }
    }
}
