// Stand-in for the host program's time period page: a combo box of the offered ranges.
package de.janitza.pasw.host.config;

import de.janitza.pasw.configuration.impl.TimePeriodConfigItem;
import de.janitza.pasw.configuration.spi.IConfigSubComponentFactory;
import de.janitza.pasw.configuration.spi.IConfigurationItem;
import de.janitza.pasw.time.configuration.api.TimeRange;

import java.awt.GridLayout;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class TimePeriodComponentFactory implements IConfigSubComponentFactory {

    @Override
    public JComponent createNew(IConfigurationItem configItem) {
        final TimePeriodConfigItem item = (TimePeriodConfigItem) configItem;
        final JPanel panel = new JPanel(new GridLayout(0, 2, 4, 4));
        panel.setName(item.getDisplayName());
        final JComboBox<TimeRange> ranges = new JComboBox<>(item.getSelectableTimeRanges().toArray(new TimeRange[0]));
        ranges.setName("timeRange");
        Bindings.bindCombo(ranges, item.getSelectedTimeRange());
        panel.add(new JLabel("Time range"));
        panel.add(ranges);
        panel.add(new JLabel());
        panel.add(Bindings.failureLabel(item.getSelectedTimeRange()));
        return panel;
    }

    @Override
    public Class<? extends IConfigurationItem> getTargetClass() {
        return TimePeriodConfigItem.class;
    }
}
