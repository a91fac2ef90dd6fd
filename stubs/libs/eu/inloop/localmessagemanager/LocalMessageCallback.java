/*
 * Stand-in for eu.inloop.localmessagemanager.LocalMessageCallback (library not served here).
 * Written from the app's calls only: the upload screens implement handleMessage(LocalMessage).
 */
package eu.inloop.localmessagemanager;

import android.support.annotation.NonNull;

public interface LocalMessageCallback {

    /** Called on the main thread with a message sent for an id this callback listens to. */
    void handleMessage(@NonNull LocalMessage message);
}
