/*
 * Keeps a context and one Gson instance made in the constructor; only the context is exposed,
 * through getContext.
 */
package unnamed;

import android.content.Context;

import com.google.gson.Gson;

public class GsonProvider {

    Context context;
    Gson gson;

    public GsonProvider(Context context) {
        this.context = context;
        gson = new Gson();
    }

    public Context getContext() {
        return this.context;
    }
}
