// Stand-in for the host program's API: the time period item: a time range counted back from the host clock.
package de.janitza.pasw.configuration.impl;

import de.janitza.pasw.configuration.Element;
import de.janitza.pasw.configuration.spi.IConfigLoader;
import de.janitza.pasw.configuration.spi.IConfigSaver;
import de.janitza.pasw.configuration.spi.IProvidesComponentFactory;
import de.janitza.pasw.configurationitems.AbstractConfigurationItem;
import de.janitza.pasw.host.config.HostClock;
import de.janitza.pasw.sharedplugins.access.SharedPluginLookup;
import de.janitza.pasw.time.configuration.api.TimeRange;
import de.janitza.pasw.time.core.api.Period;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.temporal.TemporalAdjusters;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

import org.openide.util.Lookup;

public class TimePeriodConfigItem extends AbstractConfigurationItem implements IProvidesComponentFactory {

    public static final String TIME_RANGE = "TimeRange";

    private final Set<TimeRange> m_Selectable;
    private final Element<TimeRange> m_TimeRange = new Element<>(TIME_RANGE);

    /** Offers the given ranges; the first in enum order is the default. */
    public TimePeriodConfigItem(Set<TimeRange> selectableTimeRanges) {
        m_Selectable = Collections.unmodifiableSet(selectableTimeRanges.isEmpty() ? EnumSet.noneOf(TimeRange.class) : EnumSet.copyOf(selectableTimeRanges));
        m_TimeRange.setDefaultValue(m_Selectable.isEmpty() ? null : m_Selectable.iterator().next());
        putElementAndAddPCListener(m_TimeRange);
        initWithDefaults();
    }

    public Set<TimeRange> getSelectableTimeRanges() {
        return m_Selectable;
    }

    public Element<TimeRange> getSelectedTimeRange() {
        return m_TimeRange;
    }

    /** Start of the selected range in nanoseconds since the epoch. */
    public long calculateStartTime() {
        final TimeRange range = m_TimeRange.getValue();
        final LocalDate current = currentPeriodStart(HostClock.now().toLocalDate(), range.getPeriod());
        return toNanos(minusPeriods(current, range.getPeriod(), range.getPeriodsToCountBack()).atStartOfDay());
    }

    /** End (exclusive) of the selected range in nanoseconds since the epoch: the current period's start. */
    public long calculateEndTime() {
        final TimeRange range = m_TimeRange.getValue();
        return toNanos(currentPeriodStart(HostClock.now().toLocalDate(), range.getPeriod()).atStartOfDay());
    }

    private static LocalDate currentPeriodStart(LocalDate today, Period period) {
        switch (period) {
            case Week:
                return today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
            case Month:
                return today.withDayOfMonth(1);
            case Quarter:
                return today.withDayOfMonth(1).withMonth(((today.getMonthValue() - 1) / 3) * 3 + 1);
            case Year:
                return today.withDayOfYear(1);
            case Day:
            default:
                return today;
        }
    }

    private static LocalDate minusPeriods(LocalDate start, Period period, int count) {
        switch (period) {
            case Week:
                return start.minusWeeks(count);
            case Month:
                return start.minusMonths(count);
            case Quarter:
                return start.minusMonths(3L * count);
            case Year:
                return start.minusYears(count);
            case Day:
            default:
                return start.minusDays(count);
        }
    }

    private static long toNanos(LocalDateTime time) {
        return time.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli() * 1_000_000L;
    }

    @Override
    public String getDisplayName() {
        return "Time period";
    }

    @Override
    public String getName() {
        return "TimePeriod";
    }

    /** Reads the range name; a range that is not offered is ignored. */
    @Override
    public void load(IConfigLoader loader) {
        final String name = loader.getValue(TIME_RANGE, null);
        m_Selectable.stream().filter(r -> r.name().equals(name)).findFirst().ifPresent(m_TimeRange::setValue);
    }

    @Override
    public void save(IConfigSaver saver) {
        if (m_TimeRange.getValue() != null) {
            saver.putValue(TIME_RANGE, m_TimeRange.getValue().name());
        }
    }

    /** Fails without an offered range. */
    @Override
    public boolean validate() {
        final TimeRange range = m_TimeRange.getValue();
        return check(m_TimeRange, (range != null) && m_Selectable.contains(range), "A time range must be chosen");
    }

    @Override
    public Lookup getComponentFactoryLookup() {
        return SharedPluginLookup.getContext(getClass());
    }

    @Override
    protected void buildSummary() {
    }
}
