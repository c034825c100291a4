// Stand-in for the host program's time period page: a combo box of the offered ranges (plus start and end fields for an individual range).
package de.janitza.pasw.host.config;

import de.janitza.pasw.configuration.Element;
import de.janitza.pasw.configuration.impl.TimePeriodConfigItem;
import de.janitza.pasw.configuration.spi.IConfigSubComponentFactory;
import de.janitza.pasw.configuration.spi.IConfigurationItem;
import de.janitza.pasw.time.configuration.api.TimeRange;

import java.awt.GridLayout;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.time.LocalDateTime;
import java.time.format.DateTimeParseException;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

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
        if (item.getSelectableTimeRanges().contains(TimeRange.IndividualTimerange)) {
            panel.add(new JLabel("Start (yyyy-mm-ddThh:mm)"));
            panel.add(dateTimeField("start", item.getIndividualStart()));
            panel.add(new JLabel("End (yyyy-mm-ddThh:mm)"));
            panel.add(dateTimeField("end", item.getIndividualEnd()));
        }
        panel.add(new JLabel());
        panel.add(Bindings.failureLabel(item.getSelectedTimeRange(), item.getIndividualEnd()));
        return panel;
    }

    /** A text field for an ISO local date-time; text that does not parse clears the value. */
    private static JTextField dateTimeField(String name, Element<LocalDateTime> element) {
        final JTextField field = new JTextField((element.getValue() == null) ? "" : element.getValue().toString(), 16);
        field.setName(name);
        field.addActionListener(e -> element.setValue(parse(field.getText())));
        field.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                element.setValue(parse(field.getText()));
            }
        });
        element.addPropertyChangeListener(evt -> Bindings.onEdt(() -> {
            if ((element.getValue() != null) && !element.getValue().equals(parse(field.getText()))) {
                field.setText(element.getValue().toString());
            }
        }));
        return field;
    }

    private static LocalDateTime parse(String text) {
        try {
            return LocalDateTime.parse(text.trim());
        }
        catch (DateTimeParseException e) {
            return null;
        }
    }

    @Override
    public Class<? extends IConfigurationItem> getTargetClass() {
        return TimePeriodConfigItem.class;
    }
}
