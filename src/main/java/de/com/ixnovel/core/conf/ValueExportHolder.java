/*
 * Bundles the settings kept for one value in two parallel sets. Each set has a nominal value,
 * source, minimum, maximum, significance, relative flag and measure type, each stored as its own
 * Element. The no-argument constructor creates every element with its default. The other two
 * constructors run it first and then overwrite the values from their arguments, so no element is
 * left uninitialized.
 */
package de.com.ixnovel.core.conf;

import de.janitza.pasw.configuration.Element;

public class ValueExportHolder {

    /**
     * The fields are final, so the Element objects never change after construction, but any holder
     * of the reference can change their values through setValue.
     */
    public final Element<Double> m_NominalValue; //Expected value
    public final Element<String> m_Source; //Source for expected value
    public final Element<Double> m_Minimum;
    public final Element<Double> m_Maximum;
    public final Element<Double> m_Significance; //Tolerance
    public final Element<Boolean> m_Relative;
    public final Element<String> m_MeasureType;
    /**
     * Second set, with the same meaning as the fields above but holding independent values.
     */
    public final Element<Double> m_NominalValue2;
    public final Element<String> m_Source2;
    public final Element<Double> m_Minimum2;
    public final Element<Double> m_Maximum2;
    public final Element<Double> m_Significance2; //Tolerance
    public final Element<Boolean> m_Relative2;
    public final Element<String> m_MeasureType2;

    ValueExportHolder() {
        // Each element gets its initial value, is initialized with that default and is then set to
        // the same value, so its starting value and default agree.
        m_NominalValue = new Element<>("m_NominalValue");
        m_NominalValue.setInitialValue(0.);
        m_NominalValue.initWithDefault();
        m_NominalValue.setValue(0.);
        
        // The element name is m_NominalSource, not the field name, and likewise m_NominalSource2
        // for m_Source2.
        m_Source = new Element<>("m_NominalSource");
        m_Source.setInitialValue("DEFAULT");
        m_Source.initWithDefault();
        m_Source.setValue("DEFAULT");

        m_Minimum = new Element<>("m_Minimum");
        m_Minimum.setInitialValue(0.);
        m_Minimum.initWithDefault();
        m_Minimum.setValue(0.);

        m_Maximum = new Element<>("m_Maximum");
        m_Maximum.setInitialValue(0.);
        m_Maximum.initWithDefault();
        m_Maximum.setValue(0.);

        m_Significance = new Element<>("m_Significance");
        // The first significance starts at 100, while the second starts at 0.
        m_Significance.setInitialValue(100.);
        m_Significance.initWithDefault();
        m_Significance.setValue(100.);

        m_Relative = new Element<>("m_Relative");
        m_Relative.setInitialValue(Boolean.FALSE);
        m_Relative.initWithDefault();
        m_Relative.setValue(Boolean.FALSE);
        
        m_MeasureType = new Element<>("m_MeasureType");
        m_MeasureType.setInitialValue("AVG");
        m_MeasureType.initWithDefault();
        m_MeasureType.setValue("AVG");

        m_NominalValue2 = new Element<>("m_NominalValue2");
        m_NominalValue2.setInitialValue(0.);
        m_NominalValue2.initWithDefault();
        m_NominalValue2.setValue(0.);
        
        m_Source2 = new Element<>("m_NominalSource2");
        m_Source2.setInitialValue("DEFAULT");
        m_Source2.initWithDefault();
        m_Source2.setValue("DEFAULT");

        m_Minimum2 = new Element<>("m_Minimum2");
        m_Minimum2.setInitialValue(0.);
        m_Minimum2.initWithDefault();
        m_Minimum2.setValue(0.);

        m_Maximum2 = new Element<>("m_Maximum2");
        m_Maximum2.setInitialValue(0.);
        m_Maximum2.initWithDefault();
        m_Maximum2.setValue(0.);

        m_Significance2 = new Element<>("m_Significance2");
        m_Significance2.setInitialValue(0.);
        m_Significance2.initWithDefault();
        m_Significance2.setValue(0.);

        m_Relative2 = new Element<>("m_Relative2");
        m_Relative2.setInitialValue(Boolean.FALSE);
        m_Relative2.initWithDefault();
        m_Relative2.setValue(Boolean.FALSE);
        
        m_MeasureType2 = new Element<>("m_MeasureType2");
        m_MeasureType2.setInitialValue("AVG");
        m_MeasureType2.initWithDefault();
        m_MeasureType2.setValue("AVG");

    }

    /**
     * Takes only the numbers and flags; source stays "DEFAULT" and measure type "AVG" for both
     * sets. Example: (50, 49, 51, 2, false, 0, 0, 0, 0, false) gives nominal 50, minimum 49,
     * maximum 51 and significance 2, and a second set of zeros.
     */
    ValueExportHolder(double nom, double min, double max, double tol, boolean rel, double nom2, double min2, double max2, double tol2, boolean rel2) {
        this();
        m_NominalValue.setValue(nom);
        m_Source.setValue("DEFAULT");
        m_Minimum.setValue(min);
        m_Maximum.setValue(max);
        m_Significance.setValue(tol);
        m_Relative.setValue(rel);
        m_MeasureType.setValue("AVG");
        m_NominalValue2.setValue(nom2);
        m_Source2.setValue("DEFAULT");
        m_Minimum2.setValue(min2);
        m_Maximum2.setValue(max2);
        m_Significance2.setValue(tol2);
        m_Relative2.setValue(rel2);
        m_MeasureType2.setValue("AVG");
    }
    
    /**
     * Sets every field from its argument, including the source and measure type strings, taking
     * for each set the order nominal, source, minimum, maximum, tolerance, relative, measure type.
     */
    ValueExportHolder(double nom, String src, double min, double max, double tol, boolean rel, String mt,double nom2, String src2, double min2, double max2, double tol2, boolean rel2, String mt2) {
        this();
        m_NominalValue.setValue(nom);
        m_Source.setValue(src);
        m_Minimum.setValue(min);
        m_Maximum.setValue(max);
        m_Significance.setValue(tol);
        m_Relative.setValue(rel);
        m_MeasureType.setValue(mt);
        m_NominalValue2.setValue(nom2);
        m_Source2.setValue(src2);
        m_Minimum2.setValue(min2);
        m_Maximum2.setValue(max2);
        m_Significance2.setValue(tol2);
        m_Relative2.setValue(rel2);
        m_MeasureType2.setValue(mt2);
    }

}
