// Stand-in for the host program's clock: the "now" that relative time ranges count back from.
package de.janitza.pasw.host.config;

import java.time.LocalDateTime;

public final class HostClock {

    private static volatile LocalDateTime s_Fixed;

    private HostClock() {
    }

    /** Fixes "now" to the given local date-time; null returns to the system clock. */
    public static void set(LocalDateTime now) {
        s_Fixed = now;
    }

    /** The fixed date-time, or the system clock's in the default time zone. */
    public static LocalDateTime now() {
        final LocalDateTime fixed = s_Fixed;
        return (fixed != null) ? fixed : LocalDateTime.now();
    }
}
