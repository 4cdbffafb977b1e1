package agency.tango.android.avatarview.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for avatar-view's AvatarView (agency.tango.android:avatar-view, not served): the image
 * view a user's picture, or the initial of their name, is shown in (by ProfileImageLoader).
 */
public class AvatarView extends ImageView {

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
