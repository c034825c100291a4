// Stand-in for the host program's device list page: one check box per device.
package de.janitza.pasw.host.config;

import de.janitza.pasw.configuration.Element;
import de.janitza.pasw.configuration.spi.IConfigSubComponentFactory;
import de.janitza.pasw.configuration.spi.IConfigurationItem;
import de.janitza.pasw.configurationitems.ConfigurationItemDeviceList;
import de.janitza.pasw.configurationitems.spi.devicelist.DeviceInformationListItem;
import de.janitza.pasw.database.DeviceInformation;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class DeviceListComponentFactory implements IConfigSubComponentFactory {

    @Override
    public JComponent createNew(IConfigurationItem configItem) {
        final ConfigurationItemDeviceList item = (ConfigurationItemDeviceList) configItem;
        final JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        panel.setName(item.getDisplayName());
        final Map<DeviceInformationListItem, JCheckBox> boxes = new LinkedHashMap<>();
        for (DeviceInformationListItem device : item.getDevices()) {
            final DeviceInformation info = device.getDeviceInformation();
            final String description = info.getDescription();
            final JCheckBox box = new JCheckBox(((description == null) || description.isBlank()) ? info.getName() : info.getName() + " (" + description + ")");
            box.setName("device." + info.getDeviceId());
            box.addActionListener(e -> item.setSelectedDevices(boxes.entrySet().stream().filter(en -> en.getValue().isSelected()).map(Map.Entry::getKey).collect(Collectors.toList())));
            boxes.put(device, box);
            panel.add(box);
        }
        final Element<List<DeviceInformationListItem>> selection = item.getSelectedElementsList();
        final Runnable update = () -> boxes.forEach((device, box) -> box.setSelected(selection.getValue().contains(device)));
        update.run();
        selection.addPropertyChangeListener(evt -> Bindings.onEdt(update));
        panel.add(Bindings.failureLabel(selection));
        return panel;
    }

    @Override
    public Class<? extends IConfigurationItem> getTargetClass() {
        return ConfigurationItemDeviceList.class;
    }
}
