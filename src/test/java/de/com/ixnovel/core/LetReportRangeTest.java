/*
 * Runs the report once per case, each into its own sub-folder, and reads the overview sheet with
 * LetReportTest's helpers. The first test checks, per report type, caption and period text, the
 * heatmap slot count on Alpha's row and the first histogram slot label. The second switches one
 * category off and checks counters, total, device columns, chart count and the detail list.
 */
package de.com.ixnovel.core;

import static de.com.ixnovel.core.LetReportTest.INFO;
import static de.com.ixnovel.core.LetReportTest.column;
import static de.com.ixnovel.core.LetReportTest.filled;
import static de.com.ixnovel.core.LetReportTest.find;
import static de.com.ixnovel.core.LetReportTest.run;
import static de.com.ixnovel.core.LetReportTest.text;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Report types and switched-off categories, on the data and limits of LetReportTest (host clock
 * Thursday 2026-12-10, locale en_US, so weeks start on Sunday).
 */
public class LetReportRangeTest {

    @Test
    void eachReportTypeGivesItsPeriodAndSlots(@TempDir Path dir) throws Exception {
        // range, caption, period text, heatmap slots, name of the first histogram slot
        String[][] cases = { { "Yesterday", "Daily Report", "09.12.26", "24", "0" },
                { "LastWeek", "Weekly Report", "CW 49 2026 /  50 2026", "42", "30" },
                { "LastMonth", "Monthly Report", "Nov 2026", "30", "CW 45" },
                { "LastQuarter", "Quarterly Report", "Q3 2026", "14", "July" },
                { "LastYear", "Yearly Report", "2025", "53", "January" } };
        for (String[] c : cases) {
            // A sub-folder per case keeps each run's workbook from overwriting another's.
            try (Workbook wb = run(dir.resolve(c[0]), "TimePeriod.TimeRange=" + c[0])) {
                Sheet s = wb.getSheetAt(0);
                assertEquals(List.of(c[1], c[2]), column(s, 4, 5, 7), c[0]);
                // The number of coloured cells on Alpha's heatmap row must equal the slot count
                // given for the case.
                assertEquals(Integer.parseInt(c[3]), filled(s, find(s, 0, "Alpha")), c[0]);
                // The first histogram slot label sits in column 0, 11 rows below the row whose
                // column 0 reads Limits.
                assertEquals(c[4], text(s, find(s, 0, "Limits") + 11, 0), c[0]);
            }
        }
    }

    @Test
    void aSwitchedOffCategoryIsNeitherCollectedNorDrawn(@TempDir Path dir) throws Exception {
        // switch, overview count rows, anomalies left, ranking column, heatmap caption, detail type
        String[][] cases = { { "ShowLimits", "4", "4", "4", "60", "Limits", "Limit" },
                { "ShowEvents", "5", "6", "5", "62", "Events", "Event" },
                { "ShowTransients", "8", "8", "5", "64", "Transients", "Transient" } };
        for (String[] c : cases) {
            try (Workbook wb = run(dir.resolve(c[0]), INFO + c[0] + "=false")) {
                Sheet s = wb.getSheetAt(0);
                // Column 19 rows c[1] to c[2] hold the switched-off category's counters; with
                // ShowEvents off, rows 5 and 6 (over- and undervoltage) must both read 0.
                for (int r = Integer.parseInt(c[1]); r <= Integer.parseInt(c[2]); r++) {
                    assertEquals("0", text(s, r, 19), c[0]);
                }
                // The total drops from 7 by the category's share: limits off leaves 4 (7 - 3),
                // events or transients off leave 5 (7 - 2).
                assertEquals(c[3], text(s, 8, 7), c[0]);
                // Columns 60, 62 and 64 of device rows 5 and 6 count limits, events and transients
                // per device; the switched-off one must be 0 for both.
                assertEquals(List.of("0", "0"), column(s, 5, 6, Integer.parseInt(c[4])), c[0]);
                // Four charts remain in each case, one fewer than the five of a full report.
                assertEquals(4, ((XSSFSheet) s).getDrawingPatriarch().getCharts().size(), c[0]);
                List<String> below = new ArrayList<>();
                for (Row row : s) {
                    for (Cell cell : row) {
                        // Only rows from 19 down are scanned, where the detail list sits; neither
                        // the category's caption nor its detail type may appear there.
                        if (row.getRowNum() >= 19) {
                            below.add(text(s, row.getRowNum(), cell.getColumnIndex()));
                        }
                    }
                }
                assertFalse(below.contains(c[5]) || below.contains(c[6]), c[0] + " " + below);
            }
        }
    }
}
