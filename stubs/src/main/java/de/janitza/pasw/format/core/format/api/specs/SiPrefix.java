// Stand-in for the host program's API: SI prefixes.
package de.janitza.pasw.format.core.format.api.specs;

public enum SiPrefix {
    MILLI("m", 1e-3),
    NO("", 1),
    KILO("k", 1e3),
    MEGA("M", 1e6);

    private final String m_Symbol;
    private final double m_Factor;

    SiPrefix(String symbol, double factor) {
        m_Symbol = symbol;
        m_Factor = factor;
    }

    public String getSymbol() {
        return m_Symbol;
    }

    public double getFactor() {
        return m_Factor;
    }
}
