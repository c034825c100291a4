/*
 * Splits a time span, given as epoch milliseconds, into consecutive report slots of 15 minutes,
 * one hour, 4 or 6 hours, a day, a week or a month, and gives each slot a second, comparison span
 * from an earlier period. One of the createSlots methods must run first, because it clears and
 * refills the shared public list m_Timeranges. The setComparison methods then either shift each
 * existing slot back in time, or walk an earlier period and write into the slots by index,
 * appending new slots when that period has more of them. The isTimerange methods and
 * hasTimerangeOffset test whether a span or a configured time period sits exactly on calendar
 * boundaries, getReportTypeForTimeRange maps a configured period onto the ReportType codes, and
 * debug logs every slot.
 */
package de.com.ixnovel.core;

import de.janitza.pasw.configuration.impl.TimePeriodConfigItem;
import de.janitza.pasw.time.configuration.api.TimeRange;
import de.janitza.pasw.time.core.api.Period;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Every Calendar here comes from Calendar.getInstance, so slot boundaries, slot names and the
 * boundary checks all follow the JVM's default time zone and locale, including the locale's first
 * day of the week.
 */
public class TimerangeHelper {


    /**
     * Holds the slots in order, and a slot's position in the list equals its m_Id. Each
     * createSlots method replaces the whole contents, while the setComparison methods only fill
     * comparison bounds or append. Because the list is public and mutable, callers read it and can
     * change it directly.
     */
    public final List<TimerangeDataHolder> m_Timeranges;

    /**
     * Bounds of the reporting span in epoch milliseconds. Both are inclusive, because slot ends
     * are clamped to m_End itself rather than to one millisecond before it.
     */
    private final long m_Start;
    private final long m_End;

    /**
     * Contructor to define Time range
     * @param start
     * @param end
     */
    public TimerangeHelper(final long start, final long end) {
        // Nothing checks that the bounds are in order: if end is not after start, every
        // createSlots loop stops at once and leaves the list empty.
        this.m_Start = start;
        this.m_End = end;
        m_Timeranges = new ArrayList<>();
    }

    /**
     * Get slot for TimerangeDataHolder by timestamp.
     * @param ms
     * @return index of the slot containing the timestamp, 0 if none matches
     */
    public int getSlotByTimestamp(final long ms) {
        // Scans the slots in list order and returns the index of the first one whose inclusive
        // bounds contain ms. With slots 10:00:00.000–10:14:59.999 and 10:15:00.000–10:29:59.999, a
        // timestamp of 10:15:00.000 gives 1. A timestamp outside every slot, or an empty list,
        // gives 0, the same value as a hit in the first slot.
        int iter = 0;
        for (TimerangeDataHolder tdh : m_Timeranges) {
            if (ms >= tdh.m_TrStart && ms <= tdh.m_TrEnd) {
                return iter;
            }
            ++iter;
        }
        return 0;
    }

    /**
     * Builds 15-minute slots starting at m_Start. Example: start 10:07:00.000 and end 10:30:00.000
     * give slot 0 from 10:07:00.000 to 10:21:59.999, named "10:7". Slot 1 starts at 10:22:00.000
     * and is clamped to end at 10:30:00.000. The next start, 10:37:00, is past the end, so the
     * loop stops.
     */
    public void createSlotsBy15Minutes() {
        // Clearing also drops any comparison bounds set earlier, so a setComparison method has to
        // run again after any createSlots call.
        m_Timeranges.clear();
        int id = 0;

        // Setup to know end of timerange
        final Calendar calEnd = Calendar.getInstance();
        // calEnd is only read, as the loop bound and as the clamp value.
        calEnd.setTimeInMillis(this.m_End);

        // Setup variables before starting loop.
        final Calendar slotStart = Calendar.getInstance();
        final Calendar slotEnd = Calendar.getInstance();
        // The first slot always starts exactly at m_Start, whatever its alignment.
        slotStart.setTimeInMillis(this.m_Start);

        // ***************************************************************************************************
        // Loops starts here
        // ***************************************************************************************************
        while (calEnd.compareTo(slotStart) > 0) {
            // Set start of slot to slotStart'
            slotEnd.setTimeInMillis(slotStart.getTimeInMillis());
            // Calculate time range of a slot. Here 900000 = 15 minutes in ms.
            slotEnd.add(Calendar.MILLISECOND, 900000-1);
            // Limit slotEnd to the end of the timerange to prevent to check samples outside of the timerange.
            if ((calEnd.compareTo(slotEnd)<0)) {
                // Only the final slot can be shortened here, because every earlier slot ends
                // before calEnd.
                slotEnd.setTimeInMillis(calEnd.getTimeInMillis());
            }
            // Generate slot data holder Timerange delimeters define the underlying timerange in which samples are selected!
            final TimerangeDataHolder tdh = new TimerangeDataHolder();
            tdh.m_TrStart = slotStart.getTimeInMillis();
            tdh.m_TrEnd = slotEnd.getTimeInMillis();
            tdh.m_Id = id;
            // Hour and minute are printed without padding, so a slot starting at 09:05 is named
            // "9:5".
            tdh.m_Name = String.format("%d:%d", slotStart.get(Calendar.HOUR_OF_DAY), slotStart.get(Calendar.MINUTE));
            // The header holds the slot start's week of the year, counted by the default locale's
            // week rules.
            tdh.m_Header = slotStart.get(Calendar.WEEK_OF_YEAR);
            m_Timeranges.add(tdh);
            ++id;
            // Define start of the next slot
            slotStart.add(Calendar.MINUTE, 15);
            // Only seconds and milliseconds are zeroed, so the minute offset of m_Start is kept:
            // from 10:07:00 the following slots start at 10:22, 10:37 and 10:52.
            slotStart.set(Calendar.SECOND, 0);
            slotStart.set(Calendar.MILLISECOND, 0);
        }
        // ***************************************************************************************************
        // Loops ends here!
        // ***************************************************************************************************
    }

    /**
     * Builds one-hour slots. Example: a span from 00:00:00.000 to 02:30:00.000 gives slots
     * starting at 0, 1 and 2 o'clock, named "0", "1" and "2"; the last one is clamped to end at
     * 02:30:00.000.
     */
    public void createSlotsByHour() {
        m_Timeranges.clear();
        int id = 0;

        // Setup to know end of timerange
        final Calendar calEnd = Calendar.getInstance();
        calEnd.setTimeInMillis(this.m_End);
        // Setup variables before starting loop.
        final Calendar slotStart = Calendar.getInstance();
        final Calendar slotEnd = Calendar.getInstance();
        slotStart.setTimeInMillis(this.m_Start);

        // ***************************************************************************************************
        // Loops starts here
        // ***************************************************************************************************
        while (calEnd.compareTo(slotStart) > 0) {
            // Set start of slot'
            slotEnd.setTimeInMillis(slotStart.getTimeInMillis());
            // Calculate time range of a slot. Here 3600000 = one hour in ms.
            slotEnd.add(Calendar.MILLISECOND, 3600000-1);
            // Limit slotEnd to the end of the timerange to prevent to check samples outside of the timerange.
            if ((calEnd.compareTo(slotEnd)<0)) {
                slotEnd.setTimeInMillis(calEnd.getTimeInMillis());
            }
            // Generate slot data holder Timerange delimeters define the underlying timerange in which samples are selected!
            final TimerangeDataHolder tdh = new TimerangeDataHolder();
            tdh.m_TrStart = slotStart.getTimeInMillis();
            tdh.m_TrEnd = slotEnd.getTimeInMillis();
            tdh.m_Id = id;
            // Both the name and the header carry the slot start's hour of day, from 0 to 23.
            tdh.m_Name = String.format("%d", slotStart.get(Calendar.HOUR_OF_DAY));
            tdh.m_Header = slotStart.get(Calendar.HOUR_OF_DAY);
            m_Timeranges.add(tdh);
            ++id;
            // Define start of the next slot
            slotStart.add(Calendar.HOUR_OF_DAY, 1);
            // Zeroing the minute after the one-hour step snaps every later slot start to the top
            // of an hour.
            slotStart.set(Calendar.MINUTE, 0);
            slotStart.set(Calendar.SECOND, 0);
            slotStart.set(Calendar.MILLISECOND, 0);
        }
        // ***************************************************************************************************
        // Loops ends here!
        // ***************************************************************************************************
    }

    /**
     * Builds 4-hour slots, each ending 14,399,999 ms after its start. From midnight on a day
     * without a clock change, slots start at 0, 4, 8, 12, 16 and 20 o'clock; for example the
     * second runs from 04:00:00.000 to 07:59:59.999.
     */
    public void createSlotsBy4Hour() {
        m_Timeranges.clear();
        int id = 0;

        // Setup to know end of timerange
        final Calendar calEnd = Calendar.getInstance();
        calEnd.setTimeInMillis(this.m_End);
        // Setup variables before starting loop.
        final Calendar slotStart = Calendar.getInstance();
        final Calendar slotEnd = Calendar.getInstance();
        slotStart.setTimeInMillis(this.m_Start);

        // ***************************************************************************************************
        // Loops starts here
        // ***************************************************************************************************
        while (calEnd.compareTo(slotStart) > 0) {
            // Set start of slot
            slotEnd.setTimeInMillis(slotStart.getTimeInMillis());
            // Calculate time range of a slot. Here 14400000 = 4 hours in ms.
            slotEnd.add(Calendar.MILLISECOND, 14399999);
            // Limit slotEnd to the end of the timerange to prevent to check samples outside of the timerange.
            if ((calEnd.compareTo(slotEnd)<0)) {
                slotEnd.setTimeInMillis(calEnd.getTimeInMillis());
            }
            // Generate slot data holder Timerange delimeters define the underlying timerange in which samples are selected!
            final TimerangeDataHolder tdh = new TimerangeDataHolder();
            tdh.m_TrStart = slotStart.getTimeInMillis();
            tdh.m_TrEnd = slotEnd.getTimeInMillis();
            tdh.m_Id = id;
            // The name is the start hour, while the header is Calendar's DAY_OF_WEEK, which runs
            // from 1 for Sunday to 7 for Saturday.
            tdh.m_Name = String.format("%d", slotStart.get(Calendar.HOUR_OF_DAY));
            tdh.m_Header = slotStart.get(Calendar.DAY_OF_WEEK);
            m_Timeranges.add(tdh);
            ++id;
            // Define start of the next slot
            slotStart.add(Calendar.HOUR_OF_DAY, 4);
            // As in the hourly variant, minute, second and millisecond are zeroed after the 4-hour
            // step.
            slotStart.set(Calendar.MINUTE, 0);
            slotStart.set(Calendar.SECOND, 0);
            slotStart.set(Calendar.MILLISECOND, 0);
        }
        // ***************************************************************************************************
        // Loops ends here!
        // ***************************************************************************************************
    }

    /**
     * Builds 6-hour slots with the same naming and header rules as createSlotsBy4Hour. From
     * midnight, a day splits into slots starting at 0, 6, 12 and 18 o'clock, and the last one ends
     * at 23:59:59.999.
     */
    public void createSlotsBy6Hour() {
        m_Timeranges.clear();
        int id = 0;

        // Setup to know end of timerange
        final Calendar calEnd = Calendar.getInstance();
        calEnd.setTimeInMillis(this.m_End);
        // Setup variables before starting loop.
        final Calendar slotStart = Calendar.getInstance();
        final Calendar slotEnd = Calendar.getInstance();
        slotStart.setTimeInMillis(this.m_Start);

        // ***************************************************************************************************
        // Loops starts here
        // ***************************************************************************************************
        while (calEnd.compareTo(slotStart) > 0) {
            // Set start of slot
            slotEnd.setTimeInMillis(slotStart.getTimeInMillis());
            // Calculate time range of a slot. Here 21600000 = 6 hours in ms.
            slotEnd.add(Calendar.MILLISECOND, 21599999);
            // Limit slotEnd to the end of the timerange to prevent to check samples outside of the timerange.
            if ((calEnd.compareTo(slotEnd)<0)) {
                slotEnd.setTimeInMillis(calEnd.getTimeInMillis());
            }
            // Generate slot data holder Timerange delimeters define the underlying timerange in which samples are selected!
            final TimerangeDataHolder tdh = new TimerangeDataHolder();
            tdh.m_TrStart = slotStart.getTimeInMillis();
            tdh.m_TrEnd = slotEnd.getTimeInMillis();
            tdh.m_Id = id;
            tdh.m_Name = String.format("%d", slotStart.get(Calendar.HOUR_OF_DAY));
            tdh.m_Header = slotStart.get(Calendar.DAY_OF_WEEK);
            m_Timeranges.add(tdh);
            ++id;
            // Define start of the next slot
            slotStart.add(Calendar.HOUR_OF_DAY, 6);
            // Later starts keep the hour reached by the 6-hour step and lose only the smaller
            // fields.
            slotStart.set(Calendar.MINUTE, 0);
            slotStart.set(Calendar.SECOND, 0);
            slotStart.set(Calendar.MILLISECOND, 0);
        }
        // ***************************************************************************************************
        // Loops ends here!
        // ***************************************************************************************************
    }

    /**
     * Builds day slots. With m_Start at midnight on a day without a clock change, a slot runs from
     * 00:00:00.000 to 23:59:59.999 and is named and headed by its day of the month. A span across
     * a month boundary therefore repeats small numbers, for example 30, 31, 1, 2.
     */
    public void createSlotsByDay() {
        m_Timeranges.clear();
        int id = 0;

        // Setup to know end of timerange
        final Calendar calEnd = Calendar.getInstance();
        calEnd.setTimeInMillis(this.m_End);
        // Setup variables before starting loop.
        final Calendar slotStart = Calendar.getInstance();
        final Calendar slotEnd = Calendar.getInstance();
        slotStart.setTimeInMillis(this.m_Start);

        // ***************************************************************************************************
        // Loops starts here
        // ***************************************************************************************************
        while (calEnd.compareTo(slotStart) > 0) {
            // Set start of slot
            slotEnd.setTimeInMillis(slotStart.getTimeInMillis());
            // Calculate time range of a slot. Here 86400000 = one day in ms.
            slotEnd.add(Calendar.MILLISECOND, 86399999);
            // Limit slotEnd to the end of the timerange to prevent to check samples outside of the timerange.
            if ((calEnd.compareTo(slotEnd)<0)) {
                slotEnd.setTimeInMillis(calEnd.getTimeInMillis());
            }
            // Generate slot data holder Timerange delimeters define the underlying timerange in which samples are selected!
            final TimerangeDataHolder tdh = new TimerangeDataHolder();
            tdh.m_TrStart = slotStart.getTimeInMillis();
            tdh.m_TrEnd = slotEnd.getTimeInMillis();
            tdh.m_Id = id;
            tdh.m_Name = String.format("%d", slotStart.get(Calendar.DAY_OF_MONTH));
            tdh.m_Header = slotStart.get(Calendar.DAY_OF_MONTH);
            m_Timeranges.add(tdh);
            ++id;
            // Define start of the next slot
            slotStart.add(Calendar.DAY_OF_YEAR, 1);
            // Each next start is the following calendar date at midnight, whatever time of day
            // m_Start had.
            slotStart.set(Calendar.HOUR_OF_DAY, 0);
            slotStart.set(Calendar.MINUTE, 0);
            slotStart.set(Calendar.SECOND, 0);
            slotStart.set(Calendar.MILLISECOND, 0);
        }
        // ***************************************************************************************************
        // Loops ends here!
        // ***************************************************************************************************
    }

    /**
     * Builds week slots, each ending one millisecond before the next slot starts on a Monday at
     * midnight, the Monday that the default locale's week rules give one week on. With m_Start on
     * a Monday at midnight a slot ends on Sunday at 23:59:59.999.
     */
    public void createSlotsByWeek() {
        m_Timeranges.clear();
        int id = 0;

        // Setup to know end of timerange
        final Calendar calEnd = Calendar.getInstance();
        calEnd.setTimeInMillis(this.m_End);
        // Setup variables before starting loop.
        final Calendar slotStart = Calendar.getInstance();
        final Calendar slotEnd = Calendar.getInstance();
        slotStart.setTimeInMillis(this.m_Start);

        // ***************************************************************************************************
        // Loops starts here
        // ***************************************************************************************************
        while (calEnd.compareTo(slotStart) > 0) {
            // Set start of slot
            slotEnd.setTimeInMillis(slotStart.getTimeInMillis());
            // Calculate time range of a slot: up to 1 ms before the start of the next slot.
            slotEnd.add(Calendar.WEEK_OF_YEAR, 1);
            // This SHOULD be OK ... no matter if week starts on Monday or Sunday ...
            slotEnd.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            // Setting DAY_OF_WEEK to Monday moves within the week that the calendar assigns to the
            // shifted date, and the time is then cleared to midnight.
            slotEnd.set(Calendar.HOUR_OF_DAY, 0);
            slotEnd.set(Calendar.MINUTE, 0);
            slotEnd.set(Calendar.SECOND, 0);
            slotEnd.set(Calendar.MILLISECOND, 0);
            slotEnd.add(Calendar.MILLISECOND, - 1);
            // Limit slotEnd to the end of the timerange to prevent to check samples outside of the timerange.
            if ((calEnd.compareTo(slotEnd)<0)) {
                slotEnd.setTimeInMillis(calEnd.getTimeInMillis());
            }
            // Generate slot data holder Timerange delimeters define the underlying timerange in which samples are selected!
            final TimerangeDataHolder tdh = new TimerangeDataHolder();
            tdh.m_TrStart = slotStart.getTimeInMillis();
            tdh.m_TrEnd = slotEnd.getTimeInMillis();
            tdh.m_Id = id;
            // The name is the Bundle label, a space and the start's week of year; the same number
            // is stored as the header.
            tdh.m_Name = String.format("%s %d", Bundle.Let_Timerange_WeekOfYear(), slotStart.get(Calendar.WEEK_OF_YEAR));
            tdh.m_Header = slotStart.get(Calendar.WEEK_OF_YEAR);
            m_Timeranges.add(tdh);
            ++id;
            // Define start of the next slot
            slotStart.setTimeInMillis(slotEnd.getTimeInMillis() + 1);
        }
        // ***************************************************************************************************
        // Loops ends here!
        // ***************************************************************************************************
    }

    /**
     * Builds month slots. From the 1st of a month at midnight, adding one month and subtracting 1
     * ms ends the slot on the last day at 23:59:59.999. Month lengths of 28 to 31 days therefore
     * come from Calendar, not from a fixed count.
     */
    public void createSlotsByMonth() {
        m_Timeranges.clear();
        int id = 0;

        // Setup to know end of timerange
        final Calendar calEnd = Calendar.getInstance();
        calEnd.setTimeInMillis(this.m_End);
        // Setup variables before starting loop.
        final Calendar slotStart = Calendar.getInstance();
        final Calendar slotEnd = Calendar.getInstance();
        slotStart.setTimeInMillis(this.m_Start);

        // ***************************************************************************************************
        // Loops starts here
        // ***************************************************************************************************
        while (calEnd.compareTo(slotStart) > 0) {
            // Set start of slot
            slotEnd.setTimeInMillis(slotStart.getTimeInMillis());
            // Calculate time range of a slot.
            // Add one month ...
            slotEnd.add(Calendar.MONTH, 1);
            // ... and substract 1 ms to get the last day of the month 23:59:59:999
            slotEnd.add(Calendar.MILLISECOND, - 1);
            // Limit slotEnd to the end of the timerange to prevent to check samples outside of the timerange.
            if ((calEnd.compareTo(slotEnd)<0)) {
                slotEnd.setTimeInMillis(calEnd.getTimeInMillis());
            }
            // Generate slot data holder Timerange delimeters define the underlying timerange in which samples are selected!
            final TimerangeDataHolder tdh = new TimerangeDataHolder();
            tdh.m_TrStart = slotStart.getTimeInMillis();
            tdh.m_TrEnd = slotEnd.getTimeInMillis();
            tdh.m_Id = id;
            // These slots are named with the full month name in the default locale, as in
            // setComparisonPreviousYear; the header is the month number.
            tdh.m_Name = new SimpleDateFormat("MMMM", Locale.getDefault()).format(slotStart.getTime());
            tdh.m_Header = slotStart.get(Calendar.MONTH) + 1;
            m_Timeranges.add(tdh);
            ++id;
            // Define start of the next slot
            slotStart.add(Calendar.MONTH, 1);
            // After the one-month step, the day is set to the month's smallest day, 1 in the
            // Gregorian calendar, and the time to midnight. Every slot after the first therefore
            // starts on the first day of a month.
            slotStart.set(Calendar.DAY_OF_MONTH, slotStart.getActualMinimum(Calendar.DAY_OF_MONTH));
            slotStart.set(Calendar.HOUR_OF_DAY, 0);
            slotStart.set(Calendar.MINUTE, 0);
            slotStart.set(Calendar.SECOND, 0);
            slotStart.set(Calendar.MILLISECOND, 0);
        }
        // ***************************************************************************************************
        // Loops ends here!
        // ***************************************************************************************************
    }

    /**
     * True only when start and end lie in the same year, the start is January 1st at 00:00:00 and
     * the end is December 31st at 23:59:59. Milliseconds are not compared, so an end of
     * 23:59:59.000 passes as well as 23:59:59.999.
     */
    public boolean isTimerangeYear()
    {
        Calendar cal1 = Calendar.getInstance(Locale.getDefault());
        cal1.setTimeInMillis(this.m_Start);
        Calendar cal2 = Calendar.getInstance(Locale.getDefault());
        cal2.setTimeInMillis(this.m_End);

        return (   (cal1.get(Calendar.YEAR)         == cal2.get(Calendar.YEAR)
            && cal1.get(Calendar.MONTH)        == Calendar.JANUARY
            && cal1.get(Calendar.DAY_OF_MONTH) == 1
            && cal1.get(Calendar.HOUR_OF_DAY)  == 0
            && cal1.get(Calendar.MINUTE)       == 0
            && cal1.get(Calendar.SECOND)       == 0)
            && (cal2.get(Calendar.MONTH)        == Calendar.DECEMBER
            && cal2.get(Calendar.DATE)         == cal2.getActualMaximum(Calendar.DATE)
            && cal2.get(Calendar.HOUR_OF_DAY)  == 23
            && cal2.get(Calendar.MINUTE)       == 59
            && cal2.get(Calendar.SECOND)       == 59));

    }

    /**
     * True only for three whole months in one year. The start month index must be a multiple of 3
     * (0, 3, 6 or 9), the end month exactly two later, and the end on that month's last day at
     * 23:59:59. Example: April 1st 00:00:00 (month 3) to June 30th 23:59:59 (month 5) passes,
     * while a span ending May 31st does not.
     */
    public boolean isTimerangeQuarter()
    {
        Calendar cal1 = Calendar.getInstance(Locale.getDefault());
        cal1.setTimeInMillis(this.m_Start);

        Calendar cal2 = Calendar.getInstance(Locale.getDefault());
        cal2.setTimeInMillis(this.m_End);

        return (   cal1.get(Calendar.YEAR)         == cal2.get(Calendar.YEAR)
            && ((cal1.get(Calendar.MONTH) % 3) == 0)
            && cal1.get(Calendar.DATE)         == 1
            && cal1.get(Calendar.HOUR_OF_DAY)  == 0
            && cal1.get(Calendar.MINUTE)       == 0
            && cal1.get(Calendar.SECOND)       == 0
            && (cal1.get(Calendar.MONTH)+2     == cal2.get(Calendar.MONTH)
            && cal2.get(Calendar.DATE)         == cal2.getActualMaximum(Calendar.DATE)
            && cal2.get(Calendar.HOUR_OF_DAY)  == 23
            && cal2.get(Calendar.MINUTE)       == 59
            && cal2.get(Calendar.SECOND)       == 59));

    }

    /**
     * True when start and end fall in the same month of the same year, the start is the 1st at
     * 00:00:00, and the end is that month's last day at 23:59:59. For February the last day
     * depends on leap years, through getActualMaximum.
     */
    public boolean isTimerangeMonth()
    {
        Calendar cal1 = Calendar.getInstance(Locale.getDefault());
        cal1.setTimeInMillis(this.m_Start);

        Calendar cal2 = Calendar.getInstance(Locale.getDefault());
        cal2.setTimeInMillis(this.m_End);

        return (   cal1.get(Calendar.YEAR)         == cal2.get(Calendar.YEAR)
                && cal1.get(Calendar.MONTH)        == cal2.get(Calendar.MONTH)
                && cal1.get(Calendar.DATE)         == 1
                && cal1.get(Calendar.HOUR_OF_DAY)  == 0
                && cal1.get(Calendar.MINUTE)       == 0
                && cal1.get(Calendar.SECOND)       == 0
                && (  cal2.get(Calendar.DATE)         == cal2.getActualMaximum(Calendar.DATE)
                && cal2.get(Calendar.HOUR_OF_DAY)  == 23
                && cal2.get(Calendar.MINUTE)       == 59
                && cal2.get(Calendar.SECOND)       == 59));

    }

    /**
     * True when the start is a Monday at 00:00:00 and the end is a Sunday at 23:59:59, in the same
     * week of year and the same year as the start. Both fields follow the default locale's week
     * rules, so a Monday and the Sunday after it share a WEEK_OF_YEAR only where weeks begin on
     * Monday; with Sunday-first weeks this returns false.
     */
    public boolean isTimerangeWeek()
    {
        Calendar cal1 = Calendar.getInstance(Locale.getDefault());
        cal1.setTimeInMillis(this.m_Start);

        Calendar cal2 = Calendar.getInstance(Locale.getDefault());
        cal2.setTimeInMillis(this.m_End);

        return (   cal1.get(Calendar.YEAR)         == cal2.get(Calendar.YEAR)
                && cal1.get(Calendar.WEEK_OF_YEAR) == cal2.get(Calendar.WEEK_OF_YEAR)
                && cal1.get(Calendar.DAY_OF_WEEK)  == Calendar.MONDAY
                && cal1.get(Calendar.HOUR_OF_DAY)  == 0
                && cal1.get(Calendar.MINUTE)       == 0
                && cal1.get(Calendar.SECOND)       == 0
                && (  cal2.get(Calendar.DAY_OF_WEEK)  == Calendar.SUNDAY
                && cal2.get(Calendar.HOUR_OF_DAY)  == 23
                && cal2.get(Calendar.MINUTE)       == 59
                && cal2.get(Calendar.SECOND)       == 59));

    }

    /**
     * True when start and end fall on the same date, from 00:00:00 to 23:59:59. The milliseconds
     * of either bound are ignored.
     */
    public boolean isTimerangeDay()
    {
        Calendar cal1 = Calendar.getInstance(Locale.getDefault());
        cal1.setTimeInMillis(this.m_Start);

        Calendar cal2 = Calendar.getInstance(Locale.getDefault());
        cal2.setTimeInMillis(this.m_End);

        return (   cal1.get(Calendar.YEAR)         == cal2.get(Calendar.YEAR)
                && cal1.get(Calendar.DAY_OF_YEAR)  == cal2.get(Calendar.DAY_OF_YEAR)
                && cal1.get(Calendar.HOUR_OF_DAY)  == 0
                && cal1.get(Calendar.MINUTE)       == 0
                && cal1.get(Calendar.SECOND)       == 0
                && (  cal2.get(Calendar.HOUR_OF_DAY)  == 23
                && cal2.get(Calendar.MINUTE)       == 59
                && cal2.get(Calendar.SECOND)       == 59));

    }


    /**
     * Set previous year for Year period
     */
    public void setComparisonPreviousYear() {
        // Uses only m_Start: it shifts back one year, and the comparison span runs from there to
        // December 31st 23:59:59.999 of that earlier year, cut into month slots. Example: an
        // m_Start on January 1st yields twelve comparison spans, index 0 for January through index
        // 11 for December of the year before.
        final Date dateStart = new Date();
        // Define actual timerange start + end
        final Calendar cal1 = Calendar.getInstance();
        final Calendar cal2 = Calendar.getInstance();

        // Define start and end of previous timerange (e.g.: last years January 1st ... December 31st)
        dateStart.setTime(this.m_Start);
        cal1.setTime(dateStart);
        // Shift start to the previous year
        cal1.add(Calendar.YEAR, -1);
        // Define end of last year
        cal2.setTimeInMillis(cal1.getTimeInMillis());
        // December is the maximum month. The day maximum is read after the month has been set, so
        // it yields 31.
        cal2.set(Calendar.MONTH, cal2.getActualMaximum(Calendar.MONTH));
        cal2.set(Calendar.DAY_OF_MONTH, cal2.getActualMaximum(Calendar.DAY_OF_MONTH));
        cal2.set(Calendar.HOUR_OF_DAY, 23);
        cal2.set(Calendar.MINUTE, 59);
        cal2.set(Calendar.SECOND, 59);
        cal2.set(Calendar.MILLISECOND, 999);

        // id walks m_Timeranges by index, so comparison month n always lands in slot n, whatever
        // that slot's own span is.
        int id = 0;
        // Slots appended below are named with the full month name in the default locale.
        final SimpleDateFormat sdf = new SimpleDateFormat("MMMM", Locale.getDefault());

        // Setup variables before starting loop.
        final Calendar slotStart = Calendar.getInstance();
        final Calendar slotEnd = Calendar.getInstance();
        // If m_Start is not the 1st of a month, the first comparison slot runs from the shifted
        // start to the end of that month.
        slotStart.setTimeInMillis(cal1.getTimeInMillis());

        // ***************************************************************************************************
        // Loops starts here
        // ***************************************************************************************************
        while (cal2.compareTo(slotStart) > 0) {
            // Set start of slot
            slotEnd.setTimeInMillis(slotStart.getTimeInMillis());
            // Calculate time range of a slot.
            slotEnd.set(Calendar.DAY_OF_MONTH, slotEnd.getActualMaximum(Calendar.DAY_OF_MONTH));
            // The day is already the month's last day, so these fields make the slot end on that
            // day at 23:59:59.999.
            slotEnd.set(Calendar.HOUR_OF_DAY, 23);
            slotEnd.set(Calendar.MINUTE, 59);
            slotEnd.set(Calendar.SECOND, 59);
            slotEnd.set(Calendar.MILLISECOND, 999);

            // Limit slotEnd to the end of the timerange to prevent to check samples outside of the timerange.
            if ((cal2.compareTo(slotEnd)<0)) {
                slotEnd.setTimeInMillis(cal2.getTimeInMillis());
            }

            // Generate slot data holder Timerange delimeters define the underlying timerange in which samples are selected!
            // Check, if there is already a slot with calculated ID in list. If so, only set comparison timerange
            // If not, add a scomplete new slot
            final TimerangeDataHolder tdh;

            // Reuses the slot at this index when one exists, leaving its own bounds, name and
            // header unchanged. Otherwise a new slot is appended with own bounds of 0 and the
            // comparison month as its name.
            if (id < m_Timeranges.size()) {
                tdh = m_Timeranges.get(id);
            } else {
                tdh = new TimerangeDataHolder();
                tdh.m_TrStart = 0L;
                tdh.m_TrEnd = 0L;
                tdh.m_Id = id;
                tdh.m_Name = sdf.format(slotStart.getTime());
                m_Timeranges.add(tdh);
            }
            // Only the comparison bounds are written, so the current-period bounds from a
            // createSlots call survive.
            tdh.m_TrCompStart = slotStart.getTimeInMillis();
            tdh.m_TrCompEnd = slotEnd.getTimeInMillis();

            ++id;
            // Define start of the next slot
            slotStart.add(Calendar.MONTH, 1);
            // Setting the day to 1 after the month step keeps later slots on month starts, even
            // when the first slot began mid-month.
            slotStart.set(Calendar.DAY_OF_MONTH, 1);
            slotStart.set(Calendar.HOUR_OF_DAY, 0);
            slotStart.set(Calendar.MINUTE, 0);
            slotStart.set(Calendar.SECOND, 0);
            slotStart.set(Calendar.MILLISECOND, 0);

        }
        // ***************************************************************************************************
        // Loops ends here!
        // ***************************************************************************************************
    }

    /**
     * Set previous quarter OR year for Quarter period
     * @param previous Previous quarter instead of previous year
     */
    public void setComparisonPreviousQuarter(final boolean previous) {
        // Works only on slots already in m_Timeranges, so the list must be filled first. Each
        // slot's own start and end are shifted back by three months, or by one year when previous
        // is false, and stored as its comparison bounds.
        final Date dateStart = new Date();
        final Date dateEnd   = new Date();
        // Define actual timerange start + end
        final Calendar cal1 = Calendar.getInstance();
        final Calendar cal2 = Calendar.getInstance();

        // Define start and end of previous timerange (e.g.: last quarter April 1st ... June 30th)
        for (final TimerangeDataHolder tdh : m_Timeranges) {
            dateStart.setTime(tdh.m_TrStart);
            dateEnd.setTime(tdh.m_TrEnd);
            cal1.setTime(dateStart);
            cal2.setTime(dateEnd);

            if (previous) {
                // Calendar.add clamps the day to the target month's length, so an end on May 31st
                // becomes February 28th or 29th, not a date in March.
                cal1.add(Calendar.MONTH, -3);
                cal2.add(Calendar.MONTH, -3);
            } else {
                // For the same reason, a one-year shift moves February 29th to February 28th.
                cal1.add(Calendar.YEAR, -1);
                cal2.add(Calendar.YEAR, -1);
            }

            final Date dateCompStart = cal1.getTime();
            final Date dateCompEnd = cal2.getTime();
            tdh.m_TrCompStart = dateCompStart.getTime();
            tdh.m_TrCompEnd = dateCompEnd.getTime();
        }
    }

    /**
     * Set previous month OR year for Month period
     * @param previous Previous month instead of previous year
     */
    public void setComparisonPreviousMonth(final boolean previous) {
        // Builds day-by-day comparison slots for the month before m_Start, or for the same month a
        // year earlier, and writes them into m_Timeranges by index.
        final Date dateStart = new Date();
        final Date dateEnd   = new Date();
        // Define actual timerange start + end
        final Calendar cal1 = Calendar.getInstance();
        final Calendar cal2 = Calendar.getInstance();

        // Define start and end of previous timerange (e.g.: last Month April 1st ... April 30th)
        dateStart.setTime(this.m_Start);
        cal1.setTime(dateStart);
        dateEnd.setTime(this.m_End);
        cal2.setTime(dateEnd);
        if (previous) {
            // Shift start and end to the previous month
            cal1.add(Calendar.MONTH, -1);
            cal2.add(Calendar.MONTH, -1);
        } else {
            // Shift start and end to the same month of the previous year
            cal1.add(Calendar.YEAR, -1);
            cal2.add(Calendar.YEAR, -1);
        }
        // Define end of last month
        cal2.set(Calendar.DAY_OF_MONTH, cal2.getActualMaximum(Calendar.DAY_OF_MONTH));
        // Pushing the end to the last day of its month matters when the earlier month is longer.
        // For a current span of April 1st to April 30th, the shifted end is March 30th; this step
        // moves it to March 31st, so 31 daily slots are made.
        cal2.set(Calendar.HOUR_OF_DAY, 23);
        cal2.set(Calendar.MINUTE, 59);
        cal2.set(Calendar.SECOND, 59);
        cal2.set(Calendar.MILLISECOND, 999);


        // Slot n gets comparison day n. If the earlier month has more days than there are slots,
        // the extra days are appended with own bounds of 0 and, unlike in
        // setComparisonPreviousYear, no name.
        int id = 0;

        // Setup variables before starting loop.
        final Calendar slotStart = Calendar.getInstance();
        final Calendar slotEnd = Calendar.getInstance();
        slotStart.setTimeInMillis(cal1.getTimeInMillis());

        // ***************************************************************************************************
        // Loops starts here
        // ***************************************************************************************************
        while (cal2.compareTo(slotStart) > 0) {
            // Set start of slot
            slotEnd.setTimeInMillis(slotStart.getTimeInMillis());
            // IMPORTANT: Due to possible daylight savings, do not use "slotEnd.add(xxx)" here
            slotEnd.set(Calendar.HOUR_OF_DAY, 23);
            slotEnd.set(Calendar.MINUTE, 59);
            slotEnd.set(Calendar.SECOND, 59);
            slotEnd.set(Calendar.MILLISECOND, 999);
            // Limit slotEnd to the end of the timerange to prevent to check samples outside of the timerange.
            if ((cal2.compareTo(slotEnd)<0)) {
                slotEnd.setTimeInMillis(cal2.getTimeInMillis());
            }
            // Generate slot data holder Timerange delimeters define the underlying timerange in which samples are selected!
            // Check, if there is already a slot with calculated ID in list. If so, only set comparison timerange
            // If not, add a scomplete new slot
            final TimerangeDataHolder tdh;

            if (id < m_Timeranges.size()) {
                tdh = m_Timeranges.get(id);
            } else {
                tdh = new TimerangeDataHolder();
                tdh.m_TrStart = 0L;
                tdh.m_TrEnd = 0L;
                tdh.m_Id = id;
                m_Timeranges.add(tdh);
            }
            tdh.m_TrCompStart = slotStart.getTimeInMillis();
            tdh.m_TrCompEnd = slotEnd.getTimeInMillis();

            ++id;
            // Define start of the next slot
            slotStart.add(Calendar.DAY_OF_YEAR, 1);
            // Moving by DAY_OF_YEAR and then resetting the time keeps each start at midnight, and
            // Calendar carries the day over month and year ends.
            slotStart.set(Calendar.HOUR_OF_DAY, 0);
            slotStart.set(Calendar.MINUTE, 0);
            slotStart.set(Calendar.SECOND, 0);
            slotStart.set(Calendar.MILLISECOND, 0);
        }
        // ***************************************************************************************************
        // Loops ends here!
        // ***************************************************************************************************
    }

    /**
     * Set previous week OR year for Week period
     * @param previous Previous week instead of previous year
     */
    public void setComparisonPreviousWeek(final boolean previous) {
        // Shifts each existing slot's own bounds back by one week, or by one year when previous is
        // false, into its comparison bounds. Nothing is appended or removed.
        final Date dateStart = new Date();
        final Date dateEnd   = new Date();
        // Define actual timerange start + end
        final Calendar cal1 = Calendar.getInstance();
        final Calendar cal2 = Calendar.getInstance();

        // Define start and end of previous timerange (e.g.: last week CW49 ... CW50)
        for (final TimerangeDataHolder tdh : m_Timeranges) {
            dateStart.setTime(tdh.m_TrStart);
            dateEnd.setTime(tdh.m_TrEnd);
            cal1.setTime(dateStart);
            cal2.setTime(dateEnd);

            if (previous) {
                cal1.add(Calendar.WEEK_OF_YEAR, -1);
                cal2.add(Calendar.WEEK_OF_YEAR, -1);
            } else {
                // A one-year shift keeps the calendar date, not the weekday, so a Monday slot
                // compares against whatever weekday that date fell on a year earlier.
                cal1.add(Calendar.YEAR, -1);
                cal2.add(Calendar.YEAR, -1);
            }

            final Date dateCompStart = cal1.getTime();
            final Date dateCompEnd = cal2.getTime();
            tdh.m_TrCompStart = dateCompStart.getTime();
            tdh.m_TrCompEnd = dateCompEnd.getTime();
        }
    }

    /**
     * Set previous day OR year for Day period
     * @param previous Previous day instead of previous year
     */
    public void setComparisonPreviousDay(final boolean previous) {
        // Applies the same per-slot shift as setComparisonPreviousWeek, by one day or one year.
        // Calendar.add carries over month ends, so a slot on the 1st of a month compares with the
        // last day of the month before.
        final Date dateStart = new Date();
        final Date dateEnd   = new Date();
        // Define actual timerange start + end
        final Calendar cal1 = Calendar.getInstance();
        final Calendar cal2 = Calendar.getInstance();

        // Define start and end of previous timerange (e.g.: last day April 1st ... April 2nd)
        for (final TimerangeDataHolder tdh : m_Timeranges) {
            dateStart.setTime(tdh.m_TrStart);
            dateEnd.setTime(tdh.m_TrEnd);
            cal1.setTime(dateStart);
            cal2.setTime(dateEnd);

            if (previous) {
                cal1.add(Calendar.DAY_OF_MONTH, -1);
                cal2.add(Calendar.DAY_OF_MONTH, -1);
            } else {
                cal1.add(Calendar.YEAR, -1);
                cal2.add(Calendar.YEAR, -1);
            }

            final Date dateCompStart = cal1.getTime();
            final Date dateCompEnd = cal2.getTime();
            tdh.m_TrCompStart = dateCompStart.getTime();
            tdh.m_TrCompEnd = dateCompEnd.getTime();
        }
    }

    /**
     * Maps the selected time range to a ReportType code. A Day period counted back 7 times counts
     * as WEEK and 30 times as MONTH; any other count, including 1, gives DAY. Any period other
     * than Day, Week, Month, Quarter and Year gives UNDEFINED.
     */
    public static int getReportTypeForTimeRange(final TimePeriodConfigItem cfgTimeperiod) {
        int reportType;
        // Reads the selected TimeRange from the configuration item; its period and its count back
        // drive the switch.
        final TimeRange tr = cfgTimeperiod.getSelectedTimeRange().getValue();
        final Period period = tr.getPeriod();
        switch( period ) {
            case Day:
                switch(tr.getPeriodsToCountBack()) {
                    case 7:
                        reportType = ReportType.WEEK;
                        break;
                    case 30:
                        reportType = ReportType.MONTH;
                        break;
                    case 1:
                    default:
                        reportType = ReportType.DAY;
                        break;
                }
                break;
            case Week:
                reportType = ReportType.WEEK;
                break;
            case Month:
                reportType = ReportType.MONTH;
                break;
            case Quarter:
                reportType = ReportType.QUARTER;
                break;
            case Year:
                reportType = ReportType.YEAR;
                break;
            default:
                reportType = ReportType.UNDEFINED;
                break;
        }
        return reportType;
    }

    /**
     * Try to detect if Timerange has offset
     * @param timeRangeCfg Configuration
     * @return true if the start is not aligned to the period
     */
    public static boolean hasTimerangeOffset(final TimePeriodConfigItem timeRangeCfg) {
        // Reports whether the configured start is off the boundary of its report type, checked
        // down to the minute only. DAY ranges are never counted as offset, and UNDEFINED ranges
        // always are.
        boolean ret = false;

        int reportType = getReportTypeForTimeRange(timeRangeCfg);

        Calendar calStart = Calendar.getInstance();
        // The value from calculateStartTime is divided by 1,000,000 before it is read as epoch
        // milliseconds.
        calStart.setTimeInMillis(timeRangeCfg.calculateStartTime() / 1000000L); // Is this conversion OK?

        // A MONTH start counts as offset unless it is the 1st at 00:00, so a start on the 3rd at
        // 00:00 returns true.
        if (reportType == ReportType.MONTH) {
            if (           calStart.get(Calendar.DAY_OF_MONTH) > 1
                || calStart.get(Calendar.HOUR_OF_DAY) > 0
                || calStart.get(Calendar.MINUTE) > 0) {
                ret = true;
            }
        } else if (reportType == ReportType.QUARTER) {
            // For QUARTER the month index must also be 0, 3, 6 or 9, so May 1st at 00:00 (month 4,
            // remainder 1) counts as offset.
            if (           calStart.get(Calendar.DAY_OF_MONTH) > 1
                || (calStart.get(Calendar.MONTH) % 3) > 0
                || calStart.get(Calendar.HOUR_OF_DAY) > 0
                || calStart.get(Calendar.MINUTE) > 0) {
                ret = true;
            }
        } else if (reportType == ReportType.WEEK) {
            // 2 is the value of Calendar.MONDAY, so a WEEK start must be a Monday at 00:00.
            if (           calStart.get(Calendar.DAY_OF_WEEK) != 2
                || calStart.get(Calendar.HOUR_OF_DAY) > 0
                || calStart.get(Calendar.MINUTE) > 0 ) {
                ret = true;
            }

        } else if (reportType == ReportType.YEAR) {
            // A YEAR start must be January (month 0) 1st at 00:00.
            if (           calStart.get(Calendar.DAY_OF_MONTH) > 1
                || calStart.get(Calendar.MONTH) > 0
                || calStart.get(Calendar.HOUR_OF_DAY) > 0
                || calStart.get(Calendar.MINUTE) > 0) {
                ret = true;
            }
        } else if (reportType == ReportType.UNDEFINED) {
            ret = true; // if unknown --> set true
        }
        return ret;
    }

    /**
     * Per-slot record: its own span, a comparison span, an id, a display name, and a header number
     * whose meaning depends on which createSlots method ran. The comparison bounds stay 0 until a
     * setComparison method runs, and debug treats both being 0 as no comparison. As a non-static
     * inner class, it can only be created through a TimerangeHelper instance.
     */
    public class TimerangeDataHolder {
        int m_Id;
        String m_Name;
        long m_TrStart;
        long m_TrEnd;
        long m_TrCompStart;
        long m_TrCompEnd;
        /**
         * Holds the week of year, hour, day of week, day of month or month number, depending on
         * the createSlots method; slots appended by the setComparison methods keep 0.
         */
        int m_Header;
    }

    /**
     * Plain int codes, returned by getReportTypeForTimeRange and compared in hasTimerangeOffset.
     */
    public class ReportType {
        public static final int UNDEFINED = 0;
        public static final int DAY = 1;
        public static final int WEEK = 2;
        public static final int MONTH = 3;
        public static final int QUARTER = 4;
        public static final int YEAR = 5;
    }
    
    /**
     * Logs each slot at WARNING level as name, id and own span, and adds the comparison span when
     * either comparison bound is non-zero.
     */
    public void debug() {
        // SimpleDateFormat.format accepts the long bounds because DateFormat formats a Number as
        // milliseconds since the epoch.
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
        for (final TimerangeDataHolder tdh : m_Timeranges) {
            if (tdh.m_TrCompStart == 0 && tdh.m_TrCompEnd == 0) {
                Logger.getLogger(TimerangeHelper.class.getName()).log(Level.WARNING, "{0} [{1}] {2} - {3}", 
                    new Object[]{tdh.m_Name, tdh.m_Id, sdf.format(tdh.m_TrStart), sdf.format(tdh.m_TrEnd)});
            } else {
                Logger.getLogger(TimerangeHelper.class.getName()).log(Level.WARNING, "{0} [{1}] {2} - {3} / {4} - {5}", 
                    new Object[]{tdh.m_Name, tdh.m_Id, sdf.format(tdh.m_TrStart), sdf.format(tdh.m_TrEnd), sdf.format(tdh.m_TrCompStart), sdf.format(tdh.m_TrCompEnd)});            
            }
        }
        
    }
}
