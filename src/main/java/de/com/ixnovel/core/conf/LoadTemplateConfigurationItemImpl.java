/*
 * Holds the template selection as an integer element and turns it into a load request on the
 * shared ValueExportConfigItem. Numbers 1 to 6 map to bundled XML resources, 7 means user defined
 * and 0 means nothing chosen yet. Each map entry stores a localized name and a resource path
 * joined by a comma. The selection is persisted as a string under one key and validated as
 * non-zero; loadConfigurationBySelection passes a resource path or an empty load, and
 * loadConfiguration passes a file path, to the value export item.
 */
package de.com.ixnovel.core.conf;

import de.com.ixnovel.core.api.ILoadTemplateConfigurationItem;
import de.janitza.pasw.configuration.Element;
import de.janitza.pasw.configuration.spi.IConfigLoader;
import de.janitza.pasw.configuration.spi.IConfigSaver;
import de.janitza.pasw.configuration.spi.IProvidesComponentFactory;
import de.janitza.pasw.configurationitems.AbstractConfigurationItem;
import de.janitza.pasw.sharedplugins.access.SharedPluginLookup;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Lookup;

@SuppressWarnings("FinalClass")
public class LoadTemplateConfigurationItemImpl extends AbstractConfigurationItem implements ILoadTemplateConfigurationItem, IProvidesComponentFactory {

    public static String INIT = "Let.Init";
    public static String SELECTION = "Let.Selection";
    private final Element<Integer> m_Selection;
    private final ValueExportConfigItem m_ValueExportConfigItem;
    /**
     * Maps a selection number to "display name,resource path"; the name is split off for labels
     * and the path for loading.
     */
    private final Map<Integer, String> m_Resources;

    public LoadTemplateConfigurationItemImpl(final ValueExportConfigItem cfg) {

        m_ValueExportConfigItem = cfg;
        // Default 0 is the no-template state that validate and setElementFailureStatus reject.
        m_Selection = new Element<>(SELECTION);
        m_Selection.setDefaultValue(0);

        m_Resources = new HashMap<>();
        m_Resources.put(1, Bundle.Let_LoadTemplate_EN50160_LowVoltage() + ",/de/com/ixnovel/EN50160-Niederspannung.xml");
        m_Resources.put(2, Bundle.Let_LoadTemplate_EN50160_MediumVoltage() + ",/de/com/ixnovel/EN50160-Mittelspannung.xml");
        m_Resources.put(3, Bundle.Let_LoadTemplate_EN50160_HighVoltage() + ",/de/com/ixnovel/EN50160-Hochspannung.xml");
        m_Resources.put(4, Bundle.Let_LoadTemplate_EN61000_2_4_Class1() + ",/de/com/ixnovel/EN61000-2-4-Class-1.xml");
        m_Resources.put(5, Bundle.Let_LoadTemplate_EN61000_2_4_Class2() + ",/de/com/ixnovel/EN61000-2-4-Class-2.xml");
        m_Resources.put(6, Bundle.Let_LoadTemplate_EN61000_2_4_Class3() + ",/de/com/ixnovel/EN61000-2-4-Class-3.xml");
        // The user-defined entry has only "/" as its path; loadConfigurationBySelection never
        // loads it and calls loadEmpty instead.
        m_Resources.put(7, Bundle.Let_LoadTemplate_UserDefined() + ",/");

        putElementAndAddPCListener(m_Selection);
        initWithDefaults();
    }

    @Override
    public int getUserDefinedSelection() {
        return 7;
    }

    @Override
    public String getDisplayName() {
        return Bundle.Let_LoadTemplate_DisplayName();
    }

    @Override
    public void load(IConfigLoader icl) {
        // A missing key yields the default, so an empty config gives selection 0; a non-numeric
        // value is logged and the current selection is kept.
        String selection = icl.getValue(SELECTION, String.valueOf(m_Selection.getDefaultValue()));
        try {
            m_Selection.setValue(Integer.valueOf(selection));
        } catch (NumberFormatException e) {
            Logger.getLogger(LoadTemplateConfigurationItemImpl.class.getName()).log(Level.WARNING, "Could not parse values", e);
        }
    }

    @Override
    public void save(IConfigSaver ics) {
        ics.putValue(SELECTION, String.valueOf(m_Selection.getValue()));
    }

    @Override
    public String getName() {
        return "Let.LoadTemplateConfigurationItemImpl";
    }

    @Override
    public Lookup getComponentFactoryLookup() {
        return SharedPluginLookup.getContext(getClass());
    }

    @Override
    public Element<Integer> getSelection() {
        return m_Selection;
    }

    @Override
    public String getSelectionName() {
        // Example: selection 2 finds the medium-voltage entry and returns the text before the
        // comma; 0, or a number outside the map such as 9, falls back to the select-template
        // prompt.
        if (m_Selection.getValue() != 0) {
            String res = m_Resources.get(m_Selection.getValue());
            if (res != null) {
                return res.split(",")[0];
            }
        }
        return Bundle.Let_LoadTemplate_SelectTemplate();
    }

    @Override
    public boolean validate() {
        boolean allOk = !m_Selection.hasFailure();
        boolean selectedDone = true;
        // A null value counts as chosen here, so only an explicit 0 or a failure flag makes the
        // item invalid.
        if (m_Selection.getValue() != null) {
            selectedDone = m_Selection.getValue() != 0;
        }
        return allOk && selectedDone;
    }

    @Override
    public void setElementFailureStatus() {
        m_Selection.resetFailure();
        if (m_Selection.getValue() == 0) {
            m_Selection.setFailure(true, "");
        }
    }

    @Override
    public void loadConfiguration(final String path) {

        m_ValueExportConfigItem.loadFile(path);
    }

    @Override
    public void loadConfigurationBySelection() {
        // Selection 0 has no map entry, so it loads nothing; 1 to 6 load the bundled path after
        // the comma.
        if (m_Selection.getValue() != getUserDefinedSelection()) {
            String res = m_Resources.get(m_Selection.getValue());
            if (res != null) {
                String[] parts = res.split(",");

                m_ValueExportConfigItem.loadResource(parts[1]);
            }
        } else {
            m_ValueExportConfigItem.loadEmpty();
        }
    }

    @Override
    public Map<Integer, String> getResources() {
        return m_Resources;
    }

    @Override
    protected void buildSummary() {
    }
}
