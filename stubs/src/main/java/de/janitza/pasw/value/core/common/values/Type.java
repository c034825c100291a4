// Stand-in for the host program's API: value types (phases and phase pairs).
package de.janitza.pasw.value.core.common.values;

public enum Type {
    L1,
    L2,
    L3,
    L4,
    L5,
    L6,
    L1L3,
    L2L1,
    L3L2,
    Main,
    SUM13,
    SUM14
}
