/*
 * Checks TimerangeHelper against one shared TimePeriodConfigItem that offers every time range
 * except the individual one, with the host clock held fixed for the whole class. Each slot case
 * sets the item's range and builds a helper from the item's start and end, with nanoseconds turned
 * into milliseconds and the end made inclusive. It then fills the slots with one of the helper's
 * builders and checks the slot count, the first start and the last end. It also checks that
 * getSlotByTimestamp maps each slot's own start and end back to that slot's id.
 */
package de.com.ixnovel.core;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.janitza.pasw.configuration.impl.TimePeriodConfigItem;
import de.janitza.pasw.host.config.HostClock;
import de.janitza.pasw.time.configuration.api.TimeRange;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.EnumSet;
import java.util.List;
import java.util.function.Consumer;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Report types and slots for each selectable time range, with the host clock on Wednesday
 * 2026-11-18 10:00.
 */
public class TimerangeHelperTest {

    /**
     * Shared by every test here, so each one sets the selected range before reading anything. This
     * keeps results independent of test order.
     */
    private static final TimePeriodConfigItem m_Item = new TimePeriodConfigItem(EnumSet.complementOf(EnumSet.of(TimeRange.IndividualTimerange)));

    @BeforeAll
    static void fixClock() {
        // Runs before any test because the ranges are counted back from this clock; from Wednesday
        // 18 November, Yesterday is the 17th and LastMonth is October.
        HostClock.set(LocalDateTime.of(2026, 11, 18, 10, 0));
    }

    @AfterAll
    static void releaseClock() {
        // Puts the clock back to null after the class so the fixed time is not left set for other
        // test classes.
        HostClock.set(null);
    }

    @Test
    void reportTypeAndOffsetOfEachTimeRange() {
        // Parallel arrays indexed by i. expected[i] and offset[i] belong to ranges[i].
        int[] expected = { 1, 2, 3, 2, 3, 4, 5 };
        // Seven and thirty days back from a Wednesday start off a week's and a month's boundary.
        boolean[] offset = { false, true, true, false, false, false, false };
        TimeRange[] ranges = { TimeRange.Yesterday, TimeRange.Last7Days, TimeRange.Last30Days, TimeRange.LastWeek, TimeRange.LastMonth, TimeRange.LastQuarter, TimeRange.LastYear };
        for (int i = 0; i < ranges.length; i++) {
            // Both helper methods below read the range from the item, so it is set first on each
            // pass.
            m_Item.getSelectedTimeRange().setValue(ranges[i]);
            // The range name is the failure message, so a failing assertion names the range at
            // fault.
            assertEquals(expected[i], TimerangeHelper.getReportTypeForTimeRange(m_Item), ranges[i].name());
            assertEquals(offset[i], TimerangeHelper.hasTimerangeOffset(m_Item), ranges[i].name());
        }
    }

    @Test
    void slotsOfDayWeekMonthQuarterAndYear() {
        // 24 hourly slots of the 17th. The last end is 23:59:59.999 because check passes the end
        // time minus one millisecond.
        check(TimeRange.Yesterday, TimerangeHelper::createSlotsByHour, 24, "2026-11-17T00:00", "2026-11-17T23:59:59.999");
        // Seven days from the 11th to the 17th at six four-hour slots a day give 42 slots.
        check(TimeRange.Last7Days, TimerangeHelper::createSlotsBy4Hour, 42, "2026-11-11T00:00", "2026-11-17T23:59:59.999");
        // From mid-November the last month is October, which has 31 daily slots.
        check(TimeRange.LastMonth, TimerangeHelper::createSlotsByDay, 31, "2026-10-01T00:00", "2026-10-31T23:59:59.999");
        // Q3 starts on a Wednesday: week slot 0 ends before Monday 6 July, where slot 1 starts.
        TimerangeHelper quarter = check(TimeRange.LastQuarter, TimerangeHelper::createSlotsByWeek, 14, "2026-07-01T00:00", "2026-09-30T23:59:59.999");
        // The first week slot is cut short: Wednesday 1 July to Sunday 5 July. After it come 12
        // full Monday weeks and a last slot from 28 to 30 September, making 14.
        assertEquals(millis("2026-07-05T23:59:59.999"), quarter.m_Timeranges.get(0).m_TrEnd);
        assertEquals(1, quarter.getSlotByTimestamp(millis("2026-07-06T00:00")));
        // 2025 starts on a Wednesday, giving a short slot from 1 to 4 January. Then come 51 full
        // weeks from 5 January and a slot from 29 to 31 December, so there are 53 in all.
        check(TimeRange.LastYear, TimerangeHelper::createSlotsByWeek, 53, "2025-01-01T00:00", "2025-12-31T23:59:59.999");
    }

    @Test
    void monthSlotsAreNamedByMonth() {
        // Twelve month slots for 2025. Slot 0 carries the January name and slot 11 the December
        // name.
        TimerangeHelper year = check(TimeRange.LastYear, TimerangeHelper::createSlotsByMonth, 12, "2025-01-01T00:00", "2025-12-31T23:59:59.999");
        assertEquals("January", year.m_Timeranges.get(0).m_Name);
        assertEquals("December", year.m_Timeranges.get(11).m_Name);
    }

    /**
     * Shared by the slot tests. It returns the helper so a caller can check single slots further.
     */
    private static TimerangeHelper check(TimeRange range, Consumer<TimerangeHelper> slots, int count, String first, String last) {
        m_Item.getSelectedTimeRange().setValue(range);
        // Dividing by 1,000,000 turns nanoseconds into milliseconds. Subtracting 1 makes the end
        // inclusive: an end of 18 November 00:00 becomes 17 November 23:59:59.999.
        TimerangeHelper helper = new TimerangeHelper(m_Item.calculateStartTime() / 1000000, m_Item.calculateEndTime() / 1000000 - 1);
        slots.accept(helper);
        List<TimerangeHelper.TimerangeDataHolder> tr = helper.m_Timeranges;
        assertEquals(count, tr.size(), range.name());
        assertEquals(millis(first), tr.get(0).m_TrStart, range.name());
        assertEquals(millis(last), tr.get(count - 1).m_TrEnd, range.name());
        for (TimerangeHelper.TimerangeDataHolder tdh : tr) {
            // Both bounds of a slot must map to its own id, so start and end are both inside the
            // slot.
            assertEquals(tdh.m_Id, helper.getSlotByTimestamp(tdh.m_TrStart));
            assertEquals(tdh.m_Id, helper.getSlotByTimestamp(tdh.m_TrEnd));
        }
        return helper;
    }

    private static long millis(String localDateTime) {
        // Reads the string as local time in the JVM's default zone, so expected values follow the
        // machine's zone.
        return LocalDateTime.parse(localDateTime).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }
}
