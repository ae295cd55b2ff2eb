package com.lanrotro.plantix.repositories.community.api

/** The community backend under its older name; the class is [com.lanrotro.plantix.data.firebase.CommunityApi]. */
typealias CommunityApi = com.lanrotro.plantix.data.firebase.CommunityApi
