/*
 * Runs the host's command-line entry point end to end on the sample data folder and checks both
 * what it prints and the workbook it writes. The sample settings are copied into a temp folder
 * with the output folder pointed there. Standard output is captured around the call. Then the
 * first, middle and last printed lines and two cells of the written report are compared.
 */
package de.com.ixnovel.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.janitza.pasw.host.ExampleHost;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Properties;

import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The start: `run` on the sample finds the registered script and writes the report.
 */
public class ExampleHostTest {

    @Test
    void runOnTheSampleWritesTheReport(@TempDir Path dir) throws Exception {
        // The sample settings are loaded and stored again under the temp folder so that the report
        // lands there and the checked-in sample file is never written to.
        Properties settings = new Properties();
        try (var in = Files.newBufferedReader(Paths.get("stubs/sample/settings.properties"))) {
            settings.load(in);
        }
        settings.setProperty("OutputFile.OutputFolder", dir.toString());
        try (var out = Files.newBufferedWriter(dir.resolve("settings.properties"))) {
            settings.store(out, null);
        }
        // System.out is swapped for a UTF-8 buffer with autoflush; the finally block restores the
        // old stream even when main throws, otherwise later tests would print into this buffer.
        PrintStream stdout = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            ExampleHost.main(new String[] { "run", "stubs/sample", dir.resolve("settings.properties").toString() });
        }
        finally {
            System.setOut(stdout);
        }
        String text = printed.toString("UTF-8");
        assertTrue(text.startsWith("Script: LET Report (let-Let)"), text);
        assertTrue(text.contains("Formats: .xlsx .xls .pdf"), text);
        Path report = dir.resolve("sample-report.xlsx");
        // The expected path is built from the redirected folder, so the last printed line must
        // name exactly the file written there, followed by the platform line separator.
        assertTrue(text.endsWith("Written: " + report + System.lineSeparator()), text);
        try (Workbook wb = WorkbookFactory.create(report.toFile())) {
            assertEquals("Overview", wb.getSheetName(0));
            // Column 53 of overview rows 5 and 6 is where the device names stand, as LetReportTest
            // also checks, so this confirms both sample devices reached the report.
            assertEquals(List.of("Main feeder", "Workshop"), List.of(wb.getSheetAt(0).getRow(5).getCell(53).getStringCellValue(),
                    wb.getSheetAt(0).getRow(6).getCell(53).getStringCellValue()));
        }
    }
}
