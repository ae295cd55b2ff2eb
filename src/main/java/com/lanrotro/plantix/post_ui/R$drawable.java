/*
 * Holds integer values for the default avatar, create-post and profile-wallpaper drawables.
 */
package com.lanrotro.plantix.post_ui;

public final class R$drawable {
    public static int user_profile_avatar_default = 2131231619;
    public static int vec_create_post_guy = 2131231647;
    public static int vec_profile_wallpaper = 2131231671;
}
