/*
 * A static registry that passes a toggle event on to each registered ToggleListener; a null
 * listener is never added. All three methods lock the class, so no listener can be added or
 * removed on another thread during a dispatch loop. The tag chooses the callback: 0 calls
 * onToggleA, 1 onToggleB and 2 onToggleC; any other tag, or an empty set, calls nothing.
 */
package com.l99.e;

import com.l99.interfaces.ToggleListener;

import java.util.HashSet;

public class MessageDispatcher {
    private static HashSet<ToggleListener> listeners;

    static {
        listeners = new HashSet<>();
    }

    public synchronized static void addListener(ToggleListener listener) {
        if (listener != null)
            listeners.add(listener);
    }

    public synchronized static void removeListener(ToggleListener listener) {
        listeners.remove(listener);
    }

    public synchronized static void dispatch(int tag, boolean on) {
        if (null == listeners || listeners.isEmpty())
            return;
        for (ToggleListener listener : listeners) {
            switch (tag) {
                case 0:
                    listener.onToggleA(on);
                    break;
                case 1:
                    listener.onToggleB(on);
                    break;
                case 2:
                    listener.onToggleC(on);
                    break;
            }
        }
    }
}
