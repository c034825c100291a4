// Stand-in for the host program's API: the host's project, a folder of CSV files with the stored measurements.
package de.janitza.pasw.host.data;

import de.janitza.pasw.database.DeviceInformation;
import de.janitza.pasw.device.core.api.IDevice;
import de.janitza.pasw.device.core.connection.api.connectiontype.ConnectionTypes;
import de.janitza.pasw.device.core.historical.api.provider.IHistoricalEventsProvider;
import de.janitza.pasw.device.core.historical.api.provider.IHistoricalTransientsProvider;
import de.janitza.pasw.value.core.api.IValue;
import de.janitza.pasw.value.core.common.values.Type;
import de.janitza.pasw.value.core.historical.api.provider.IHistoricalMeasuresProvider;
import de.janitza.pasw.value.core.measure.api.EventType;
import de.janitza.pasw.value.core.measure.api.TransientType;

import java.beans.PropertyVetoException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.netbeans.api.project.Project;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.filesystems.LocalFileSystem;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

/**
 * Reads the data folder: devices.csv, measures.csv, events.csv and transients.csv, ';' separated,
 * one header line, times as local ISO date-times in the JVM's time zone. A missing file has no rows.
 * Times are kept in nanoseconds since the epoch.
 */
public final class FolderProject implements Project {

    private final Path m_Folder;
    private final List<DeviceInformation> m_Devices = new ArrayList<>();
    private final Map<DeviceInformation, Set<IValue>> m_StoredValues = new HashMap<>();
    private final Map<IDevice, Map<IValue, List<MeasurePoint>>> m_Points = new HashMap<>();
    private final List<Event> m_Events = new ArrayList<>();
    private final List<Transient> m_Transients = new ArrayList<>();
    private final MeasuresProvider m_MeasuresProvider = new MeasuresProvider(m_Points);
    private final EventsProvider m_EventsProvider = new EventsProvider(m_Events);
    private final TransientsProvider m_TransientsProvider = new TransientsProvider(m_Transients);
    private final Lookup m_Lookup;

    private FolderProject(Path folder) {
        m_Folder = folder;
        m_Lookup = Lookups.fixed(this, new ValueFormatContextProvider(), new ValueNameFormatterFactory(),
                new ValueComparatorFactory(), m_MeasuresProvider, m_EventsProvider, m_TransientsProvider);
    }

    public static FolderProject load(Path folder) throws IOException {
        FolderProject p = new FolderProject(folder);
        p.readDevices();
        p.readMeasures();
        p.readEvents();
        p.readTransients();
        p.m_Points.values().forEach(m -> m.values().forEach(l -> l.sort(Comparator.comparingLong(MeasurePoint::start))));
        p.m_Events.sort(Comparator.comparingLong(Event::start));
        p.m_Transients.sort(Comparator.comparingLong(Transient::start));
        return p;
    }

    /** All devices, deleted ones included. */
    public List<DeviceInformation> getDevices() {
        return Collections.unmodifiableList(m_Devices);
    }

    /** The distinct values (without device tag) the device has in the measures, events and transients. */
    public List<IValue> getStoredValues(DeviceInformation device) {
        return new ArrayList<>(m_StoredValues.getOrDefault(device, Set.of()));
    }

    public IHistoricalMeasuresProvider getMeasuresProvider() {
        return m_MeasuresProvider;
    }

    public IHistoricalEventsProvider getEventsProvider() {
        return m_EventsProvider;
    }

    public IHistoricalTransientsProvider getTransientsProvider() {
        return m_TransientsProvider;
    }

    @Override
    public FileObject getProjectDirectory() {
        FileObject dir = FileUtil.toFileObject(FileUtil.normalizeFile(m_Folder.toFile()));
        if (dir == null) {
            // Without the platform's file system module, serve the folder through a plain local file system.
            try {
                LocalFileSystem fs = new LocalFileSystem();
                fs.setRootDirectory(m_Folder.toFile());
                dir = fs.getRoot();
            }
            catch (IOException | PropertyVetoException ex) {
                throw new IllegalStateException(ex);
            }
        }
        return dir;
    }

    @Override
    public Lookup getLookup() {
        return m_Lookup;
    }

    private void readDevices() throws IOException {
        for (Row r : rows("devices.csv", 7)) {
            Device device = new Device(r.constant(ConnectionTypes.class, 3), r.col(4));
            long lastSynced = r.col(5).isEmpty() ? 0 : r.time(5);
            DeviceInformation info = new DeviceInformation(r.integer(0), r.col(1), r.col(2), device, lastSynced,
                    Boolean.parseBoolean(r.col(6)));
            if (m_Devices.contains(info)) {
                throw r.error("duplicate device id " + r.col(0));
            }
            device.setInformation(info);
            m_Devices.add(info);
        }
    }

    private void readMeasures() throws IOException {
        for (Row r : rows("measures.csv", 9)) {
            DeviceInformation info = r.device(0);
            IValue value = r.value(1, 2, r.integer(3));
            MeasurePoint p = new MeasurePoint(r.time(4), r.time(5), r.number(6), r.number(7), r.number(8));
            m_Points.computeIfAbsent(info.getDevice(), d -> new HashMap<>()).computeIfAbsent(value, v -> new ArrayList<>()).add(p);
            store(info, value);
        }
    }

    private void readEvents() throws IOException {
        for (Row r : rows("events.csv", 9)) {
            DeviceInformation info = r.device(0);
            EventType type = r.constant(EventType.class, 1);
            IValue value = r.value(3, 2, QuantityCatalogue.STORED_TIMEBASE);
            m_Events.add(new Event(info.getDevice(), type, value, r.time(4), r.time(5), r.number(6), r.number(7), r.number(8)));
            store(info, value);
        }
    }

    private void readTransients() throws IOException {
        for (Row r : rows("transients.csv", 6)) {
            DeviceInformation info = r.device(0);
            TransientType type = r.constant(TransientType.class, 1);
            IValue value = r.value(3, 2, QuantityCatalogue.STORED_TIMEBASE);
            m_Transients.add(new Transient(info.getDevice(), type, value, r.time(4), r.time(5)));
            store(info, value);
        }
    }

    private void store(DeviceInformation info, IValue value) {
        m_StoredValues.computeIfAbsent(info, d -> new LinkedHashSet<>()).add(value);
    }

    private static long time(String text) {
        ZonedDateTime t = LocalDateTime.parse(text).atZone(ZoneId.systemDefault());
        return t.toEpochSecond() * 1_000_000_000L + t.getNano();
    }

    private List<Row> rows(String file, int columns) throws IOException {
        Path path = m_Folder.resolve(file);
        List<Row> rows = new ArrayList<>();
        if (!Files.exists(path)) {
            return rows;
        }
        List<String> lines = Files.readAllLines(path, StandardCharsets.UTF_8);
        for (int i = 1; i < lines.size(); i++) {
            if (lines.get(i).isBlank()) {
                continue;
            }
            Row r = new Row(file, i + 1, lines.get(i).split(";", -1));
            if (r.m_Cols.length < columns) {
                throw r.error("expected " + columns + " columns");
            }
            rows.add(r);
        }
        return rows;
    }

    /** One data line; its errors name the file and line. */
    private final class Row {

        private final String m_File;
        private final int m_Line;
        private final String[] m_Cols;

        Row(String file, int line, String[] cols) {
            m_File = file;
            m_Line = line;
            m_Cols = cols;
        }

        String col(int i) {
            return m_Cols[i].trim();
        }

        IOException error(String message) {
            return new IOException(m_File + " line " + m_Line + ": " + message);
        }

        /** A device by id, or by name. */
        DeviceInformation device(int i) throws IOException {
            for (DeviceInformation d : m_Devices) {
                if (col(i).equals(String.valueOf(d.getDeviceId())) || col(i).equals(d.getName())) {
                    return d;
                }
            }
            throw error("unknown device '" + col(i) + "'");
        }

        IValue value(int quantityCol, int typeCol, int timeBase) throws IOException {
            Quantity q = QuantityCatalogue.find(col(quantityCol)).orElseThrow(() -> error("unknown quantity '" + col(quantityCol) + "'"));
            return QuantityCatalogue.value(q, constant(Type.class, typeCol), timeBase);
        }

        <E extends Enum<E>> E constant(Class<E> type, int i) throws IOException {
            try {
                return Enum.valueOf(type, col(i));
            }
            catch (IllegalArgumentException ex) {
                throw error("unknown " + type.getSimpleName() + " '" + col(i) + "'");
            }
        }

        long time(int i) throws IOException {
            try {
                return FolderProject.time(col(i));
            }
            catch (RuntimeException ex) {
                throw error("bad time '" + col(i) + "'");
            }
        }

        int integer(int i) throws IOException {
            try {
                return Integer.parseInt(col(i));
            }
            catch (NumberFormatException ex) {
                throw error("bad number '" + col(i) + "'");
            }
        }

        float number(int i) throws IOException {
            try {
                return Float.parseFloat(col(i));
            }
            catch (NumberFormatException ex) {
                throw error("bad number '" + col(i) + "'");
            }
        }
    }
}
