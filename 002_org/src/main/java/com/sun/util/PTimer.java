/*
 * Provides a lazily created, process-wide timer and the abstract scheduling contract for
 * PTimerSpec objects. getTimer creates a DefaultPTimer on first use while holding a lock on the
 * PTimer class object. stopDefaultPTimer stops that shared instance's thread.
 */
package com.sun.util;

public abstract class PTimer {
    /**
     * Volatile so that the unlocked fast-path read in getTimer sees a fully constructed instance.
     */
    private static volatile PTimer defaultTimer = null;

    /* synthetic field */
    static Class class$com$sun$util$PTimer;

    public static PTimer getTimer() {
        if (defaultTimer != null) {
            return defaultTimer;
        }
        Class cls;
        if (class$com$sun$util$PTimer == null) {
            cls = class$("com.sun.util.PTimer");
            class$com$sun$util$PTimer = cls;
        } else {
            cls = class$com$sun$util$PTimer;
        }
        PTimer pTimer;
        // Checks again under the lock so that concurrent first callers create only one
        // DefaultPTimer.
        synchronized (cls) {
            if (defaultTimer == null) {
                defaultTimer = new DefaultPTimer();
            }
            pTimer = defaultTimer;
        }
        return pTimer;
    }

    public void stopDefaultPTimer() {
        if (defaultTimer != null) {
            ((DefaultPTimer) defaultTimer).stopTimerThread();
        }
    }

    public abstract void deschedule(PTimerSpec pTimerSpec);

    public abstract long getMinRepeatInterval();

    public abstract long getGranularity();

    /**
     * Converts ClassNotFoundException into NoClassDefFoundError and keeps the original exception
     * as the cause.
     */
    static Class class$(String str) {
        try {
            return Class.forName(str);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }

    public abstract void schedule(PTimerSpec pTimerSpec);

    public abstract PTimerSpec scheduleTimerSpec(PTimerSpec pTimerSpec) throws PTimerScheduleFailedException;
}
