/*
 * Receives the outcome of an unfollow request made from the user popup: success sets the dialog's
 * isFollowing to false and relabels the button through changeFollowState, and failure reports the
 * throwable and shows a long error toast.
 */
package com.lanrotro.plantix.account;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.domain.common.UpdateInfo;
import com.lanrotro.plantix.forum.firebase.crash.CaughtExceptionHandlerImpl;
import com.lanrotro.plantix.util.Toaster;

public class UserPopupDialog$2$1 implements UpdateInfo.StatusListener<Boolean> {
    public final UserPopupDialog$2 observer;

    public UserPopupDialog$2$1(UserPopupDialog$2 observer) {
        this.observer = observer;
    }

    @Override
    public void onSuccess(Boolean success) {
        this.observer.this$0.isFollowing = false;
        this.observer.this$0.changeFollowState();
    }

    @Override
    public void onFailure(Throwable throwable) {
        CaughtExceptionHandlerImpl.printAndReport(throwable);
        Toaster.showLongText(R.string.error_generic_profile_update_failed);
    }
}
