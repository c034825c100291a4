package de.com.ixnovel.core;

import de.com.ixnovel.core.conf.LoadTemplateConfigurationItemImpl;
import de.janitza.pasw.host.ExampleHost;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A data folder and settings made in a test's folder, joined by the example host as the program
 * joins them. Alpha and Beta are selected, Gamma is deleted. November 2026 holds points every six
 * hours on the 2nd to 4th, one voltage breach on Alpha (260 V on L1, 3rd 12:00), one frequency
 * breach on Beta (50.8 Hz, 2nd 06:00), two events and two transients. The host clock is
 * 2026-12-10 08:00, so LastMonth is November.
 */
public final class ReportFixture {

    public static final String NOW = "2026-12-10T08:00:00";

    private ReportFixture() {
    }

    public static void writeData(Path dir) throws IOException {
        write(dir, "devices.csv", "id;name;description;connection;host;lastSynced;deleted",
                "1;Alpha;Feeder;TCPHost;localhost;" + NOW + ";false",
                "2;Beta;Workshop;HTTPHost;localhost;" + NOW + ";false",
                "3;Gamma;Replaced;TCPHost;localhost;2026-10-01T00:00:00;true");
        List<String> m = new ArrayList<>(List.of("device;quantity;type;timebase;start;end;min;avg;max"));
        for (int dev = 1; dev <= 2; dev++) {
            for (int day = 2; day <= 4; day++) {
                for (int hour = 0; hour < 24; hour += 6) {
                    LocalDateTime s = LocalDateTime.of(2026, 11, day, hour, 0);
                    for (String t : new String[] { "L1", "L2", "L3" }) {
                        point(m, dev, "U_LN", t, s, (dev == 1 && day == 3 && hour == 12 && t.equals("L1")) ? 260 : 230);
                    }
                    point(m, dev, "F", "Main", s, (dev == 2 && day == 2 && hour == 6) ? 50.8 : 50);
                    point(m, dev, "U_H5", "L1", s, 2);
                    point(m, dev, "U_H5_ABS", "L1", s, 4.6);
                }
            }
        }
        write(dir, "measures.csv", m.toArray(new String[0]));
        write(dir, "events.csv", "device;eventType;type;quantity;start;end;min;avg;max",
                "1;VoltageUnder;L2;U_LN;2026-11-03T09:12:04.250;2026-11-03T09:12:04.850;182.4;195.1;229.8",
                "2;VoltageOver;L1;U_LN;2026-11-04T13:40:10;2026-11-04T13:40:11.200;230.5;251.0;262.3");
        write(dir, "transients.csv", "device;transientType;type;quantity;start;end",
                "1;Absolute;L1;U_LN;2026-11-03T11:02:33.125;2026-11-03T11:02:33.131",
                "2;Delta;L3;U_LN;2026-11-04T07:45:12.500;2026-11-04T07:45:12.503");
    }

    /**
     * Writes the data folder and a settings file (a monthly xlsx report with the EN 50160
     * low-voltage set into dir, then the given key=value lines) and joins the items; the chosen
     * threshold set is loaded as its page does.
     */
    public static ExampleHost host(Path dir, String... settings) throws IOException {
        writeData(dir);
        List<String> lines = new ArrayList<>(List.of("host.now=" + NOW, "DeviceList.SelectedDevices=1,2", "TimePeriod.TimeRange=LastMonth",
                "OutputFile.OutputFolder=" + dir.toString().replace('\\', '/'), "OutputFile.OutputName=report", "OutputFile.OutputFormat=.xlsx",
                "Let.LoadTemplateConfigurationItemImpl.Let.Selection=1"));
        lines.addAll(Arrays.asList(settings));
        Files.write(dir.resolve("settings.properties"), lines);
        return join(dir);
    }

    /** Joins the items on the data folder and settings in dir, as host does after writing them. */
    public static ExampleHost join(Path dir) throws IOException {
        ExampleHost host = new ExampleHost(dir, dir.resolve("settings.properties"));
        host.getConfiguration().getConfigurationItem(LoadTemplateConfigurationItemImpl.class).loadConfigurationBySelection();
        return host;
    }

    private static void point(List<String> rows, int dev, String quantity, String type, LocalDateTime start, double avg) {
        rows.add(dev + ";" + quantity + ";" + type + ";600;" + start + ";" + start.plusMinutes(10) + ";" + (avg - 1) + ";" + avg + ";" + (avg + 1));
    }

    private static void write(Path dir, String file, String... lines) throws IOException {
        Files.write(dir.resolve(file), Arrays.asList(lines));
    }
}
