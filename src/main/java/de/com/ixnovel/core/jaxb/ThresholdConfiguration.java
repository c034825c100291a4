package de.com.ixnovel.core.jaxb;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for the ThresholdConfiguration element: a list of threshold values, each with up to
 * two limit sets.
 *
 * <pre>
 * &lt;element name="ThresholdConfiguration"&gt;
 *   &lt;complexType&gt;
 *     &lt;sequence&gt;
 *       &lt;element name="ThresholdValue" maxOccurs="unbounded" minOccurs="0"&gt;...&lt;/element&gt;
 *     &lt;/sequence&gt;
 *   &lt;/complexType&gt;
 * &lt;/element&gt;
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "thresholdValue"
})
@XmlRootElement(name = "ThresholdConfiguration")
public class ThresholdConfiguration {

    @XmlElement(name = "ThresholdValue")
    protected List<ThresholdConfiguration.ThresholdValue> thresholdValue;

    /**
     * Gets the value of the thresholdValue property.
     *
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any
     * modification you make to the returned list will be present inside the JAXB object. This is
     * why there is not a <CODE>set</CODE> method for the thresholdValue property.
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ThresholdConfiguration.ThresholdValue }
     */
    public List<ThresholdConfiguration.ThresholdValue> getThresholdValue() {
        if (thresholdValue == null) {
            thresholdValue = new ArrayList<ThresholdConfiguration.ThresholdValue>();
        }
        return this.thresholdValue;
    }


    /**
     * Java class for anonymous complex type: the thresholds of one value, named by its value id.
     *
     * <pre>
     * &lt;complexType&gt;
     *   &lt;sequence&gt;
     *     &lt;element name="Name" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
     *     &lt;element name="Nominal" type="{http://www.w3.org/2001/XMLSchema}decimal" minOccurs="0"/&gt;
     *     &lt;element name="Source" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
     *     &lt;element name="Min" type="{http://www.w3.org/2001/XMLSchema}decimal" minOccurs="0"/&gt;
     *     &lt;element name="Max" type="{http://www.w3.org/2001/XMLSchema}decimal" minOccurs="0"/&gt;
     *     &lt;element name="Significance" type="{http://www.w3.org/2001/XMLSchema}decimal" minOccurs="0"/&gt;
     *     &lt;element name="Relative" type="{http://www.w3.org/2001/XMLSchema}boolean"/&gt;
     *     &lt;element name="MeasureType" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
     *     &lt;element name="Nominal2" type="{http://www.w3.org/2001/XMLSchema}decimal" minOccurs="0"/&gt;
     *     &lt;element name="Source2" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
     *     &lt;element name="Min2" type="{http://www.w3.org/2001/XMLSchema}decimal" minOccurs="0"/&gt;
     *     &lt;element name="Max2" type="{http://www.w3.org/2001/XMLSchema}decimal" minOccurs="0"/&gt;
     *     &lt;element name="Significance2" type="{http://www.w3.org/2001/XMLSchema}decimal" minOccurs="0"/&gt;
     *     &lt;element name="Relative2" type="{http://www.w3.org/2001/XMLSchema}boolean"/&gt;
     *     &lt;element name="MeasureType2" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
     *   &lt;/sequence&gt;
     * &lt;/complexType&gt;
     * </pre>
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "name",
        "nominal",
        "source",
        "min",
        "max",
        "significance",
        "relative",
        "measureType",
        "nominal2",
        "source2",
        "min2",
        "max2",
        "significance2",
        "relative2",
        "measureType2"
    })
    public static class ThresholdValue {

        @XmlElement(name = "Name", required = true)
        protected String name;
        @XmlElement(name = "Nominal")
        protected BigDecimal nominal;
        @XmlElement(name = "Source")
        protected String source;
        @XmlElement(name = "Min")
        protected BigDecimal min;
        @XmlElement(name = "Max")
        protected BigDecimal max;
        @XmlElement(name = "Significance")
        protected BigDecimal significance;
        @XmlElement(name = "Relative")
        protected boolean relative;
        @XmlElement(name = "MeasureType")
        protected String measureType;
        @XmlElement(name = "Nominal2")
        protected BigDecimal nominal2;
        @XmlElement(name = "Source2")
        protected String source2;
        @XmlElement(name = "Min2")
        protected BigDecimal min2;
        @XmlElement(name = "Max2")
        protected BigDecimal max2;
        @XmlElement(name = "Significance2")
        protected BigDecimal significance2;
        @XmlElement(name = "Relative2")
        protected boolean relative2;
        @XmlElement(name = "MeasureType2")
        protected String measureType2;

        /**
         * Gets the value of the name property.
         *
         * @return possible object is {@link String }
         */
        public String getName() {
            return name;
        }

        /**
         * Sets the value of the name property.
         *
         * @param value allowed object is {@link String }
         */
        public void setName(String value) {
            this.name = value;
        }

        /**
         * Gets the value of the nominal property.
         *
         * @return possible object is {@link BigDecimal }
         */
        public BigDecimal getNominal() {
            return nominal;
        }

        /**
         * Sets the value of the nominal property.
         *
         * @param value allowed object is {@link BigDecimal }
         */
        public void setNominal(BigDecimal value) {
            this.nominal = value;
        }

        /**
         * Gets the value of the source property.
         *
         * @return possible object is {@link String }
         */
        public String getSource() {
            return source;
        }

        /**
         * Sets the value of the source property.
         *
         * @param value allowed object is {@link String }
         */
        public void setSource(String value) {
            this.source = value;
        }

        /**
         * Gets the value of the min property.
         *
         * @return possible object is {@link BigDecimal }
         */
        public BigDecimal getMin() {
            return min;
        }

        /**
         * Sets the value of the min property.
         *
         * @param value allowed object is {@link BigDecimal }
         */
        public void setMin(BigDecimal value) {
            this.min = value;
        }

        /**
         * Gets the value of the max property.
         *
         * @return possible object is {@link BigDecimal }
         */
        public BigDecimal getMax() {
            return max;
        }

        /**
         * Sets the value of the max property.
         *
         * @param value allowed object is {@link BigDecimal }
         */
        public void setMax(BigDecimal value) {
            this.max = value;
        }

        /**
         * Gets the value of the significance property.
         *
         * @return possible object is {@link BigDecimal }
         */
        public BigDecimal getSignificance() {
            return significance;
        }

        /**
         * Sets the value of the significance property.
         *
         * @param value allowed object is {@link BigDecimal }
         */
        public void setSignificance(BigDecimal value) {
            this.significance = value;
        }

        /**
         * Gets the value of the relative property.
         */
        public boolean isRelative() {
            return relative;
        }

        /**
         * Sets the value of the relative property.
         */
        public void setRelative(boolean value) {
            this.relative = value;
        }

        /**
         * Gets the value of the measureType property.
         *
         * @return possible object is {@link String }
         */
        public String getMeasureType() {
            return measureType;
        }

        /**
         * Sets the value of the measureType property.
         *
         * @param value allowed object is {@link String }
         */
        public void setMeasureType(String value) {
            this.measureType = value;
        }

        /**
         * Gets the value of the nominal2 property.
         *
         * @return possible object is {@link BigDecimal }
         */
        public BigDecimal getNominal2() {
            return nominal2;
        }

        /**
         * Sets the value of the nominal2 property.
         *
         * @param value allowed object is {@link BigDecimal }
         */
        public void setNominal2(BigDecimal value) {
            this.nominal2 = value;
        }

        /**
         * Gets the value of the source2 property.
         *
         * @return possible object is {@link String }
         */
        public String getSource2() {
            return source2;
        }

        /**
         * Sets the value of the source2 property.
         *
         * @param value allowed object is {@link String }
         */
        public void setSource2(String value) {
            this.source2 = value;
        }

        /**
         * Gets the value of the min2 property.
         *
         * @return possible object is {@link BigDecimal }
         */
        public BigDecimal getMin2() {
            return min2;
        }

        /**
         * Sets the value of the min2 property.
         *
         * @param value allowed object is {@link BigDecimal }
         */
        public void setMin2(BigDecimal value) {
            this.min2 = value;
        }

        /**
         * Gets the value of the max2 property.
         *
         * @return possible object is {@link BigDecimal }
         */
        public BigDecimal getMax2() {
            return max2;
        }

        /**
         * Sets the value of the max2 property.
         *
         * @param value allowed object is {@link BigDecimal }
         */
        public void setMax2(BigDecimal value) {
            this.max2 = value;
        }

        /**
         * Gets the value of the significance2 property.
         *
         * @return possible object is {@link BigDecimal }
         */
        public BigDecimal getSignificance2() {
            return significance2;
        }

        /**
         * Sets the value of the significance2 property.
         *
         * @param value allowed object is {@link BigDecimal }
         */
        public void setSignificance2(BigDecimal value) {
            this.significance2 = value;
        }

        /**
         * Gets the value of the relative2 property.
         */
        public boolean isRelative2() {
            return relative2;
        }

        /**
         * Sets the value of the relative2 property.
         */
        public void setRelative2(boolean value) {
            this.relative2 = value;
        }

        /**
         * Gets the value of the measureType2 property.
         *
         * @return possible object is {@link String }
         */
        public String getMeasureType2() {
            return measureType2;
        }

        /**
         * Sets the value of the measureType2 property.
         *
         * @param value allowed object is {@link String }
         */
        public void setMeasureType2(String value) {
            this.measureType2 = value;
        }

    }

}
