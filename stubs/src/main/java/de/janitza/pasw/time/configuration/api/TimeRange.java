// Stand-in for the host program's API: the time ranges a user can pick: whole periods counted back from the current one.
package de.janitza.pasw.time.configuration.api;

import de.janitza.pasw.time.core.api.Period;

public enum TimeRange {
    Yesterday(Period.Day, 1),
    Last7Days(Period.Day, 7),
    Last30Days(Period.Day, 30),
    LastWeek(Period.Week, 1),
    LastMonth(Period.Month, 1),
    LastQuarter(Period.Quarter, 1),
    LastYear(Period.Year, 1),
    /** Start and end chosen freely. */
    IndividualTimerange(Period.Individual, 0);

    private final Period m_Period;
    private final int m_PeriodsToCountBack;

    TimeRange(Period period, int periodsToCountBack) {
        m_Period = period;
        m_PeriodsToCountBack = periodsToCountBack;
    }

    public Period getPeriod() {
        return m_Period;
    }

    public int getPeriodsToCountBack() {
        return m_PeriodsToCountBack;
    }
}
