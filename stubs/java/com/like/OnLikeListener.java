package com.like;

/**
 * Stand-in for the LikeButton library's listener (com.like.OnLikeListener; the library is not
 * served): told when a tap likes or unlikes the button.
 */
public interface OnLikeListener {

    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}
