// Stand-in for the host program's API: name styles.
package de.janitza.pasw.value.core.format.valuename;

public enum Style {
    Long
}
