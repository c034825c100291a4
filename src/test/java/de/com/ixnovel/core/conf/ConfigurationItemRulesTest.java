/*
 * Drives the joined items built from ReportFixture in a temporary folder as a user on their pages
 * would. It checks failure marks and validate results, the Information item's switches and updates
 * to the threshold and heatmap items, and the start and end day of each time range. The host clock
 * is reset after every test because one test sets it.
 */
package de.com.ixnovel.core.conf;

import static de.com.ixnovel.core.conf.ConfigurationItemsTest.elements;
import static de.com.ixnovel.core.conf.ConfigurationItemsTest.get;
import static de.com.ixnovel.core.conf.ConfigurationItemsTest.item;
import static de.com.ixnovel.core.conf.ConfigurationItemsTest.letItems;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.com.ixnovel.core.ReportFixture;
import de.janitza.pasw.configuration.impl.TimePeriodConfigItem;
import de.janitza.pasw.configuration.spi.IConfigurationItem;
import de.janitza.pasw.configurationitems.spi.IValueListItem;
import de.janitza.pasw.host.ExampleHost;
import de.janitza.pasw.host.config.HostClock;
import de.janitza.pasw.time.configuration.api.TimeRange;
import de.janitza.pasw.value.core.persistence.IValuePersistence;

import java.nio.file.Path;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.openide.util.Lookup;

/**
 * The rules of the joined items: validation marks as the pages set them, the Information item's
 * switches and updates of the other items, and the time ranges counted back from the host clock.
 */
public class ConfigurationItemRulesTest {

    @AfterEach
    void releaseClock() {
        // The time range test sets the clock, so it is cleared after each test.
        HostClock.set(null);
    }

    @Test
    void validationMarksFaultySettings(@TempDir Path dir) throws Exception {
        // The fixture's settings validate with no messages.
        ExampleHost host = ReportFixture.host(dir);
        assertEquals(List.of(), host.validate());
        List<IConfigurationItem> items = host.getConfiguration().getConfigurationItems();
        LoadTemplateConfigurationItemImpl template = get(items, LoadTemplateConfigurationItemImpl.class);
        ValueExportConfigItem thresholds = get(items, ValueExportConfigItem.class);
        // Selection 0 marks the selection element. It also leaves the threshold item invalid.
        template.getSelection().setValue(0);
        // The marks are set by this call, so it follows each change before hasFailure is read.
        template.setElementFailureStatus();
        assertTrue(template.getSelection().hasFailure());
        assertFalse(template.validate());
        assertFalse(thresholds.validate());

        // The user-defined selection clears the mark.
        template.getSelection().setValue(template.getUserDefinedSelection());
        template.setElementFailureStatus();
        assertFalse(template.getSelection().hasFailure());
        // Loading that selection leaves the threshold list marked and invalid until a significance
        // is set below.
        template.loadConfigurationBySelection();
        assertFalse(thresholds.validate());
        assertTrue(thresholds.getSelectedElementsList().hasFailure());
        thresholds.getSignificance(item("F/Main/600")).setValue(99.0);
        assertTrue(thresholds.validate());
        // After a significance is given to F/Main/600, the selected list holds just that item and
        // its mark is gone.
        assertEquals(List.of(item("F/Main/600")), thresholds.getSelectedElementsList().getValue());
        assertFalse(thresholds.getSelectedElementsList().hasFailure());

        InformationConfigurationItemImpl info = get(items, InformationConfigurationItemImpl.class);
        // Turning the logo on without a logo name marks the Logo element. Giving a name lets the
        // item validate.
        info.getShowLogo().setValue(true);
        info.setElementFailureStatus();
        assertTrue(info.getLogo().hasFailure());
        assertFalse(info.validate());
        info.getLogo().setValue("logo.png");
        info.setElementFailureStatus();
        assertTrue(info.validate());

        HeatmapConfigurationItemImpl heatmap = get(items, HeatmapConfigurationItemImpl.class);
        // Three changes mark five elements. Limits3=20 marks Limits2 and Limits3, Events7=12 marks
        // Events6 and Events7, and Transients7=101 marks only itself.
        heatmap.getLimits3().setValue(20);
        heatmap.getEvents7().setValue(12);
        heatmap.getTransients7().setValue(101);
        heatmap.setElementFailureStatus();
        // elements() sorts by getter name, so the expected names are listed alphabetically.
        assertEquals(List.of("getEvents6", "getEvents7", "getLimits2", "getLimits3", "getTransients7"), elements(heatmap).entrySet().stream()
                .filter(e -> e.getValue().hasFailure()).map(Map.Entry::getKey).collect(Collectors.toList()));
        assertFalse(heatmap.validate());
    }

    @Test
    void informationSwitchesAndUpdatesTheOtherItems(@TempDir Path dir) throws Exception {
        List<IConfigurationItem> items = ReportFixture.host(dir).getConfiguration().getConfigurationItems();
        InformationConfigurationItemImpl info = get(items, InformationConfigurationItemImpl.class);
        ValueExportConfigItem thresholds = get(items, ValueExportConfigItem.class);
        HeatmapConfigurationItemImpl heatmap = get(items, HeatmapConfigurationItemImpl.class);
        // The Show switches alone set the visibility of the threshold and heatmap items, with no
        // update call.
        info.getShowLimits().setValue(false);
        info.getShowHeatmap().setValue(false);
        assertEquals(List.of(false, false), List.of(thresholds.isVisible(), heatmap.isVisible()));
        info.getShowLimits().setValue(true);
        info.getShowHeatmap().setValue(true);
        assertEquals(List.of(true, true), List.of(thresholds.isVisible(), heatmap.isVisible()));

        // Snapshot taken before phase L1 is switched off, for comparison after the update.
        List<IValueListItem> before = thresholds.getListItems();
        assertTrue(before.contains(item("U_LN/L1/600")));
        List<String> fired = new ArrayList<>();
        // Records each property name fired, so the ListItems change from the update can be seen.
        thresholds.addPropertyChangeListener(e -> fired.add(e.getPropertyName()));
        info.getPhaseL1().setValue(false);
        info.updateThresholds();
        assertTrue(fired.contains("ListItems"));
        IValuePersistence pers = Lookup.getDefault().lookup(IValuePersistence.class);
        // The new list is the old one minus every item whose value id contains "/L1/", with the
        // order kept.
        assertEquals(before.stream().filter(i -> !pers.getValueId(i.getValue()).contains("/L1/")).collect(Collectors.toList()), thresholds.getListItems());

        info.getVoltageLN().setValue(240f);
        info.getFrequency().setValue(60f);
        // Both nominal fields of U_LN/L2 and of F take the new values: 240 and 60.
        info.updateNominalValues();
        IValueListItem l2 = item("U_LN/L2/600");
        IValueListItem f = item("F/Main/600");
        assertEquals(List.of(240.0, 240.0, 60.0, 60.0), List.of(thresholds.getNominalValue(l2).getValue(), thresholds.getNominalValue2(l2).getValue(),
                thresholds.getNominalValue(f).getValue(), thresholds.getNominalValue2(f).getValue()));
    }

    @Test
    void eachTimeRangeCountsBackWholePeriodsFromTheHostClock(@TempDir Path dir) throws Exception {
        // Items come straight from Let through letItems, not through a settings file.
        TimePeriodConfigItem item = get(letItems(dir), TimePeriodConfigItem.class);
        // a Monday, the day after the clocks went forward
        HostClock.set(LocalDate.of(2026, 3, 30).atTime(8, 0));
        // Each range maps to its start day and its exclusive end day. From Monday 30 March,
        // LastMonth runs from 1 February to 1 March and Last30Days from 28 February to 30 March.
        Map<TimeRange, String> expected = new EnumMap<>(TimeRange.class);
        expected.put(TimeRange.Yesterday, "2026-03-29 2026-03-30");
        expected.put(TimeRange.Last7Days, "2026-03-23 2026-03-30");
        expected.put(TimeRange.Last30Days, "2026-02-28 2026-03-30");
        expected.put(TimeRange.LastWeek, "2026-03-23 2026-03-30");
        expected.put(TimeRange.LastMonth, "2026-02-01 2026-03-01");
        expected.put(TimeRange.LastQuarter, "2025-10-01 2026-01-01");
        expected.put(TimeRange.LastYear, "2025-01-01 2026-01-01");
        // The selectable ranges must be exactly these seven keys.
        assertEquals(expected.keySet(), item.getSelectableTimeRanges());
        expected.forEach((range, days) -> {
            item.getSelectedTimeRange().setValue(range);
            assertEquals(days, nanosToDay(item.calculateStartTime()) + " " + nanosToDay(item.calculateEndTime()), range.name());
        });
    }

    private static String nanosToDay(long nanos) {
        // The value must be whole milliseconds before it is converted.
        assertEquals(0, nanos % 1_000_000L);
        LocalDateTime t = Instant.ofEpochMilli(nanos / 1_000_000L).atZone(ZoneId.systemDefault()).toLocalDateTime();
        // Each bound must fall on local midnight, so a bound shifted by the clock change fails
        // here.
        assertEquals(t.toLocalDate().atStartOfDay(), t);
        return t.toLocalDate().toString();
    }
}
