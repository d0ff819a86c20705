/* Stand-in for android.support.v4 (not served by a registry here): hands on to the framework. */
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
