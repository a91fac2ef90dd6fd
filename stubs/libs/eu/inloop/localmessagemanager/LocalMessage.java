/*
 * Stand-in for eu.inloop.localmessagemanager.LocalMessage (library not served here).
 * Written from the app's calls only: getId() and getObject() (the Bundle given to send).
 */
package eu.inloop.localmessagemanager;

public class LocalMessage {

    private final int mId;
    private final Object mObject;

    LocalMessage(int id, Object object) {
        mId = id;
        mObject = object;
    }

    public int getId() {
        return mId;
    }

    /** The very object passed to LocalMessageManager.send (the app sends a Bundle). */
    public Object getObject() {
        return mObject;
    }
}
