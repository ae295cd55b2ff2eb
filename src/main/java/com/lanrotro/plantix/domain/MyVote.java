/*
 * A user's vote on one item, keyed by item key and user id, with separate up and down flags.
 * DISTINCT_CALLBACK treats two votes as the same content only when all four values match. Skeletal
 * is a mutable implementation whose key and user are fixed at construction and whose flags start
 * false.
 */
package com.lanrotro.plantix.domain;

import com.lanrotro.plantix.database.util.EntityDistinctUtil;

public interface MyVote {
    String getItemKey();

    String getUserId();

    boolean isUpvoted();

    boolean isDownvoted();

    EntityDistinctUtil.Callback<MyVote> DISTINCT_CALLBACK = new EntityDistinctUtil.Callback<MyVote>() {
        @Override
        protected boolean areContentsTheSame(MyVote oldItem, MyVote newItem) {
            return oldItem.getItemKey().equals(newItem.getItemKey())
                    && oldItem.getUserId().equals(newItem.getUserId())
                    && oldItem.isUpvoted() == newItem.isUpvoted()
                    && oldItem.isDownvoted() == newItem.isDownvoted();
        }
    };

    class Skeletal implements MyVote {

        final String itemKey;
        final String userId;
        /**
         * The up and down flags are independent and neither setter clears the other, so calling
         * both setters with true leaves both true.
         */
        boolean isUpvoted;
        boolean isDownvoted;

        public Skeletal(String itemKey, String userId) {
            this.itemKey = itemKey;
            this.userId = userId;
        }

        public void setUpvoted(boolean upvoted) {
            isUpvoted = upvoted;
        }

        public void setDownvoted(boolean downvoted) {
            isDownvoted = downvoted;
        }

        @Override
        public String getItemKey() {
            return itemKey;
        }

        @Override
        public String getUserId() {
            return userId;
        }

        @Override
        public boolean isUpvoted() {
            return isUpvoted;
        }

        @Override
        public boolean isDownvoted() {
            return isDownvoted;
        }
    }
}
