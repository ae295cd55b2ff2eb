/*
 * Holds a profile image URL plus a callback that treats two entries as having the same content
 * when their URLs match.
 */
package com.lanrotro.plantix.base.repos;

import com.lanrotro.plantix.data.util.EntityDistinctUtil;

public class UserProfileImageData {

    public static final EntityDistinctUtil.Callback<UserProfileImageData> DISTINCT_CALLBACK = new EntityDistinctUtil.Callback<UserProfileImageData>() {
        @Override
        public boolean areContentsTheSame(UserProfileImageData oldItem, UserProfileImageData newItem) {
            // Only imageUrl is compared, so no other field can mark content as changed.
            return oldItem.imageUrl.equals(newItem.imageUrl);
        }
    };

    public String imageUrl;
}
