/*
 * Wraps the Firebase Realtime Database for the community features: creating keys with push(),
 * reading nodes into Tasks and LiveData resources, writing single nodes directly, and turning
 * edits into JSON strings of path-to-value pairs. Reads start with readSnapshot or readTask, post
 * and comment reads chain a second read of the votes node through withVoteCounts, and asResource
 * then reports loading followed by error, empty or success. The JSON builders, including
 * deletePost, deleteComment and deleteProfile, do no I/O; nothing reaches the server until a
 * caller passes their output to updateByJson or updateProfile. The builders and updateByJson share
 * one Moshi adapter whose null handling turns null values into deletions.
 */
package com.lanrotro.plantix.data.firebase

import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.lanrotro.plantix.data.database.room.entities.CommentVoteEntity
import com.lanrotro.plantix.data.database.room.entities.PostVoteEntity
import com.lanrotro.plantix.data.firebase.loading.StandardMarshaller
import com.lanrotro.plantix.data.firebase.loading.WaitingForValueTask
import com.lanrotro.plantix.domain.common.NetworkBoundResource
import com.lanrotro.plantix.domain.community.MyVote
import com.lanrotro.plantix.domain.community.TextReplacement
import com.lanrotro.plantix.domain.community.UserProfile
import com.lanrotro.plantix.domain.community.UserProfileUpdate
import com.lanrotro.plantix.forum.backend.datamodel.CommentModel
import com.lanrotro.plantix.forum.backend.datamodel.CommentVotesModel
import com.lanrotro.plantix.forum.backend.datamodel.PostModel
import com.lanrotro.plantix.forum.backend.datamodel.PostVotesModel
import com.lanrotro.plantix.forum.backend.datamodel.UserAuthModel
import com.lanrotro.plantix.forum.backend.datamodel.UserFollowModel
import com.lanrotro.plantix.forum.backend.datamodel.UserProfileModel
import com.lanrotro.plantix.forum.backend.datamodel.UserViewsModel
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.IOException
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The community in the Realtime Database: reads go through [WaitingForValueTask] and
 * [StandardMarshaller]; every write is built as a multi-path update (a JSON object of database
 * paths and their new values, null removes) that [updateByJson] applies in one `updateChildren`,
 * so the workers can keep it in their input data until it went through.
 *
 * Votes are kept per user under POST_VOTES / COMMENT_VOTES; the vote counts of a read post or
 * comment are counted from there.
 */
@Singleton
class CommunityApi @Inject constructor() {

    /**
     * Looked up on each access instead of being held, so every call goes through
     * FirebaseDatabase.getInstance().
     */
    private val database: FirebaseDatabase get() = FirebaseDatabase.getInstance()
    private val root: DatabaseReference get() = database.reference

    /**
     * serializeNulls keeps null entries in the JSON; without it a removal such as a withdrawn vote
     * would vanish from the string and the node would stay. fromJson returns numbers as Double, so
     * updateChildren receives Doubles even for timestamps.
     */
    private val jsonAdapter = Moshi.Builder().build().adapter<Map<String, Any?>>(
        Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)
    ).serializeNulls()

    // Keys

    fun createPostKey(): String = root.child(PostModel.REFERENCE).push().key!!

    /**
     * Like the post key, push() only makes a unique time-ordered key on the device; nothing is
     * written under it until an update uses it, and key is non-null for any reference below the
     * root.
     */
    fun createCommentKey(): String = root.child(CommentModel.REFERENCE).push().key!!

    /**
     * Link keys are made under the post's own text-links node, so each is unique there and can
     * serve as the child name the link is written under.
     */
    fun createPostTextLinkKey(postKey: String): String =
        root.child(PostModel.REFERENCE).child(postKey).child(PostModel.CHILD_TEXT_LINKS).push().key!!

    fun createCommentTextLinkKey(commentKey: String): String =
        root.child(CommentModel.REFERENCE).child(commentKey).child(CommentModel.CHILD_TEXT_LINKS).push().key!!

    // Reads

    fun getPostTask(postKey: String): Task<PostResponse> =
        withVoteCounts(readTask(postPath(postKey), PostResponse::class.java), "${PostVotesModel.REFERENCE}/$postKey") { post, up, down ->
            post.upvoteCount = up
            post.downvoteCount = down
        }

    /**
     * Same two-step read as getPostTask, comment first and then its votes node; a missing comment
     * skips the vote read and ends with a null result.
     */
    fun getCommentTask(commentKey: String): Task<CommentResponse> =
        withVoteCounts(readTask(commentPath(commentKey), CommentResponse::class.java), "${CommentVotesModel.REFERENCE}/$commentKey") { comment, up, down ->
            comment.upvoteCount = up
            comment.downvoteCount = down
        }

    /**
     * No vote counts, so a single read; a missing profile gives a null result, which getProfile
     * turns into an empty resource.
     */
    fun getProfileTask(uid: String): Task<UserProfileResponse> =
        readTask(profilePath(uid), UserProfileResponse::class.java)

    /**
     * Each call starts a new read; the LiveData shows loading at once and one final state when the
     * task completes.
     */
    fun getPost(key: String): LiveData<NetworkBoundResource<PostResponse>> = getPostTask(key).asResource()

    fun getComment(key: String): LiveData<NetworkBoundResource<CommentResponse>> = getCommentTask(key).asResource()

    fun getProfile(uid: String): LiveData<NetworkBoundResource<UserProfileResponse>> = getProfileTask(uid).asResource()

    /** The reputation breakdown of user [uid], for the old profile screen. */
    fun getReputationOf(uid: String): LiveData<NetworkBoundResource<com.lanrotro.plantix.forum.backend.user.UserReputation>> =
        readTask("${com.lanrotro.plantix.forum.backend.datamodel.UserReputationModel.REFERENCE}/$uid", com.lanrotro.plantix.forum.backend.user.UserReputation::class.java).asResource()

    /** The post, comment and follower counts of user [uid], for the old profile screen. */
    fun getStatisticsOf(uid: String): LiveData<NetworkBoundResource<com.lanrotro.plantix.forum.backend.user.UserStatistics>> =
        readTask("${com.lanrotro.plantix.forum.backend.datamodel.UserStatsModel.REFERENCE}/$uid", com.lanrotro.plantix.forum.backend.user.UserStatistics::class.java).asResource()

    /**
     * The vote is 1, -1 or 0 from readVote, and the entity's time is that of this read. A failed
     * read makes it.result throw inside continueWith, so the resource ends in error.
     */
    fun getPostVote(postKey: String, userId: String): LiveData<NetworkBoundResource<MyVote>> =
        readVote("${PostVotesModel.REFERENCE}/$postKey", userId)
            .continueWith { PostVoteEntity(postKey, userId, it.result, System.currentTimeMillis()) as MyVote }
            .asResource()

    fun getCommentVote(commentKey: String, userId: String): LiveData<NetworkBoundResource<MyVote>> =
        readVote("${CommentVotesModel.REFERENCE}/$commentKey", userId)
            .continueWith { CommentVoteEntity(commentKey, userId, it.result, System.currentTimeMillis()) as MyVote }
            .asResource()

    /**
     * Only the children's keys are returned, e.g. a followers node {a: t1, b: t2} gives [a, b]; a
     * missing node gives an empty list, which asResource reports as success, not as empty.
     */
    fun getFollowerKeysOf(userId: String): LiveData<NetworkBoundResource<List<String>>> =
        readKeys("${UserFollowModel.REFERENCE}/$userId/${UserFollowModel.CHILD_FOLLOWERS}").asResource()

    fun getFollowingKeysOf(userId: String): LiveData<NetworkBoundResource<List<String>>> =
        readKeys("${UserFollowModel.REFERENCE}/$userId/${UserFollowModel.CHILD_FOLLOWING}").asResource()

    /**
     * The community user id the server gave to the signed-in account, or null if it gave none
     * within [timeoutMillis].
     */
    fun getPlantixUIDByAuthUID(authUid: String, timeoutMillis: Long): Task<String?> =
        WaitingForValueTask(root.child(UserAuthModel.REFERENCE).child(authUid))
            .setWaitIfNotExists(true)
            .setFailIfNotExists(false)
            .setTimeout(timeoutMillis)
            .execute()
            .continueWith { task ->
                if (!task.isSuccessful && task.exception is WaitingForValueTask.TimeoutException) {
                    // A timeout means no mapping appeared in time and becomes a null result
                    // instead of a failure; any other failure still makes task.result throw below,
                    // so the task fails.
                    null
                } else {
                    // A missing snapshot or a value that is not a String also yields null.
                    task.result?.value as? String
                }
            }

    // Direct writes

    fun setPostSeen(userId: String, postKey: String): Task<Void> =
        root.child("${UserViewsModel.REFERENCE}/$userId/${UserViewsModel.CHILD_POSTS}/$postKey").setValue(System.currentTimeMillis())

    /**
     * Each seen marker stores the device clock in milliseconds under the viewer's views node,
     * overwriting an earlier time for the same item.
     */
    fun setCommentSeen(userId: String, commentKey: String): Task<Void> =
        root.child("${UserViewsModel.REFERENCE}/$userId/${UserViewsModel.CHILD_COMMENTS}/$commentKey").setValue(System.currentTimeMillis())

    fun setProfileSeen(userId: String, seenUserId: String): Task<Void> =
        root.child("${UserViewsModel.REFERENCE}/$userId/${UserViewsModel.CHILD_PROFILE}/$seenUserId").setValue(System.currentTimeMillis())

    /**
     * Both sides are written in one updateChildren, so the blocker's blocked list and the other
     * user's blockedBy list change together; each value is a separate currentTimeMillis call, so
     * the two times can differ slightly.
     */
    fun setUserBlocked(myUid: String, uid: String): Task<Void> = root.updateChildren(
        mapOf("$USER_BLOCKS/$myUid/$CHILD_BLOCKED/$uid" to System.currentTimeMillis(), "$USER_BLOCKS/$uid/$CHILD_BLOCKED_BY/$myUid" to System.currentTimeMillis())
    )

    /** A follow writes the time into both users' lists, an unfollow removes both entries; one update. */
    fun updateFollowState(followerId: String, followedId: String, follow: Boolean): Task<Void> {
        // null makes updateChildren delete both entries, e.g. follow false removes
        // following/<followed> of the follower and followers/<follower> of the followed user.
        val value: Any? = if (follow) System.currentTimeMillis() else null
        return root.updateChildren(mapOf(
            "${UserFollowModel.REFERENCE}/$followerId/${UserFollowModel.CHILD_FOLLOWING}/$followedId" to value,
            "${UserFollowModel.REFERENCE}/$followedId/${UserFollowModel.CHILD_FOLLOWERS}/$followerId" to value))
    }

    /**
     * Keys only; the stored block times are dropped.
     */
    fun getBlockedUserKeys(uid: String): Task<List<String>> = readKeys("$USER_BLOCKS/$uid/$CHILD_BLOCKED")

    fun getBlockedByUserKeys(uid: String): Task<List<String>> = readKeys("$USER_BLOCKS/$uid/$CHILD_BLOCKED_BY")

    /**
     * Mirror of setUserBlocked: null deletes both entries in the same single update.
     */
    fun setUserUnblocked(myUid: String, uid: String): Task<Void> = root.updateChildren(
        mapOf("$USER_BLOCKS/$myUid/$CHILD_BLOCKED/$uid" to null, "$USER_BLOCKS/$uid/$CHILD_BLOCKED_BY/$myUid" to null)
    )

    /**
     * Writes uid and fcmToken as two deep paths, so any other children under the user's USER_FCM
     * node are kept.
     */
    fun storeFcmToken(userId: String, token: String): Task<Void> = root.updateChildren(
        mapOf("$USER_FCM/$userId/uid" to userId, "$USER_FCM/$userId/fcmToken" to token)
    )

    /** Flags a post for [userId] with [flagReason], under POST_FLAGS/<post key>/<user id> (as FlagCommunityPostWorker writes it). */
    fun flagPost(postKey: String, userId: String, flagReason: Int): Task<Void> =
        root.child(com.lanrotro.plantix.data.repositories.worker.FlagCommunityPostWorker.REFERENCE).child(postKey).child(userId).setValue(flagReason)

    /** The storage the community images are uploaded to. */
    fun getFirebaseStorage(): com.google.firebase.storage.FirebaseStorage = com.google.firebase.storage.FirebaseStorage.getInstance()

    /**
     * Links an uploaded image to its post: the node the post's images are read from.
     */
    fun addPostImage(postKey: String, imageKey: String, position: Int, url: String): Task<Void> =
        root.child("${postPath(postKey)}/${PostModel.CHILD_IMAGES}/$imageKey").setValue(mapOf("position" to position, "url" to url))

    /**
     * Same node shape as addPostImage, position and url under the image key; setValue replaces
     * that image node as a whole.
     */
    fun addCommentImage(commentKey: String, imageKey: String, position: Int, url: String): Task<Void> =
        root.child("${commentPath(commentKey)}/${CommentModel.CHILD_IMAGES}/$imageKey").setValue(mapOf("position" to position, "url" to url))

    /**
     * Sets only the image url child; the other profile fields stay as they are.
     */
    fun setProfileImage(uid: String, url: String): Task<Void> =
        root.child("${profilePath(uid)}/${UserProfileModel.CHILD_IMAGE_URL}").setValue(url)

    // Multi-path updates

    /**
     * Applies a JSON object of paths and values built by one of the get…Json methods.
     */
    fun updateByJson(json: String): Task<Void> {
        // Malformed text makes fromJson throw IOException, and the JSON literal null parses to
        // null; both become a failed Task, so callers see every outcome through the Task.
        val update = try {
            jsonAdapter.fromJson(json)
        } catch (e: IOException) {
            return Tasks.forException(IllegalArgumentException("Not an update json: $json", e))
        } ?: return Tasks.forException(IllegalArgumentException("Empty update json."))
        // One updateChildren applies every path together, so a multi-path update lands in full or
        // fails in full.
        return root.updateChildren(update)
    }

    fun updateProfile(json: String): Task<Void> = updateByJson(json)

    /**
     * Example: vote 1 writes the time under upvotes/<userId> and null under downvotes/<userId>, so
     * switching from down to up needs no separate removal; vote 0 clears both.
     */
    fun getPostVoteUpdateJson(postKey: String, userId: String, vote: Int): String =
        voteJson("${PostVotesModel.REFERENCE}/$postKey", PostVotesModel.CHILD_UPVOTES, PostVotesModel.CHILD_DOWNVOTES, userId, vote)

    fun getCommentVoteUpdateJson(commentKey: String, userId: String, vote: Int): String =
        voteJson("${CommentVotesModel.REFERENCE}/$commentKey", CommentVotesModel.CHILD_UPVOTES, CommentVotesModel.CHILD_DOWNVOTES, userId, vote)

    fun getCreatePostJson(
        postKey: String,
        source: String?,
        creator: String,
        userLanguage: String,
        title: String,
        text: String,
        additionalLanguages: List<String>,
        postTextLinks: Map<String, TextReplacement>,
        tags: List<String>,
        location: Location,
        videoUrls: Set<String>?,
    ): String {
        val post = postPath(postKey)
        // Each value goes to its own deep path, so other children of the post node are not
        // replaced. Tags map to themselves, e.g. [rice, pest] becomes {rice: rice, pest: pest}. A
        // null source or videoUrls is written as null, which removes that child.
        val update = linkedMapOf<String, Any?>(
            "$post/${PostModel.CHILD_CREATOR}" to creator,
            "$post/${PostModel.CHILD_TITLE}" to title,
            "$post/${PostModel.CHILD_TEXT}" to text,
            "$post/${PostModel.CHILD_MAIN_LANGUAGE}" to userLanguage,
            "$post/${PostModel.CHILD_LANGUAGES}" to languagesNode(userLanguage, additionalLanguages),
            "$post/${PostModel.CHILD_TAGS}" to tags.associateWith { it },
            "$post/${PostModel.CHILD_DELETED}" to false,
            "$post/$CHILD_CREATED_AT" to System.currentTimeMillis(),
            "$post/$CHILD_SOURCE" to source,
            "$post/$CHILD_VIDEO_URLS" to videoUrls?.toList(),
        )
        // Adds latitude, longitude, provider and accuracy unless the location is exactly 0,0.
        update.putAll(locationNode(post, location))
        postTextLinks.forEach { (key, link) -> update["$post/${PostModel.CHILD_TEXT_LINKS}/$key"] = linkNode(link) }
        // Registers the post in the creator's list in the same update, so the post and this entry
        // are written together.
        update["$USER_POSTS/$creator/posts/$postKey"] = System.currentTimeMillis()
        return jsonAdapter.toJson(update)
    }

    /**
     * Writes what changed against the last synced state. [postLinkLastSyncState] holds every link
     * the post has now; a link with start and end -1 was removed and is deleted.
     */
    fun getUpdatePostJson(
        postKey: String,
        newTitle: String,
        newText: String,
        postLinkUpdates: List<TextReplacement>,
        newTags: List<String>,
        lastSyncedTitle: String,
        lastSyncedText: String,
        postLinkLastSyncState: Map<String, Any>,
        lastSyncedTags: List<String>,
        newVideoUrls: Set<String>?,
        lastSyncedVideoUrls: Set<String>,
    ): String {
        val post = postPath(postKey)
        val update = linkedMapOf<String, Any?>()
        // Each field is compared with its last synced value and written only if it changed; e.g. a
        // new title alone yields the title, the link changes and lastUpdatedAt.
        if (newTitle != lastSyncedTitle) update["$post/${PostModel.CHILD_TITLE}"] = newTitle
        if (newText != lastSyncedText) update["$post/${PostModel.CHILD_TEXT}"] = newText
        // Tags compare as lists, so the same tags in another order count as a change and the whole
        // tags node is replaced.
        if (newTags != lastSyncedTags) update["$post/${PostModel.CHILD_TAGS}"] = newTags.associateWith { it }
        // A null newVideoUrls counts as empty; if the synced set was not empty, null is written
        // and the videoUrls node is removed.
        if ((newVideoUrls ?: emptySet()) != lastSyncedVideoUrls) update["$post/$CHILD_VIDEO_URLS"] = newVideoUrls?.toList()
        putLinks(update, "$post/${PostModel.CHILD_TEXT_LINKS}", postLinkUpdates, postLinkLastSyncState)
        // lastUpdatedAt is written even when nothing else changed.
        update["$post/$CHILD_UPDATED_AT"] = System.currentTimeMillis()
        return jsonAdapter.toJson(update)
    }

    fun getCreateCommentJson(
        key: String,
        postKey: String,
        creatorKey: String,
        creatorLanguageCode: String,
        text: String,
        additionalLanguages: List<String>,
        textLinks: Map<String, TextReplacement>,
        location: Location,
    ): String {
        val comment = commentPath(key)
        // The last entry also records the comment key under its parent post, in the same update as
        // the comment itself.
        val update = linkedMapOf<String, Any?>(
            "$comment/${CommentModel.CHILD_CREATOR}" to creatorKey,
            "$comment/${CommentModel.CHILD_PARENT_POST}" to postKey,
            "$comment/${CommentModel.CHILD_TEXT}" to text,
            "$comment/${CommentModel.CHILD_MAIN_LANGUAGE}" to creatorLanguageCode,
            "$comment/${CommentModel.CHILD_LANGUAGES}" to languagesNode(creatorLanguageCode, additionalLanguages),
            "$comment/${CommentModel.CHILD_IS_DELETED}" to false,
            "$comment/$CHILD_CREATED_AT" to System.currentTimeMillis(),
            "${postPath(postKey)}/$CHILD_COMMENTS/$key" to creatorKey,
        )
        update.putAll(locationNode(comment, location))
        textLinks.forEach { (linkKey, link) -> update["$comment/${CommentModel.CHILD_TEXT_LINKS}/$linkKey"] = linkNode(link) }
        return jsonAdapter.toJson(update)
    }

    /**
     * Like [getUpdatePostJson]: [oldTextLinks] holds every link the comment has now; start and end
     * -1 mark a removed one.
     */
    fun getUpdateCommentJson(
        commentKey: String,
        newContent: String,
        newTextLinks: List<TextReplacement>,
        oldContent: String,
        oldTextLinks: Map<String, Any>,
    ): String {
        val comment = commentPath(commentKey)
        val update = linkedMapOf<String, Any?>()
        // Same rules as getUpdatePostJson: the text only when changed, links through putLinks,
        // lastUpdatedAt always.
        if (newContent != oldContent) update["$comment/${CommentModel.CHILD_TEXT}"] = newContent
        putLinks(update, "$comment/${CommentModel.CHILD_TEXT_LINKS}", newTextLinks, oldTextLinks)
        update["$comment/$CHILD_UPDATED_AT"] = System.currentTimeMillis()
        return jsonAdapter.toJson(update)
    }

    /**
     * Replaces the solving comments of a post by [solveCommentKey] (none if null).
     */
    fun getPostUpdateSetSolveComment(
        postKey: String,
        solveCommentKey: String?,
        solvingCommentCreator: String?,
        oldSolvingCommentKeys: List<String>,
    ): String {
        val solving = "${postPath(postKey)}/${PostModel.CHILD_SOLVING_COMMENTS}"
        val update = linkedMapOf<String, Any?>()
        // Old solving comments are cleared first; if the same key comes again as solveCommentKey,
        // the later puts overwrite both of its entries, so it stays the answer.
        oldSolvingCommentKeys.forEach {
            update["$solving/$it"] = null
            update["${commentPath(it)}/$CHILD_IS_ANSWER"] = false
        }
        if (solveCommentKey != null) {
            // A null creator is stored as an empty string, since null would delete the entry just
            // meant to be set.
            update["$solving/$solveCommentKey"] = solvingCommentCreator ?: ""
            update["${commentPath(solveCommentKey)}/$CHILD_IS_ANSWER"] = true
        }
        return jsonAdapter.toJson(update)
    }

    /**
     * Each image key maps to null, so every listed image node is deleted; an empty list gives {}
     * and changes nothing.
     */
    fun getRemovePostImagesJson(postKey: String, imageKeys: List<String>): String =
        jsonAdapter.toJson(imageKeys.associate { "${postPath(postKey)}/${PostModel.CHILD_IMAGES}/$it" to null })

    fun getRemoveCommentImagesJson(commentKey: String, imageKeys: List<String>): String =
        jsonAdapter.toJson(imageKeys.associate { "${commentPath(commentKey)}/${CommentModel.CHILD_IMAGES}/$it" to null })

    /**
     * Builds JSON only; applied through updateByJson, the post stays in the database with deleted
     * set to true.
     */
    fun deletePost(postKey: String): String = jsonAdapter.toJson(
        mapOf("${postPath(postKey)}/${PostModel.CHILD_DELETED}" to true, "${postPath(postKey)}/$CHILD_UPDATED_AT" to System.currentTimeMillis())
    )

    /**
     * Likewise only JSON: the comment is flagged deleted, not removed.
     */
    fun deleteComment(commentKey: String): String = jsonAdapter.toJson(
        mapOf("${commentPath(commentKey)}/${CommentModel.CHILD_IS_DELETED}" to true, "${commentPath(commentKey)}/$CHILD_UPDATED_AT" to System.currentTimeMillis())
    )

    /**
     * The profile's fields that [update] changes against [rollback], the profile as stored before.
     */
    fun getUpdateProfileJson(update: UserProfileUpdate, rollback: UserProfile): String {
        val profile = profilePath(update.uid)
        val json = linkedMapOf<String, Any?>()
        // A text is written only when set and different from the stored profile, so a name equal
        // to the stored one writes nothing.
        update.name?.takeIf { it != rollback.name }?.let { json["$profile/${UserProfileModel.CHILD_NAME}"] = it }
        update.description?.takeIf { it != rollback.description }?.let { json["$profile/${UserProfileModel.CHILD_DESC}"] = it }
        update.countryIso?.takeIf { it != rollback.country }?.let { json["$profile/${UserProfileModel.CHILD_COUNTRY}"] = it }
        update.language?.takeIf { it != rollback.language }?.let { json["$profile/${UserProfileModel.CHILD_LANG}"] = it }
        // Additional languages drop the main language (the new one if given, else the stored one),
        // e.g. [en, hi] with main language en is stored as {hi: hi}; unlike the texts, this is
        // written even when unchanged.
        update.additionalLanguages?.let { languages ->
            json["$profile/${UserProfileModel.CHILD_LANG_ADDITIONAL}"] = (languages - (update.language ?: rollback.language)).associateWith { it }
        }
        // Each crop maps to the current time, and the focus-crops node is replaced as a whole.
        update.focusCrops?.let { crops -> json["$profile/${UserProfileModel.CHILD_FOCUS_CROPS}"] = crops.associateWith { System.currentTimeMillis() } }
        update.adminArea?.let { json["$profile/${UserProfileModel.CHILD_ADMIN_AREA}"] = it }
        update.versionCode?.let { json["$profile/${UserProfileModel.CHILD_APP_VERSION}"] = it }
        // -1.0 in either coordinate means no location, and then neither coordinate is written.
        if (update.lat != -1.0 && update.lon != -1.0) {
            json["$profile/${UserProfileModel.CHILD_LATITUDE}"] = update.lat
            json["$profile/${UserProfileModel.CHILD_LONGITUDE}"] = update.lon
        }
        return jsonAdapter.toJson(json)
    }

    /**
     * Marks the profile as deleted and removes what it tells about the user.
     */
    @Throws(IOException::class)
    fun deleteProfile(uid: String): String {
        // Nulls remove the personal fields and the user's whole push-token node, while the profile
        // node itself stays with deleted true.
        val profile = profilePath(uid)
        return jsonAdapter.toJson(
            linkedMapOf(
                "$profile/${UserProfileModel.CHILD_DELETED}" to true,
                "$profile/${UserProfileModel.CHILD_NAME}" to null,
                "$profile/${UserProfileModel.CHILD_DESC}" to null,
                "$profile/${UserProfileModel.CHILD_IMAGE_URL}" to null,
                "$profile/${UserProfileModel.CHILD_TITLE_IMAGE_URL}" to null,
                "$profile/${UserProfileModel.CHILD_LATITUDE}" to null,
                "$profile/${UserProfileModel.CHILD_LONGITUDE}" to null,
                "$profile/${UserProfileModel.CHILD_ADMIN_AREA}" to null,
                "$USER_FCM/$uid" to null,
            )
        )
    }

    // Helpers

    private fun postPath(postKey: String) = "${PostModel.REFERENCE}/$postKey"

    private fun commentPath(commentKey: String) = "${CommentModel.REFERENCE}/$commentKey"

    private fun profilePath(uid: String) = "${UserProfileModel.REFERENCE}/$uid"

    /**
     * The value at [path] as [clazz]; null if nothing is stored there.
     */
    private fun <T> readTask(path: String, clazz: Class<T>): Task<T> =
        WaitingForValueTask(root.child(path))
            .setFailIfNotExists(false)
            .setTimeout(READ_TIMEOUT)
            .execute()
            .continueWith(StandardMarshaller(clazz))

    /**
     * Unlike readTask, yields the raw snapshot, possibly null, for callers that count or list
     * children; a missing node is not an error.
     */
    private fun readSnapshot(path: String): Task<DataSnapshot?> =
        WaitingForValueTask(root.child(path)).setFailIfNotExists(false).setTimeout(READ_TIMEOUT).execute()

    /**
     * Chains a second read of the votes node after the item; a null item ends at once with a null
     * result and no votes are read.
     */
    private fun <T> withVoteCounts(read: Task<T>, votesPath: String, setCounts: (T, Int, Int) -> Unit): Task<T> =
        read.continueWithTask { task ->
            val item = task.result ?: return@continueWithTask Tasks.forResult(null)
            // If the votes read fails, votes.result throws and the whole task fails even though
            // the item itself was read.
            readSnapshot(votesPath).continueWith { votes ->
                val snapshot = votes.result
                // Counts are the numbers of user ids under upvotes and downvotes, e.g. three ids
                // under upvotes and one under downvotes set 3 and 1; a missing node counts as 0.
                setCounts(
                    item,
                    snapshot?.child(PostVotesModel.CHILD_UPVOTES)?.childrenCount?.toInt() ?: 0,
                    snapshot?.child(PostVotesModel.CHILD_DOWNVOTES)?.childrenCount?.toInt() ?: 0,
                )
                item
            }
        }

    /**
     * 1 for an upvote of [userId], -1 for a downvote, else 0.
     */
    private fun readVote(votesPath: String, userId: String): Task<Int> =
        readSnapshot(votesPath).continueWith { task ->
            val snapshot = task.result
            // Upvotes are checked first, so a user listed under both counts as 1.
            when {
                snapshot?.child(PostVotesModel.CHILD_UPVOTES)?.child(userId)?.exists() == true -> 1
                snapshot?.child(PostVotesModel.CHILD_DOWNVOTES)?.child(userId)?.exists() == true -> -1
                else -> 0
            }
        }

    /**
     * A failed read makes task.result throw and the Task fails; only a missing node gives an empty
     * list.
     */
    private fun readKeys(path: String): Task<List<String>> =
        readSnapshot(path).continueWith { task -> task.result?.children?.mapNotNull { it.key } ?: emptyList() }

    /**
     * Both paths are always written and at most one of them is non-null, so the user ends with at
     * most one vote.
     */
    private fun voteJson(votesPath: String, upvotes: String, downvotes: String, userId: String, vote: Int): String =
        jsonAdapter.toJson(
            mapOf(
                "$votesPath/$upvotes/$userId" to if (vote > 0) System.currentTimeMillis() else null,
                "$votesPath/$downvotes/$userId" to if (vote < 0) System.currentTimeMillis() else null,
            )
        )

    private fun putLinks(update: MutableMap<String, Any?>, linksPath: String, links: List<TextReplacement>, state: Map<String, Any>) {
        // Links whose key is not yet in the synced state are new and written in full.
        links.forEach { if (it.key !in state) update["$linksPath/${it.key}"] = linkNode(it) }
        // Every TextReplacement in the state is written again, changed or not, and other values in
        // the map are skipped; e.g. a link with start -1 and end -1 is written as null and
        // removed, while one with start 4 and end 9 is rewritten.
        state.forEach { (key, link) ->
            if (link is TextReplacement) {
                update["$linksPath/$key"] = if (link.start == -1 && link.end == -1) null else linkNode(link)
            }
        }
    }

    /**
     * The link's key is the node name, so it is not repeated inside the value.
     */
    private fun linkNode(link: TextReplacement): Map<String, Any> = mapOf(
        "text" to link.text,
        "itemId" to link.itemId,
        "itemType" to link.itemType,
        "start" to link.start,
        "end" to link.end,
    )

    /**
     * Main language first, then the extras; empty codes are dropped and duplicates collapse
     * because each code is its own key, e.g. en with [hi, en, ""] gives {en: en, hi: hi}.
     */
    private fun languagesNode(mainLanguage: String, additionalLanguages: List<String>): Map<String, String> =
        (listOf(mainLanguage) + additionalLanguages).filter { it.isNotEmpty() }.associateWith { it }

    /**
     * The dummy location (no provider fix) is not written.
     */
    private fun locationNode(path: String, location: Location): Map<String, Any?> =
        if (location.latitude == 0.0 && location.longitude == 0.0) {
            // Only exactly 0.0 in both coordinates counts as no fix; latitude 0 with longitude 5
            // is written.
            emptyMap()
        } else {
            // The PostModel child names serve comments too; the float accuracy is widened to
            // Double.
            mapOf(
                "$path/${PostModel.CHILD_LAT}" to location.latitude,
                "$path/${PostModel.CHILD_LON}" to location.longitude,
                "$path/${PostModel.CHILD_LO_PROVIDER}" to location.provider,
                "$path/${PostModel.CHILD_LO_ACCURACY}" to location.accuracy.toDouble(),
            )
        }

    private fun <T> Task<T>.asResource(): LiveData<NetworkBoundResource<T>> {
        // Starts as loading, so observers see a state before the task ends.
        val result = MutableLiveData<NetworkBoundResource<T>>(NetworkBoundResource.loading())
        // postValue lets the final state be set from whatever thread the listener runs on.
        addOnCompleteListener { task ->
            result.postValue(
                when {
                    // A failure without an exception still becomes an error; a successful null
                    // (missing node) becomes empty, anything else success.
                    !task.isSuccessful -> NetworkBoundResource.error(task.exception ?: IllegalStateException("Read failed."))
                    task.result == null -> NetworkBoundResource.empty()
                    else -> NetworkBoundResource.success(task.result)
                }
            )
        }
        return result
    }

    private companion object {
        /**
         * 30000 ms, used for every read through readTask and readSnapshot.
         */
        val READ_TIMEOUT = TimeUnit.SECONDS.toMillis(30)
        const val USER_FCM = CommunityApiNodes.UserFcm.REFERENCE
        const val USER_POSTS = "USER_POSTS"
        /**
         * Blocks are kept in both directions under this node: <uid>/blocked and <uid>/blockedBy.
         */
        const val USER_BLOCKS = "USER_BLOCKS"
        const val CHILD_BLOCKED = "blocked"
        const val CHILD_BLOCKED_BY = "blockedBy"
        const val CHILD_CREATED_AT = "createdAt"
        const val CHILD_UPDATED_AT = "lastUpdatedAt"
        const val CHILD_SOURCE = "source"
        const val CHILD_VIDEO_URLS = "videoUrls"
        const val CHILD_COMMENTS = "comments"
        const val CHILD_IS_ANSWER = "isAnswer"
    }
}
