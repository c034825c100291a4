/*
 * Checks the folder-backed host data from four sides: which configuration items the host builds,
 * value ids round-tripping through the persistence, filtering by the three history providers, and
 * load failures on bad rows. Each test writes its data into a fresh temp folder before loading.
 * The private helpers at the end query the providers the way the report does and reduce results to
 * plain lists or sets, so assertions compare simple values.
 */
package de.com.ixnovel.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.com.ixnovel.core.conf.HeatmapConfigurationItemImpl;
import de.com.ixnovel.core.conf.InformationConfigurationItemImpl;
import de.com.ixnovel.core.conf.LoadTemplateConfigurationItemImpl;
import de.com.ixnovel.core.conf.SaveTemplateConfigurationItemImpl;
import de.com.ixnovel.core.conf.ValueExportConfigItem;
import de.janitza.pasw.configuration.impl.TimePeriodConfigItem;
import de.janitza.pasw.configuration.spi.IConfigurationItem;
import de.janitza.pasw.configurationitems.ConfigurationItemDeviceList;
import de.janitza.pasw.configurationitems.ConfigurationItemOutputFile;
import de.janitza.pasw.configurationitems.spi.IValueListItem;
import de.janitza.pasw.device.core.api.IDevice;
import de.janitza.pasw.device.core.historical.api.provider.QueryTimeRange;
import de.janitza.pasw.device.core.value.api.tag.IDeviceTagFactory;
import de.janitza.pasw.host.ExampleHost;
import de.janitza.pasw.host.data.FolderProject;
import de.janitza.pasw.host.data.HostDataProvider;
import de.janitza.pasw.value.core.api.IValue;
import de.janitza.pasw.value.core.common.values.Type;
import de.janitza.pasw.value.core.fluent.builder.TypeBuilder;
import de.janitza.pasw.value.core.fluent.builder.ValueBuilder;
import de.janitza.pasw.value.core.measure.api.EventType;
import de.janitza.pasw.value.core.measure.api.IMeasurePoint;
import de.janitza.pasw.value.core.measure.api.ITransient;
import de.janitza.pasw.value.core.persistence.IValuePersistence;
import de.janitza.pasw.value.core.persistence.UnmarshalException;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

/**
 * The host's data: the items built from the data folder, value ids, the three history providers
 * and the load errors. Data from ReportFixture (Alpha, Beta, deleted Gamma, November 2026).
 */
public class HostDataTest {

    /**
     * One persistence instance from the default lookup is shared by every test and helper; it
     * turns values into id strings and resolves ids back.
     */
    private static final IValuePersistence PERS = Lookup.getDefault().lookup(IValuePersistence.class);

    @Test
    void itemsOfferLiveDevicesAndTheirRelativeValuesOfTickedPhases(@TempDir Path dir) throws IOException {
        // The fixture is written first and the two rows below are appended to its measures file,
        // so they add to the fixture's measures instead of replacing them.
        ReportFixture.writeData(dir);
        // Only Beta has THD on L2; only the deleted Gamma has flicker.
        Files.write(dir.resolve("measures.csv"), List.of("2;THD_U;L2;600;2026-11-02T00:00;2026-11-02T00:10;1;2;3",
                "3;PLT;L1;600;2026-11-02T00:00;2026-11-02T00:10;0;0.5;1"), StandardOpenOption.APPEND);
        // The settings file is written fresh with this one line, ticking devices 1 and 2 only.
        Files.write(dir.resolve("settings.properties"), List.of("DeviceList.SelectedDevices=1,2"));
        List<IConfigurationItem> items = new ExampleHost(dir, dir.resolve("settings.properties")).getConfiguration().getConfigurationItems();
        // Item classes are compared as an ordered list, so a reordered item fails as well as a
        // missing one; the indexes 0, 2 and 4 used below depend on this order.
        assertEquals(List.of(ConfigurationItemDeviceList.class, TimePeriodConfigItem.class, InformationConfigurationItemImpl.class,
                LoadTemplateConfigurationItemImpl.class, ValueExportConfigItem.class, SaveTemplateConfigurationItemImpl.class,
                HeatmapConfigurationItemImpl.class, ConfigurationItemOutputFile.class),
                items.stream().map(Object::getClass).collect(Collectors.toList()));
        // Gamma is absent because it is marked deleted, which is also why its PLT row adds no
        // value item below.
        assertEquals(List.of("Alpha", "Beta"), ((ConfigurationItemDeviceList) items.get(0)).getDevices().stream()
                .map(d -> d.getDeviceInformation().getName()).collect(Collectors.toList()));
        ValueExportConfigItem values = (ValueExportConfigItem) items.get(4);
        // Ids read quantity/type/timebase; THD_U/L2 shows up because Beta has it, while Gamma's
        // PLT stays out.
        assertEquals(Set.of("U_LN/L1/600", "U_LN/L2/600", "U_LN/L3/600", "F/Main/600", "U_H5/L1/600", "THD_U/L2/600"), ids(values.getListItems()));
        InformationConfigurationItemImpl information = (InformationConfigurationItemImpl) items.get(2);
        // Unticking L1 and calling updateThresholds changes the list read again from the same
        // item: both L1 ids go, L2, L3 and Main stay.
        information.getPhaseL1().setValue(false);
        information.updateThresholds();
        assertEquals(Set.of("U_LN/L2/600", "U_LN/L3/600", "F/Main/600", "THD_U/L2/600"), ids(values.getListItems()));
    }

    @Test
    void valueIdGoesToValueAndBack(@TempDir Path dir) throws Exception {
        ReportFixture.writeData(dir);
        FolderProject project = FolderProject.load(dir);
        // The persistence resolves ids against this context; the data provider is built over the
        // loaded project with null as its second argument.
        Lookup context = Lookups.fixed(new HostDataProvider(project, null));
        List<IValue> stored = project.getStoredValues(project.getDevices().get(0));
        // The first device must hold six stored values; the list is printed on failure.
        assertEquals(6, stored.size(), stored.toString());
        // Each stored value must come back equal after being turned into an id and resolved again.
        for (IValue value : stored) {
            assertEquals(value, PERS.getByValueId(PERS.getValueId(value), context));
        }
        // The rejected ids cover an unknown quantity, an unknown type, a missing timebase and a
        // non-numeric timebase; each must raise UnmarshalException, not yield a value.
        for (String unknown : new String[] { "U_XX/L1/600", "U_LN/L9/600", "U_LN/L1", "U_LN/L1/ten" }) {
            assertThrows(UnmarshalException.class, () -> PERS.getByValueId(unknown, context), unknown);
        }
    }

    @Test
    void providersAnswerForDeviceTypeInputAndPeriodOnly(@TempDir Path dir) throws Exception {
        ReportFixture.writeData(dir);
        FolderProject project = FolderProject.load(dir);
        IDevice alpha = project.getDevices().get(0).getDevice();
        IDevice beta = project.getDevices().get(1).getDevice();
        // Bounds are epoch nanoseconds; the end is the month's last millisecond.
        long novStart = nanos("2026-11-01T00:00");
        long novEnd = nanos("2026-11-30T23:59:59.999");

        // U_LN L1 on the 3rd: points at 0, 6, 12 and 18 h, not those of the 2nd and 4th.
        assertEquals(List.of(230f, 230f, 260f, 230f), averages(project, alpha, nanos("2026-11-03T00:00"), nanos("2026-11-03T23:59:59.999")));
        // Beta on the same day gives four points as well, all at 230, so Alpha's 260 is Alpha's
        // own.
        assertEquals(List.of(230f, 230f, 230f, 230f), averages(project, beta, nanos("2026-11-03T00:00"), nanos("2026-11-03T23:59:59.999")));
        // A range after the stored data gives an empty list, not an error.
        assertEquals(List.of(), averages(project, alpha, nanos("2026-11-05T00:00"), novEnd));

        // An event is found only when device, event type and input all match; the three empty
        // results below each change one of the three.
        assertEquals(List.of(182.4f), events(project, alpha, EventType.VoltageUnder, Type.L2, novStart, novEnd));
        assertEquals(List.of(230.5f), events(project, beta, EventType.VoltageOver, Type.L1, novStart, novEnd));
        assertEquals(List.of(), events(project, beta, EventType.VoltageUnder, Type.L2, novStart, novEnd));
        assertEquals(List.of(), events(project, alpha, EventType.VoltageUnder, Type.L1, novStart, novEnd));
        assertEquals(List.of(), events(project, alpha, EventType.VoltageOver, Type.L2, novStart, novEnd));
        // Ranges starting one millisecond after or ending one millisecond before the event's start
        // both miss it, so the range must contain the start itself.
        assertEquals(List.of(), events(project, alpha, EventType.VoltageUnder, Type.L2, nanos("2026-11-03T09:12:04.251"), novEnd));
        assertEquals(List.of(), events(project, alpha, EventType.VoltageUnder, Type.L2, novStart, nanos("2026-11-03T09:12:04.249")));

        // Transients are filtered by device and range only; comparing start times with nanos
        // output also checks that the provider reports nanoseconds.
        assertEquals(List.of(nanos("2026-11-03T11:02:33.125")), transients(project, alpha, novStart, novEnd));
        assertEquals(List.of(nanos("2026-11-04T07:45:12.500")), transients(project, beta, novStart, novEnd));
        // The same one-millisecond bounds as for events, here around each device's transient.
        assertEquals(List.of(), transients(project, alpha, nanos("2026-11-03T11:02:33.126"), novEnd));
        assertEquals(List.of(), transients(project, beta, novStart, nanos("2026-11-04T07:45:12.499")));
    }

    @Test
    void rowNamingUnknownDeviceOrQuantityStopsTheLoad(@TempDir Path dir) throws IOException {
        // Written without the fixture: one device, id 1.
        Files.write(dir.resolve("devices.csv"), List.of("id;name;description;connection;host;lastSynced;deleted", "1;Alpha;;TCPHost;localhost;;false"));
        Files.write(dir.resolve("measures.csv"), List.of("device;quantity;type;timebase;start;end;min;avg;max",
                "1;U_LN;L1;600;2026-11-02T00:00;2026-11-02T00:10;229;230;231", "7;U_LN;L1;600;2026-11-02T00:00;2026-11-02T00:10;229;230;231"));
        IOException device = assertThrows(IOException.class, () -> FolderProject.load(dir));
        assertTrue(device.getMessage().contains("measures.csv line 3") && device.getMessage().contains("'7'"), device.getMessage());
        // With measures.csv gone the load reaches events.csv, whose rows name their device (Alpha)
        // rather than its id.
        Files.delete(dir.resolve("measures.csv"));
        Files.write(dir.resolve("events.csv"), List.of("device;eventType;type;quantity;start;end;min;avg;max",
                "Alpha;VoltageOver;L1;U_XX;2026-11-02T00:00;2026-11-02T00:01;230;250;260"));
        IOException quantity = assertThrows(IOException.class, () -> FolderProject.load(dir));
        assertTrue(quantity.getMessage().contains("events.csv line 2") && quantity.getMessage().contains("'U_XX'"), quantity.getMessage());
    }

    /** As LetReport asks: the value tagged with the device, one period. */
    private static List<Float> averages(FolderProject project, IDevice device, long start, long end) throws UnmarshalException {
        // The measures provider gets only a value and a range, so the device is carried as a tag
        // on the value.
        IValue value = ValueBuilder.of(PERS.getByValueId("U_LN/L1/600", Lookup.EMPTY))
                .tagged(Lookup.getDefault().lookup(IDeviceTagFactory.class).getInstance(device)).build();
        List<Float> avg = new ArrayList<>();
        // Only the average of each point is kept, in the order the provider returns them.
        for (IMeasurePoint p : project.getMeasuresProvider().getValues(value, start, end)) {
            avg.add(p.getAvg());
        }
        return avg;
    }

    private static List<Long> transients(FolderProject project, IDevice device, long start, long end) {
        // Queried by device and range only, with offset arguments 0 and 9999 as given; each
        // transient is reduced to its start time.
        return project.getTransientsProvider().createBuilder().device(device).offset(0, 9999).timerange(start, end).list().stream()
                .map(ITransient::getStartTime).collect(Collectors.toList());
    }

    private static List<Float> events(FolderProject project, IDevice device, EventType type, Type input, long start, long end) {
        // The phase goes in as a Type built from the enum and the range as a QueryTimeRange; each
        // event is reduced to its min, e.g. 182.4 for Alpha's undervoltage.
        return project.getEventsProvider().createBuilder().device(device).type(type).input(TypeBuilder.of(input).build())
                .timerange(QueryTimeRange.builder().start(start).end(end).build()).list().stream().map(e -> e.getMin()).collect(Collectors.toList());
    }

    private static Set<String> ids(List<IValueListItem> items) {
        // A set, so the order and any duplicates of items do not matter.
        return items.stream().map(i -> PERS.getValueId(i.getValue())).collect(Collectors.toSet());
    }

    private static long nanos(String localDateTime) {
        // The text is read in the system default zone and scaled from milliseconds, so digits
        // below a millisecond are dropped; .251 seconds becomes 251 ms, times one million.
        return LocalDateTime.parse(localDateTime).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli() * 1000000;
    }
}
