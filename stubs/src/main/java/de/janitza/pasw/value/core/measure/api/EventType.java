// Stand-in for the host program's API: kinds of stored events.
package de.janitza.pasw.value.core.measure.api;

public enum EventType {
    VoltageOver("Overvoltage"),
    VoltageUnder("Undervoltage"),
    VoltageOutage("Voltage interruption"),
    CurrentOver("Overcurrent");

    private final String m_Translation;

    EventType(String translation) {
        m_Translation = translation;
    }

    public String getTranslation() {
        return m_Translation;
    }
}
