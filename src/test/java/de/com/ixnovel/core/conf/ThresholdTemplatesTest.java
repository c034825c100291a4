/*
 * Each test gets a fresh host from ReportFixture in its own temporary folder, and join fetches the
 * three configuration items the tests share. A threshold set is applied only through select, which
 * writes the selection and then asks the load-template item to load by it. limits() turns every
 * selected value's twelve threshold fields into one string per value id. That lets a whole
 * threshold configuration be compared, before and after a save, load or failed load, with a single
 * assertEquals.
 */
package de.com.ixnovel.core.conf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.com.ixnovel.core.ReportFixture;
import de.janitza.pasw.configurationitems.spi.IValueListItem;
import de.janitza.pasw.configurationitems.spi.devicelist.valuetypelist.ValueListItem;
import de.janitza.pasw.host.ExampleHost;
import de.janitza.pasw.value.core.persistence.IValuePersistence;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.openide.util.Lookup;

/**
 * The predefined threshold sets chosen as the load-template page chooses them, the user-defined
 * choice, and thresholds written to and read back from an XML file.
 */
public class ThresholdTemplatesTest {

    /**
     * Resolved once per class from the global Lookup. It turns value ids such as U_LN/L1/600 into
     * value objects for building list items, and back into ids for keying the limit maps.
     */
    private static final IValuePersistence PERS = Lookup.getDefault().lookup(IValuePersistence.class);

    /**
     * JUnit makes a new folder for each test and hands it to the host fixture; the XML files the
     * tests write go there too, so nothing carries over between tests.
     */
    @TempDir
    Path m_Dir;
    private ValueExportConfigItem m_Values;
    private LoadTemplateConfigurationItemImpl m_Load;
    private InformationConfigurationItemImpl m_Info;

    @BeforeEach
    void join() throws Exception {
        // Each test builds its own host, so the three items below start from the fixture's
        // configuration, not from what an earlier test left.
        ExampleHost host = ReportFixture.host(m_Dir);
        m_Values = host.getConfiguration().getConfigurationItem(ValueExportConfigItem.class);
        m_Load = host.getConfiguration().getConfigurationItem(LoadTemplateConfigurationItemImpl.class);
        m_Info = host.getConfiguration().getConfigurationItem(InformationConfigurationItemImpl.class);
    }

    private void select(int selection) {
        // loadConfigurationBySelection takes no argument, so the selection must be written first;
        // in the other order the previous selection would be loaded.
        m_Load.getSelection().setValue(selection);
        m_Load.loadConfigurationBySelection();
    }

    /** Value id -> both limit sets as text, of every value with thresholds. */
    private Map<String, String> limits() {
        // As elsewhere in these tests, getSelectedValues is read only after validate(); the
        // boolean result is not needed here.
        m_Values.validate();
        // A TreeMap keyed by value id makes two maps compare and print in a stable order; the
        // merge function keeps the first entry if two values share an id. Each entry lists the
        // first set's six fields (nominal, minimum, maximum, significance, relative, measure type)
        // and then the second set's six.
        return m_Values.getSelectedValues().stream().collect(Collectors.toMap(PERS::getValueId, v -> {
            IValueListItem i = new ValueListItem(v);
            return List.of(m_Values.getNominalValue(i).getValue(), m_Values.getMinimum(i).getValue(), m_Values.getMaximum(i).getValue(),
                    m_Values.getSignificance(i).getValue(), m_Values.getRelative(i).getValue(), m_Values.getMeasureType(i).getValue(),
                    m_Values.getNominalValue2(i).getValue(), m_Values.getMinimum2(i).getValue(), m_Values.getMaximum2(i).getValue(),
                    m_Values.getSignificance2(i).getValue(), m_Values.getRelative2(i).getValue(), m_Values.getMeasureType2(i).getValue()).toString();
        }, (a, b) -> a, TreeMap::new));
    }

    private IValueListItem item(String id) throws Exception {
        return new ValueListItem(PERS.getByValueId(id, Lookup.EMPTY));
    }

    @Test
    void eachPredefinedSetFillsTheThresholds() throws Exception {
        // voltage minimum, maximum and significance, and the THD maximum, of each set
        String[] expected = { "", "[10.0, 10.0, 95.0, 8.0]", "[10.0, 10.0, 99.0, 8.0]", "[10.0, 10.0, 99.0, 0.0]", "[8.0, 8.0, 95.0, 5.0]",
            "[10.0, 10.0, 95.0, 8.0]", "[15.0, 10.0, 95.0, 10.0]" };
        // expected is indexed by the selection number itself, which runs from 1 to 6.
        for (int selection = 1; selection <= 6; selection++) {
            select(selection);
            // The selection name is the assertion message, so a failure names the set that broke.
            assertTrue(m_Values.validate(), m_Load.getSelectionName());
            // containsAll only demands a voltage, the frequency and a harmonic value; a set may
            // cover more.
            assertTrue(limits().keySet().containsAll(List.of("U_LN/L1/600", "F/Main/600", "U_H5/L3/600")), m_Load.getSelectionName());
            IValueListItem u = item("U_LN/L1/600");
            assertEquals(expected[selection], List.of(m_Values.getMinimum(u).getValue(), m_Values.getMaximum(u).getValue(),
                    m_Values.getSignificance(u).getValue(), m_Values.getMaximum(item("THD_U/L1/600")).getValue()).toString(), m_Load.getSelectionName());
        }
        // EN 50160 low voltage, the bounds getLimit derives from relative limits: 230 V -10 % / +10 % (95 %), -15 % / +10 % (100 %)
        select(1);
        IValueListItem u = item("U_LN/L1/600");
        assertTrue(m_Values.getRelative(u).getValue() && m_Values.getRelative2(u).getValue());
        // With both sets relative, minimum and maximum are percentages of the nominal. For
        // example, 230 × (1 − 10 × 0.01) = 207 and 230 × (1 + 10 × 0.01) = 253; for the second
        // set, 230 × (1 − 15 × 0.01) = 195.5.
        double nominal = m_Values.getNominalValue(u).getValue();
        // Each result is rounded to one decimal, so a product such as 195.49999 becomes
        // round(1954.9999) / 10 = 195.5. Floating-point error in the percentage arithmetic
        // therefore does not break the comparison.
        assertEquals(List.of(207.0, 253.0, 95.0, 195.5, 253.0, 100.0), List.of(nominal * (1 - m_Values.getMinimum(u).getValue() * 0.01),
                nominal * (1 + m_Values.getMaximum(u).getValue() * 0.01), m_Values.getSignificance(u).getValue(),
                nominal * (1 - m_Values.getMinimum2(u).getValue() * 0.01), nominal * (1 + m_Values.getMaximum2(u).getValue() * 0.01),
                m_Values.getSignificance2(u).getValue()).stream().map(d -> Math.round(d * 10) / 10.0).collect(Collectors.toList()));
    }

    @Test
    void aLoadedSetTakesTheNominalValuesOfTheInformationItem() throws Exception {
        // The line-to-neutral voltage is changed before the load, and the expected 240 shows that
        // the set takes it from the information item at load time. The line-to-line and frequency
        // nominals, not touched here, come out as 400 and 50.
        m_Info.getVoltageLN().setValue(240f);
        select(1);
        assertEquals(List.of(240.0, 400.0, 50.0), List.of(m_Values.getNominalValue(item("U_LN/L2/600")).getValue(),
                m_Values.getNominalValue(item("U_LL/L1L3/600")).getValue(), m_Values.getNominalValue(item("F/Main/600")).getValue()));
    }

    @Test
    void anEditAfterALoadIsAChangeOfTheItem() throws Exception {
        select(2);
        List<String> changes = new ArrayList<>();
        // The listener is added after the load, so events fired by the load itself are not
        // recorded. Only the single hand edit must fire, under the property name m_Maximum.
        m_Values.addPropertyChangeListener(e -> changes.add(e.getPropertyName()));
        m_Values.getMaximum(item("U_LN/L1/600")).setValue(12.0);
        assertEquals(List.of("m_Maximum"), changes);
    }

    @Test
    void userDefinedEmptiesThem() throws Exception {
        // Loading the user-defined choice leaves no value selected, so validate fails and an unset
        // maximum reads 0.0.
        select(m_Load.getUserDefinedSelection());
        assertFalse(m_Values.validate());
        assertTrue(m_Values.getSelectedValues().isEmpty());
        assertEquals(0.0, m_Values.getMaximum(item("U_LN/L1/600")).getValue());
    }

    @Test
    void saveFileThenLoadFileGivesTheSameLimitsBack() throws Exception {
        // One first-set field of one value and one second-set field of another are changed, so
        // both sets must survive the round trip.
        m_Values.getMaximum(item("F/Main/600")).setValue(1.5);
        m_Values.getMeasureType2(item("U_LN/L3/600")).setValue("MAX");
        Map<String, String> before = limits();
        String file = m_Dir.resolve("limits.xml").toString();
        m_Values.saveFile(file);
        // Selecting user-defined clears the thresholds between save and load, so equal maps
        // afterwards can only come from the file.
        select(m_Load.getUserDefinedSelection());
        m_Load.loadConfiguration(file);
        assertEquals(before, limits());
    }

    @Test
    void aFileNamingAnUnknownValueIsRefusedAndLeavesTheItemUsable() throws Exception {
        Path file = m_Dir.resolve("bad.xml");
        // Well-formed threshold XML whose only entry names a value id that the persistence does
        // not know.
        Files.writeString(file, "<ThresholdConfiguration><ThresholdValue><Name>NOPE/L1/600</Name><Max>1</Max><Significance>95</Significance>"
                + "<Relative>false</Relative><Relative2>false</Relative2></ThresholdValue></ThresholdConfiguration>");
        // Any RuntimeException subtype passes; the exact exception class is not pinned.
        assertThrows(RuntimeException.class, () -> m_Values.loadFile(file.toString()));
        // a value set by hand afterwards makes the item valid again
        m_Values.getMaximum(item("F/Main/600")).setValue(1.0);
        assertTrue(m_Values.validate());
    }

    @Test
    void aFileThatIsNoThresholdFileIsRefusedAndLeavesTheThresholdsInForce() throws Exception {
        // A predefined set is loaded first, so there are thresholds in force that a failed load
        // could disturb.
        select(2);
        Map<String, String> before = limits();
        Path file = m_Dir.resolve("other.xml");
        // Well-formed XML whose root is not ThresholdConfiguration, unlike the file in the test
        // above.
        Files.writeString(file, "<Settings><Name>x</Name></Settings>");
        assertThrows(RuntimeException.class, () -> m_Values.loadFile(file.toString()));
        assertEquals(before, limits());
    }
}
