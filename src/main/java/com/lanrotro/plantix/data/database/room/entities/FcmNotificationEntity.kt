package com.lanrotro.plantix.data.database.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.lanrotro.plantix.domain.notifications.FcmEvent
import com.lanrotro.plantix.domain.notifications.NotificationHolder

/**
 * A community notification received by push and stored on the device. The factories fill an empty
 * entity through its setters; the push data mapper uses the secondary constructor.
 */
@Entity(tableName = "fcm_notification")
class FcmNotificationEntity() : NotificationHolder {

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo("id")
    override var id: Int = 0

    @ColumnInfo("created_at")
    override var createdAt: Long = 0

    @ColumnInfo("event_id")
    override var eventId: Int = 0

    @ColumnInfo("sub_event_id")
    override var subEventId: Int = 0

    @ColumnInfo("user_id")
    override var userId: String? = null

    @ColumnInfo("user_name")
    override var userName: String? = null

    @ColumnInfo("post_key")
    override var postKey: String? = null

    @ColumnInfo("comment_key")
    override var commentKey: String? = null

    @ColumnInfo("title")
    override var title: String? = null

    @ColumnInfo("text")
    override var text: String? = null

    @ColumnInfo("state")
    override var state: Int = 0

    /** The title column holds the post title; the text column a comment's text. */
    constructor(
        eventId: Int,
        subEventId: Int,
        fromUserIdOrNull: String? = null,
        fromUserNameOrNull: String? = null,
        postIdOrNull: String? = null,
        postTitleOrNull: String? = null,
        commentIdOrNull: String? = null,
        replyTextOrNull: String? = null,
        timestamp: Long
    ) : this() {
        this.eventId = eventId
        this.subEventId = subEventId
        this.userId = fromUserIdOrNull
        this.userName = fromUserNameOrNull
        this.postKey = postIdOrNull
        this.title = postTitleOrNull
        this.commentKey = commentIdOrNull
        this.text = replyTextOrNull
        this.createdAt = timestamp
    }

    override val fcmEvent: FcmEvent
        get() = checkNotNull(FcmEvent.getEvent(eventId, subEventId)) { "No event $eventId/$subEventId." }
}
