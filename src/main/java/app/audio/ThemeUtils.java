/*
 * Resolves the primary color from resources through the context stored in AppUtils, so no activity
 * is needed.
 */
package app.audio;

import androidx.core.content.ContextCompat;

import org.lornerix.webster.R;

public final class ThemeUtils {

    public static int getPrimaryColor() {
        return ContextCompat.getColor(AppUtils.context, R.color.colorPrimary);
    }
}
