// Stand-in for the host program's API: the device picker item.
package de.janitza.pasw.configurationitems;

import de.janitza.pasw.configuration.Element;
import de.janitza.pasw.configuration.spi.IConfigLoader;
import de.janitza.pasw.configuration.spi.IConfigSaver;
import de.janitza.pasw.configuration.spi.IProvidesComponentFactory;
import de.janitza.pasw.configurationitems.spi.devicelist.DeviceInformationListItem;
import de.janitza.pasw.configurationitems.spi.devicelist.IDeviceListConfigSubItem;
import de.janitza.pasw.database.DeviceInformation;
import de.janitza.pasw.sharedplugins.access.SharedPluginLookup;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.openide.util.Lookup;

public class ConfigurationItemDeviceList extends AbstractConfigurationItem implements IDeviceListConfigSubItem, IProvidesComponentFactory {

    public static final String SELECTION = "SelectedDevices";

    private final List<DeviceInformationListItem> m_Devices;
    private final Element<List<DeviceInformationListItem>> m_Selection = new Element<>(SELECTION);

    /** Offers the given devices; none is selected at first. */
    public ConfigurationItemDeviceList(List<DeviceInformation> devices) {
        m_Devices = devices.stream().map(DeviceInformationListItem::new).collect(Collectors.toUnmodifiableList());
        m_Selection.setDefaultValue(Collections.emptyList());
        putElementAndAddPCListener(m_Selection);
        initWithDefaults();
    }

    /** The offered devices. */
    public List<DeviceInformationListItem> getDevices() {
        return m_Devices;
    }

    @Override
    public Element<List<DeviceInformationListItem>> getSelectedElementsList() {
        return m_Selection;
    }

    /** Selects the offered devices among the given ones, in the offered order. */
    public void setSelectedDevices(Collection<DeviceInformationListItem> selected) {
        m_Selection.setValue(m_Devices.stream().filter(selected::contains).collect(Collectors.toUnmodifiableList()));
    }

    @Override
    public String getDisplayName() {
        return "Devices";
    }

    @Override
    public String getName() {
        return "DeviceList";
    }

    /** Reads the selected device ids (comma separated); unknown ids are skipped. */
    @Override
    public void load(IConfigLoader loader) {
        final Set<Integer> ids = new HashSet<>();
        for (String part : loader.getValue(SELECTION, "").split(",")) {
            if (!part.isBlank()) {
                try {
                    ids.add(Integer.valueOf(part.trim()));
                }
                catch (NumberFormatException e) {
                    Logger.getLogger(ConfigurationItemDeviceList.class.getName()).log(Level.WARNING, "Not a device id: {0}", part);
                }
            }
        }
        setSelectedDevices(m_Devices.stream().filter(d -> ids.contains(d.getDeviceInformation().getDeviceId())).collect(Collectors.toList()));
    }

    @Override
    public void save(IConfigSaver saver) {
        saver.putValue(SELECTION, m_Selection.getValue().stream().map(d -> String.valueOf(d.getDeviceInformation().getDeviceId())).collect(Collectors.joining(",")));
    }

    /** Fails when no device is selected. */
    @Override
    public boolean validate() {
        return check(m_Selection, !m_Selection.getValue().isEmpty(), "At least one device must be selected");
    }

    @Override
    public Lookup getComponentFactoryLookup() {
        return SharedPluginLookup.getContext(getClass());
    }

    @Override
    protected void buildSummary() {
    }
}
