package com.elmevel.pedometer;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

/**
 * Puts a loaded bitmap into avatarView. Cancel, failure and start are ignored, so the view keeps
 * the image it already had.
 */
final class FriendAccountAvatarListener
    implements ImageLoadingListener
{

    final FriendAccountActivity activity;

    private final ImageView avatarView;

    FriendAccountAvatarListener(FriendAccountActivity friendaccountactivity, ImageView imageview)
    {
        activity = friendaccountactivity;
        avatarView = imageview;
    }

    @Override
    public final void onLoadingCancelled(String s, View view)
    {
    }

    @Override
    public final void onLoadingComplete(String s, View view, Bitmap bitmap)
    {
        // Sets the view given at construction, not the view passed to this callback.
        avatarView.setImageBitmap(bitmap);
    }

    @Override
    public final void onLoadingFailed(String s, View view, FailReason failreason)
    {
    }

    @Override
    public final void onLoadingStarted(String s, View view)
    {
    }
}
