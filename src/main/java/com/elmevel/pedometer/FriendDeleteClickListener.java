/*
 * Click handler for a friend popup. The delete button deletes the friend named in the activity's
 * userName, or logs a message when that is null. Either way it then closes the popup if it is
 * showing.
 */
package com.elmevel.pedometer;

import android.content.Intent;
import android.view.View;

import com.elmevel.login_sdk.util.Logger;

final class FriendDeleteClickListener
    implements android.view.View.OnClickListener
{

    final FriendAccountActivity activity;
    Intent intent;

    FriendDeleteClickListener(FriendAccountActivity friendaccountactivity)
    {
        activity = friendaccountactivity;
        intent = null;
    }

    public final void onClick(View view)
    {
        // Clicks on any other view are ignored.
        switch (view.getId())
        {
        case R.id.delete_button: 
            if (activity.userName != null)
            {
                activity.deleteFriend(activity.userName);
            } else
            {
            String msg = "\u5220\u9664\u597d\u53cb\u5931\u8d25,\u597d\u53cb\u540d\u5b57\u4e0d\u80fd\u4e3anull"; 
                Logger.i("FriendAccountActivity", msg);
            }
            if (activity.popupWindow != null && activity.popupWindow.isShowing())
            {
                activity.popupWindow.cancelPopupWindow();
            }
            break;
        } 
    }
}
