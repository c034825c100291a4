/*
 * Provides package-private static accessors for localized strings. Each returns
 * NbBundle.getMessage for one fixed key, which NbBundle resolves from this package's Bundle
 * properties files for the current locale. The item classes in this package call these for display
 * names and template labels.
 */
package de.com.ixnovel.core.conf;

import org.openide.util.NbBundle;

class Bundle {

    static String Let_Heatmap_DisplayName() {
        return NbBundle.getMessage(Bundle.class, "Let.Heatmap.DisplayName");
    }

    static String Let_Information_DisplayName() {
        return NbBundle.getMessage(Bundle.class, "Let.Information.DisplayName");
    }

    static String Let_LoadTemplate_DisplayName() {
        return NbBundle.getMessage(Bundle.class, "Let.LoadTemplate.DisplayName");
    }

    /**
     * The template keys use the prefix Let_LoadTemplate with an underscore, unlike the Let. prefix
     * of the display name keys, so any edit must match the properties file exactly; NbBundle
     * throws MissingResourceException when a key is absent.
     */
    static String Let_LoadTemplate_EN50160_HighVoltage() {
        return NbBundle.getMessage(Bundle.class, "Let_LoadTemplate.EN50160-HighVoltage");
    }

    static String Let_LoadTemplate_EN50160_LowVoltage() {
        return NbBundle.getMessage(Bundle.class, "Let_LoadTemplate.EN50160-LowVoltage");
    }

    static String Let_LoadTemplate_EN50160_MediumVoltage() {
        return NbBundle.getMessage(Bundle.class, "Let_LoadTemplate.EN50160-MediumVoltage");
    }

    static String Let_LoadTemplate_EN61000_2_4_Class1() {
        return NbBundle.getMessage(Bundle.class, "Let_LoadTemplate.EN61000-2-4-Class1");
    }

    static String Let_LoadTemplate_EN61000_2_4_Class2() {
        return NbBundle.getMessage(Bundle.class, "Let_LoadTemplate.EN61000-2-4-Class2");
    }

    static String Let_LoadTemplate_EN61000_2_4_Class3() {
        return NbBundle.getMessage(Bundle.class, "Let_LoadTemplate.EN61000-2-4-Class3");
    }

    /**
     * Shown by LoadTemplateConfigurationItemImpl as the label when no template is chosen.
     */
    static String Let_LoadTemplate_SelectTemplate() {
        return NbBundle.getMessage(Bundle.class, "Let_LoadTemplate.SelectTemplate");
    }

    static String Let_LoadTemplate_UserDefined() {
        return NbBundle.getMessage(Bundle.class, "Let_LoadTemplate.UserDefined");
    }

    static String Let_SaveTemplate_DisplayName() {
        return NbBundle.getMessage(Bundle.class, "Let.SaveTemplate.DisplayName");
    }

    static String Let_Scope_DisplayName() {
        return NbBundle.getMessage(Bundle.class, "Let.Scope.DisplayName");
    }

    static String Let_ThresholdValues_DisplayName() {
        return NbBundle.getMessage(Bundle.class, "Let.ThresholdValues.DisplayName");
    }

    private void Bundle() {
    }
}
