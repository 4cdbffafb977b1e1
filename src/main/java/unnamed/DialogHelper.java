/*
 * Wraps one Dialog created for the given activity. setContent places a view in a window with no
 * title, a transparent background and full width, and show and dismiss forward to that dialog.
 * setContent must run once, before show, because a window feature can only be requested before
 * content is added.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class DialogHelper {

    private Activity activity;
    private Dialog dialog;
    private View contentView;

    public DialogHelper(Activity activity) {
        this.activity = activity;
        this.dialog = new Dialog(activity);
    }

    public void setContent(View contentView) {
        this.contentView = contentView;
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog.setContentView(contentView);
        // The transparent background lets the content view's own shape show instead of the default
        // dialog background.
        this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Copying the current attributes first keeps every other window setting; only the width
        // changes, to MATCH_PARENT.
        final WindowManager.LayoutParams p = new WindowManager.LayoutParams();
        final Window window = dialog.getWindow();
        p.copyFrom(window.getAttributes());
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(p);
    }

    public void show() {
        this.dialog.show();
    }

    public void dismiss() {
        this.dialog.dismiss();
    }
}
