package com.lanrotro.plantix.domain.community

/**
 * Read-only view of a community user's profile.
 */
interface UserProfile {
    val uid: String
    val name: String
    val description: String
    val imageUrl: String?
    val country: String
    val language: String
    val additionalLanguages: List<String>
    val focusCrops: List<String>
    val rank: Double
    val reputation: Int
    val isBlocked: Boolean
    /** The kind of user ("user_type_3" for admins), empty when unknown. */
    val type: String
}
