/*
 * Stand-in for eu.inloop.localmessagemanager.LocalMessageManager (library not served here).
 * Written from the app's calls only: getInstance(), addListener(int, cb), removeListener(int, cb)
 * and send(int, Bundle). An in-process message bus: a message sent for an id is delivered, later,
 * on the main thread, to each callback registered for that id. Registering the same callback
 * twice for an id keeps one registration, so it is called once per message.
 */
package eu.inloop.localmessagemanager;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

public class LocalMessageManager {

    private static LocalMessageManager smInstance;

    private final SparseArray<List<LocalMessageCallback>> mListeners = new SparseArray<>();

    private LocalMessageManager() {
    }

    public static synchronized LocalMessageManager getInstance() {
        if (smInstance == null) {
            smInstance = new LocalMessageManager();
        }
        return smInstance;
    }

    public synchronized void addListener(int id, LocalMessageCallback listener) {
        List<LocalMessageCallback> listeners = mListeners.get(id);
        if (listeners == null) {
            listeners = new ArrayList<>();
            mListeners.put(id, listeners);
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(int id, LocalMessageCallback listener) {
        List<LocalMessageCallback> listeners = mListeners.get(id);
        if (listeners != null) {
            listeners.remove(listener);
            if (listeners.isEmpty()) {
                mListeners.remove(id);
            }
        }
    }

    /**
     * Posts the message to the main looper. The listeners are the ones registered for the id
     * when the message is delivered.
     */
    public void send(final int id, Bundle bundle) {
        final LocalMessage message = new LocalMessage(id, bundle);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                List<LocalMessageCallback> listeners;
                synchronized (LocalMessageManager.this) {
                    List<LocalMessageCallback> registered = mListeners.get(id);
                    if (registered == null) {
                        return;
                    }
                    listeners = new ArrayList<>(registered);
                }
                for (LocalMessageCallback listener : listeners) {
                    listener.handleMessage(message);
                }
            }
        });
    }
}
