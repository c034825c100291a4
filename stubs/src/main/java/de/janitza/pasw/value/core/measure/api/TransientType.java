// Stand-in for the host program's API: kinds of stored transients.
package de.janitza.pasw.value.core.measure.api;

public enum TransientType {
    Absolute("Absolute transient"),
    Delta("Delta transient");

    private final String m_Translation;

    TransientType(String translation) {
        m_Translation = translation;
    }

    public String getTranslation() {
        return m_Translation;
    }
}
