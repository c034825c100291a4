// Stand-in for the host program's API: calendar period units.
package de.janitza.pasw.time.core.api;

public enum Period {
    Day,
    Week,
    Month,
    Quarter,
    Year,
    /** A freely chosen start and end, no calendar unit. */
    Individual
}
