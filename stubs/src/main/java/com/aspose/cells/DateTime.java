// Stand-in for the spreadsheet library: a point in time. Only "now"; no date arithmetic.
package com.aspose.cells;

import java.util.Calendar;

public class DateTime {

    final Calendar m_Calendar;

    private DateTime(Calendar calendar) {
        m_Calendar = calendar;
    }

    public static DateTime getNow() {
        return new DateTime(Calendar.getInstance());
    }
}
