// Stand-in for the host program's API: a query period in nanoseconds since the epoch.
package de.janitza.pasw.device.core.historical.api.provider;

public final class QueryTimeRange {

    private final long m_Start;
    private final long m_End;

    private QueryTimeRange(long start, long end) {
        m_Start = start;
        m_End = end;
    }

    public long getStart() {
        return m_Start;
    }

    public long getEnd() {
        return m_End;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {

        private long m_Start = Long.MIN_VALUE;
        private long m_End = Long.MAX_VALUE;

        public Builder start(long start) {
            m_Start = start;
            return this;
        }

        public Builder end(long end) {
            m_End = end;
            return this;
        }

        public QueryTimeRange build() {
            return new QueryTimeRange(m_Start, m_End);
        }
    }
}
