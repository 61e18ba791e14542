package com.like;

/**
 * Stand-in for LikeButton's listener (an outside UI library): told when the user likes or unlikes.
 */
public interface OnLikeListener {

    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}
