/*
 * Shared button handler that does nothing; the dialog still closes, because AlertDialog dismisses
 * itself after a button click.
 */
package app.webster.core.listeners;

import android.content.DialogInterface;

public final class NoteCancelListener implements DialogInterface.OnClickListener {

    public static final NoteCancelListener INSTANCE = new NoteCancelListener();

    @Override
    public void onClick(DialogInterface dialog, int id) {
    }
}
