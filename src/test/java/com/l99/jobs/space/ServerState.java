package com.l99.jobs.space;

import com.l99.TestSupport;

/** The stand-in server's state as the tests act on it: the operator's own actions and the relations it keeps. */
final class ServerState {

    private ServerState() {
    }

    /** Calls a package-private method of the stand-in server's state (the operator's own actions). */
    static Object operator(String method, Object... args) {
        Object state = TestSupport.server().state();
        synchronized (state) {
            for (java.lang.reflect.Method m : state.getClass().getDeclaredMethods()) {
                if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                    try {
                        m.setAccessible(true);
                        return m.invoke(state, args);
                    } catch (ReflectiveOperationException e) {
                        throw new AssertionError(method, e);
                    }
                }
            }
        }
        throw new AssertionError("no " + method);
    }

    /** Whether the server keeps "to" in the set of "from" under a relation field (follows, blacks, slides...). */
    static boolean related(String field, long from, long to) {
        java.util.Map<Long, java.util.Set<Long>> map = TestSupport.stored(field);
        synchronized (TestSupport.server().state()) {
            java.util.Set<Long> set = map.get(from);
            return set != null && set.contains(to);
        }
    }
}
