/*
 * Translates posts and comments; each call takes a translation object and returns LiveData of
 * NetworkBoundResource wrapping that same type.
 */
package com.lanrotro.plantix.domain.community;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.lanrotro.plantix.domain.common.NetworkBoundResource;

public interface TranslationRepository {

    LiveData<NetworkBoundResource<PostTranslation>> translatePost(@NonNull PostTranslation postTranslation);

    LiveData<NetworkBoundResource<CommentTranslation>> translateComment(@NonNull CommentTranslation commentTranslation);
}
