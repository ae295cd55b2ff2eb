/*
 * Lists the row kinds of the post details screen: post, comment, a loading indicator and a
 * no-comments placeholder. Each constant creates a new delegate for its kind, so iterating
 * values() gives one delegate per row kind.
 */
package com.lanrotro.plantix.forum.post.details.model;

import com.lanrotro.plantix.forum.post.details.delegate.AbsPostDetailsDelegate;
import com.lanrotro.plantix.forum.post.details.delegate.CommentModelDelegate;
import com.lanrotro.plantix.forum.post.details.delegate.PostModelDelegate;

public enum PostDetailsModelType {

	POST {
		@Override
		public AbsPostDetailsDelegate<?, ?> createDelegate() {
			return new PostModelDelegate();
		}
	},
	COMMENT {
		@Override
		public AbsPostDetailsDelegate<?, ?> createDelegate() {
			return new CommentModelDelegate();
		}
	},
	LOADING_COMMENTS {
		@Override
		public AbsPostDetailsDelegate<?, ?> createDelegate() {
			return new AbsPostDetailsDelegate.LoadingDelegate();
		}
	},
	NO_COMMENTS {
		@Override
		public AbsPostDetailsDelegate<?, ?> createDelegate() {
			return new AbsPostDetailsDelegate.NoCommentsDelegate();
		}
	};

	/**
	 * Every constant overrides this, and each call returns a new delegate instance.
	 */
	public abstract AbsPostDetailsDelegate<?, ?> createDelegate();
}
