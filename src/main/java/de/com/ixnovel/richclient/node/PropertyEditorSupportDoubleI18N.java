/*
 * Property editor for a double shown in the default locale with at most two fraction digits; null
 * shows as "0". Entered text is parsed, narrowed to float and stored as a double, so "0.1" is
 * stored as about 0.10000000149; text without a leading number stores 0.
 */
package de.com.ixnovel.richclient.node;

import java.beans.PropertyEditorSupport;
import java.text.NumberFormat;
import java.text.ParseException;

/**
 * Diese Variante liest den Text als float ein und speichert den Wert als Double.
 */
public class PropertyEditorSupportDoubleI18N extends PropertyEditorSupport {

    private final NumberFormat m_NumberInstance;

    public PropertyEditorSupportDoubleI18N() {

        m_NumberInstance = NumberFormat.getNumberInstance();
        m_NumberInstance.setMaximumFractionDigits(2);
    }

    @Override
    public String getAsText() {
        Double d = (Double) getValue();
        float r = 0f;
        if (d != null) {
            r = d.floatValue();
        }
        return m_NumberInstance.format(r);
    }

    @Override
    public void setAsText(String s) {
        try {
            setValue((double) m_NumberInstance.parse(s).floatValue());
        }
        catch (ParseException ex) {
            setValue(0d);
        }
    }
}
