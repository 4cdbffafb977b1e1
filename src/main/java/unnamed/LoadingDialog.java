/*
 * Keeps at most one blocking "Loading..." dialog for the whole app in a static field, so show and
 * dismiss can be called from different places and still reach the same dialog.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The one "Loading..." dialog shown while a screen waits for the network. A screen may show it
 * with itself and dismiss it with any context.
 */
public class LoadingDialog {

    /**
     * This is the only live dialog; it is null whenever none is showing.
     */
    private static ProgressDialog dialog;

    public static void show(Context context) {
        // Any earlier dialog is closed first, so two quick calls to show never leave an orphan
        // dialog on screen.
        dismiss(context);
        dialog = new ProgressDialog(context);
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * The context argument is ignored; the static field decides what gets closed.
     */
    public static void dismiss(Context context) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The field is cleared even when the dialog had already gone away, so a second dismiss
        // does nothing.
        dialog = null;
    }
}
