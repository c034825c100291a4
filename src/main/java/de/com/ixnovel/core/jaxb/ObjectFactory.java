package de.com.ixnovel.core.jaxb;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java element
 * interface in the de.com.ixnovel.core.jaxb package.
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived
     * classes for package: de.com.ixnovel.core.jaxb
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link ThresholdConfiguration }
     */
    public ThresholdConfiguration createThresholdConfiguration() {
        return new ThresholdConfiguration();
    }

    /**
     * Create an instance of {@link ThresholdConfiguration.ThresholdValue }
     */
    public ThresholdConfiguration.ThresholdValue createThresholdConfigurationThresholdValue() {
        return new ThresholdConfiguration.ThresholdValue();
    }

}
