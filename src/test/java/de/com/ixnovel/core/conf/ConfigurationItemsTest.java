/*
 * Checks the configuration items Let and the example host build from ReportFixture's data, with a
 * scope item appended last. It also provides the lookup helpers the rules test imports. The save
 * test moves every plain element off its default and sets the device, range, output and per-value
 * threshold fields by hand. It then saves each item under its own name prefix, writes the result
 * to a properties file, builds a new host on that file and compares getter by getter. The defaults
 * test checks fresh items from Let against their element defaults, visibility and a few chosen
 * values.
 */
package de.com.ixnovel.core.conf;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.com.ixnovel.core.Let;
import de.com.ixnovel.core.ReportFixture;
import de.janitza.pasw.configuration.Element;
import de.janitza.pasw.configuration.impl.TimePeriodConfigItem;
import de.janitza.pasw.configuration.io.PrefixedLoader;
import de.janitza.pasw.configuration.io.PrefixedSaver;
import de.janitza.pasw.configuration.spi.IConfigurationItem;
import de.janitza.pasw.configurationitems.ConfigurationItemDeviceList;
import de.janitza.pasw.configurationitems.ConfigurationItemOutputFile;
import de.janitza.pasw.configurationitems.spi.FileAction;
import de.janitza.pasw.configurationitems.spi.FileExtensionDescription;
import de.janitza.pasw.configurationitems.spi.IValueListItem;
import de.janitza.pasw.configurationitems.spi.devicelist.valuetypelist.ValueListItem;
import de.janitza.pasw.host.ExampleHost;
import de.janitza.pasw.host.config.HostClock;
import de.janitza.pasw.host.config.PropertiesConfigStore;
import de.janitza.pasw.host.data.FolderProject;
import de.janitza.pasw.host.data.HostDataProvider;
import de.janitza.pasw.time.configuration.api.TimeRange;
import de.janitza.pasw.value.core.persistence.IValuePersistence;

import java.io.Writer;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.openide.util.Lookup;

/**
 * The configuration items as Let and the example host join them (plus the scope item a host hands
 * over): settings kept through save and load, and the defaults of new items.
 */
public class ConfigurationItemsTest {

    @AfterEach
    void releaseClock() {
        // Cleared after each test in case the clock has been set.
        HostClock.set(null);
    }

    @Test
    void everySettingSurvivesSaveAndLoad(@TempDir Path dir) throws Exception {
        // withScope appends a scope item after the host's items, so it is always last in the list.
        List<IConfigurationItem> items = withScope(ReportFixture.host(dir).getConfiguration().getConfigurationItems());
        // Moving every element off its default means a value lost on save or load shows up as a
        // mismatch.
        items.forEach(item -> elements(item).values().forEach(ConfigurationItemsTest::change));
        ConfigurationItemDeviceList devices = get(items, ConfigurationItemDeviceList.class);
        // Only the second device stays selected.
        devices.setSelectedDevices(List.of(devices.getDevices().get(1)));
        get(items, TimePeriodConfigItem.class).getSelectedTimeRange().setValue(TimeRange.LastQuarter);
        ConfigurationItemOutputFile out = get(items, ConfigurationItemOutputFile.class);
        out.getOutputFolder().setValue(dir.resolve("out").toString());
        out.getFileName().setValue("monthly");
        out.getFormat().setValue(FileExtensionDescription.createPDF());
        ValueExportConfigItem thresholds = get(items, ValueExportConfigItem.class);
        // The per-value threshold fields take an item argument, so elements() skips them and they
        // are set by hand here.
        IValueListItem l1 = item("U_LN/L1/600");
        thresholds.getMeasureType(l1).setValue("MAX");
        thresholds.getMinimum2(l1).setValue(20.0);
        thresholds.getMaximum2(l1).setValue(12.0);
        thresholds.getSignificance2(l1).setValue(99.0);
        thresholds.getRelative2(l1).setValue(false);
        thresholds.getMeasureType2(l1).setValue("MIN");
        PropertiesConfigStore saved = save(items);

        Path file = dir.resolve("saved.properties");
        try (Writer w = Files.newBufferedWriter(file)) {
            // The store is written to a file so loading reads it as the host reads a settings
            // file.
            saved.getProperties().store(w, null);
        }
        // The host builds its items from the file, but the scope item is added here. It is
        // therefore loaded by hand under its own name prefix.
        List<IConfigurationItem> loaded = withScope(new ExampleHost(dir, file).getConfiguration().getConfigurationItems());
        PrefixedLoader scopeLoader = new PrefixedLoader(saved);
        scopeLoader.setPrefix(loaded.get(loaded.size() - 1).getName());
        loaded.get(loaded.size() - 1).load(scopeLoader);
        // Relies on both lists holding the same items in the same order.
        for (int i = 0; i < items.size(); i++) {
            assertEquals(values(items.get(i)), values(loaded.get(i)), items.get(i).getName());
        }
        // The EXPORT blocks are compared as maps keyed by value id, so key order does not matter.
        assertEquals(exports(saved, thresholds.getName()), exports(save(loaded), thresholds.getName()));
        ValueExportConfigItem t = get(loaded, ValueExportConfigItem.class);
        assertEquals(List.of("MAX", 20.0, 12.0, 99.0, false, "MIN"), List.of(t.getMeasureType(l1).getValue(), t.getMinimum2(l1).getValue(),
                t.getMaximum2(l1).getValue(), t.getSignificance2(l1).getValue(), t.getRelative2(l1).getValue(), t.getMeasureType2(l1).getValue()));
        // The computed name joins the folder, the file name and the format's extension:
        // out/monthly.pdf.
        assertEquals(dir.resolve("out").resolve("monthly.pdf").toString(), get(loaded, ConfigurationItemOutputFile.class).getComputedFilename());
    }

    @Test
    void newItemsHoldTheirDefaults(@TempDir Path dir) throws Exception {
        List<IConfigurationItem> items = letItems(dir);
        for (IConfigurationItem item : items) {
            // The getter name in the message points to the element whose value differs from its
            // default.
            elements(item).forEach((getter, e) -> assertEquals(e.getDefaultValue(), e.getValue(), item.getName() + "." + getter));
        }
        // There are nine items, with the scope item last. Only the fourth and sixth start hidden.
        assertEquals(List.of(true, true, true, false, true, false, true, true, true), items.stream().map(IConfigurationItem::isVisible).collect(Collectors.toList()));
        assertEquals(TimeRange.Yesterday, get(items, TimePeriodConfigItem.class).getSelectedTimeRange().getValue());
        ConfigurationItemOutputFile out = get(items, ConfigurationItemOutputFile.class);
        assertEquals(List.of(".xlsx", FileAction.Override, List.of(FileAction.Override, FileAction.Modify)), List.of(out.getFormat().getValue().getExtension(), out.getFileAction().getValue(), out.getFileActions()));
        // No device is selected by default, although the data folder lists some.
        assertEquals(List.of(), get(items, ConfigurationItemDeviceList.class).getSelectedElementsList().getValue());
    }

    static List<IConfigurationItem> letItems(Path dir) throws Exception {
        ReportFixture.writeData(dir);
        // Writes the data folder first so the project can load it.
        return withScope(new Let().createConfigurationItems(new HostDataProvider(FolderProject.load(dir), null)));
    }

    private static List<IConfigurationItem> withScope(List<IConfigurationItem> items) {
        List<IConfigurationItem> all = new ArrayList<>(items);
        all.add(new ScopeConfigurationItemImpl());
        return all;
    }

    static <T> T get(List<IConfigurationItem> items, Class<T> type) {
        // Returns the first item of that type and throws if there is none.
        return items.stream().filter(type::isInstance).map(type::cast).findFirst().orElseThrow();
    }

    static IValueListItem item(String id) throws Exception {
        // Finds the value by an id such as "U_LN/L1/600" through the value persistence service in
        // the default Lookup.
        return new ValueListItem(Lookup.getDefault().lookup(IValuePersistence.class).getByValueId(id, Lookup.EMPTY));
    }

    /** The item's elements by the name of their public getter. */
    static Map<String, Element<?>> elements(IConfigurationItem item) {
        // The TreeMap orders by getter name, which gives the callers a stable, alphabetical order.
        Map<String, Element<?>> map = new TreeMap<>();
        for (Method m : item.getClass().getMethods()) {
            // Takes only getters with no parameters whose declared return type is exactly Element.
            // Per-value getters that take an item argument are skipped.
            if ((m.getParameterCount() == 0) && (m.getReturnType() == Element.class)) {
                try {
                    map.put(m.getName(), (Element<?>) m.invoke(item));
                }
                catch (ReflectiveOperationException e) {
                    // The failure is rethrown unchecked so callers need not handle reflection
                    // exceptions.
                    throw new IllegalStateException(e);
                }
            }
        }
        return map;
    }

    private static Map<String, Object> values(IConfigurationItem item) {
        Map<String, Object> map = new TreeMap<>();
        // Keyed by getter name like elements(), so two items compare field by field.
        elements(item).forEach((getter, e) -> map.put(getter, e.getValue()));
        return map;
    }

    /** Sets a plain element to a value other than its default. */
    @SuppressWarnings("unchecked")
    private static void change(Element<?> e) {
        // An int default of 5 becomes 6, "a" becomes "ax" and true becomes false. A null default
        // or any other type leaves the element unchanged.
        Object d = e.getDefaultValue();
        Object v = null;
        if (d instanceof Boolean) {
            v = !(Boolean) d;
        }
        else if (d instanceof Integer) {
            v = (Integer) d + 1;
        }
        else if (d instanceof Float) {
            v = (Float) d + 1;
        }
        else if (d instanceof Double) {
            v = (Double) d + 0.5;
        }
        else if (d instanceof String) {
            v = d + "x";
        }
        if (v != null) {
            ((Element<Object>) e).setValue(v);
        }
    }

    private static PropertiesConfigStore save(List<IConfigurationItem> items) {
        PropertiesConfigStore store = new PropertiesConfigStore(new Properties());
        for (IConfigurationItem item : items) {
            // A new saver with the item's name as prefix keeps the keys of different items apart
            // in one store.
            PrefixedSaver saver = new PrefixedSaver(store);
            saver.setPrefix(item.getName());
            item.save(saver);
        }
        return store;
    }

    /** The saved threshold blocks of the EXPORT namespace: value id to its two limit sets. */
    private static Map<String, String> exports(PropertiesConfigStore store, String itemName) {
        PrefixedLoader loader = new PrefixedLoader(store);
        // Reads only the keys under the item's EXPORT part.
        loader.setPrefix(itemName + ".EXPORT");
        Map<String, String> map = new TreeMap<>();
        for (String key : loader.getKeys()) {
            // Each block's .ival key holds the value id, and the sibling .export key holds that
            // value's limit sets.
            if (key.endsWith(".ival")) {
                map.put(loader.getValue(key), loader.getValue(key.replace(".ival", ".export")));
            }
        }
        return map;
    }
}
