// Stand-in for the host program's API: which stored values a value list offers.
package de.janitza.pasw.configurationitems.spi.devicelist.valuetypelist;

public enum EValuesMode {
    /** Historical values, harmonics of all orders included. */
    HIST_ALL_HARMONICS
}
