/*
 * Receives the image loader's callbacks for one friend avatar. Only a completed load has an
 * effect: it puts the decoded bitmap into the ImageView given at construction. Start, failure and
 * cancellation leave that view unchanged.
 */
package com.elmevel.pedometer;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

/**
 * 头像加载监听器
 *
 */
final class AvatarLoadListener implements com.nostra13.universalimageloader.core.assist.ImageLoadingListener {
    /**
     * Target view captured per request, so the bitmap goes here rather than into the View passed
     * to the callback.
     */
    private final ImageView avatarView;

    final FriendRankFragment fragment;

    AvatarLoadListener(FriendRankFragment fragment, ImageView avatarView) {
        this.fragment = fragment;
        this.avatarView = avatarView;
    }

    @Override
    public final void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        this.avatarView.setImageBitmap(loadedImage);
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view) {
    }

}
