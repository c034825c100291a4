// Stand-in for the host program's API: how the values of several devices are joined.
package de.janitza.pasw.configurationitems.spi.devicelist.valuetypelist;

public enum EJoinMode {
    /** Values that any selected device has. */
    UNION,
    /** Values that every selected device has. */
    INTERSECTION
}
