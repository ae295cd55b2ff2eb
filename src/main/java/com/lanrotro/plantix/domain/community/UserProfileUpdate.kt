package com.lanrotro.plantix.domain.community

/**
 * A change set for the own profile. Every setter marks the update as changed; unset fields stay
 * null (lat/lon -1) and are kept from the stored profile.
 */
class UserProfileUpdate(userId: String) {
    @JvmField
    val uid: String = userId

    init {
        require(userId.isNotEmpty()) { "Passed empty user id." }
    }

    private var updated = false

    var name: String? = null
        private set
    var description: String? = null
        private set
    var countryIso: String? = null
        private set

    @get:JvmName("getLangIso")
    @set:JvmName("setLangIso")
    var language: String? = null
        set(value) {
            field = value
            updated = true
        }
    var additionalLanguages: Set<String>? = null
        private set
    var focusCrops: Set<String>? = null
        private set

    /**
     * Uri or local path of a new profile image; it is uploaded by its own worker.
     */
    var userImage: String? = null
        private set
    var adminArea: String? = null
        private set
    var versionCode: String? = null
        private set
    var lat: Double = -1.0
        private set
    var lon: Double = -1.0
        private set

    fun hasUpdate(): Boolean = updated

    fun setName(name: String?): UserProfileUpdate = apply { this.name = name; updated = true }

    fun setDescription(description: String?): UserProfileUpdate = apply { this.description = description; updated = true }

    fun setCountryIso(countryIso: String): UserProfileUpdate = apply {
        require(countryIso.isNotEmpty()) { "Passed empty country iso code." }
        this.countryIso = countryIso
        updated = true
    }

    fun setLanguage(languageIso: String): UserProfileUpdate = apply {
        require(languageIso.isNotEmpty()) { "Passed empty language iso code." }
        language = languageIso
    }

    fun setAdditionalLanguages(languages: Collection<String>): UserProfileUpdate = apply {
        additionalLanguages = languages.toSet()
        updated = true
    }

    fun setAppVersionCode(versionCode: String): UserProfileUpdate = apply {
        require(versionCode.isNotEmpty()) { "Passed empty version code" }
        this.versionCode = versionCode
        updated = true
    }

    fun setLocation(lat: Double, lon: Double): UserProfileUpdate = apply { this.lat = lat; this.lon = lon; updated = true }

    fun setAdminArea(adminArea: String?): UserProfileUpdate = apply { this.adminArea = adminArea; updated = true }

    /**
     * Copied into a set, so duplicates collapse and later changes to the passed collection do not
     * reach this update.
     */
    fun setFocusCrops(crops: Collection<String>): UserProfileUpdate = apply { focusCrops = crops.toSet(); updated = true }

    fun setUserImage(userImage: String?): UserProfileUpdate = apply { this.userImage = userImage; updated = true }
}
