// Stand-in for the host program's panels: keeps Swing fields and configuration elements in step.
package de.janitza.pasw.host.config;

import de.janitza.pasw.configuration.Element;

import java.awt.Color;
import java.awt.EventQueue;
import java.util.Arrays;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class Bindings {

    private Bindings() {
    }

    static void onEdt(Runnable r) {
        if (EventQueue.isDispatchThread()) {
            r.run();
        }
        else {
            EventQueue.invokeLater(r);
        }
    }

    static void bindText(JTextField field, Element<String> element) {
        field.setText((element.getValue() == null) ? "" : element.getValue());
        field.getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent e) {
                changed();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                changed();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                changed();
            }

            private void changed() {
                element.setValue(field.getText());
            }
        });
        element.addPropertyChangeListener(evt -> onEdt(() -> {
            final String value = (element.getValue() == null) ? "" : element.getValue();
            if (!value.equals(field.getText())) {
                field.setText(value);
            }
        }));
    }

    static <T> void bindCombo(JComboBox<T> combo, Element<T> element) {
        combo.setSelectedItem(element.getValue());
        combo.addActionListener(e -> {
            @SuppressWarnings("unchecked")
            final T selected = (T) combo.getSelectedItem();
            element.setValue(selected);
        });
        element.addPropertyChangeListener(evt -> onEdt(() -> {
            if (!Objects.equals(combo.getSelectedItem(), element.getValue())) {
                combo.setSelectedItem(element.getValue());
            }
        }));
    }

    /** A label that shows the failure messages of the elements in red. */
    static JLabel failureLabel(Element<?>... elements) {
        final JLabel label = new JLabel();
        label.setName("failure");
        label.setForeground(Color.RED);
        final Runnable update = () -> label.setText(Arrays.stream(elements).filter(Element::hasFailure).map(Element::getFailureMessage).collect(Collectors.joining("; ")));
        update.run();
        for (Element<?> element : elements) {
            element.addPropertyChangeListener(evt -> onEdt(update));
        }
        return label;
    }
}
