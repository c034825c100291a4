/*
 * Filters tags so that harmonic values are kept only in relative or disturbation form, while every
 * non-harmonic tag passes.
 */
package de.com.ixnovel.core;

import de.janitza.pasw.value.core.api.tag.ITag;
import de.janitza.pasw.value.core.fluent.builder.TagBuilder;
import de.janitza.pasw.value.core.fluent.relation.RelationService;

import java.util.function.Predicate;

public class HarmonicsSwitcher {

    private static final Predicate<ITag> IS_HARMONIC = RelationService.hasTags(TagBuilder.category("harmonicValue"));
    private static final Predicate<ITag> IS_RELATIVE_OR_DISTURBATION = RelationService.hasTags(TagBuilder.category("relative"))
            .or(RelationService.hasTags(TagBuilder.category("disturbation")));

    /**
     * A tag without the harmonicValue category passes at once; a harmonicValue tag passes only if
     * it also has the relative or disturbation category.
     */
    private static final Predicate<ITag> ABSOLUTE_TO_RELATIVE_HARMONICS = i -> IS_HARMONIC.test(i) ? IS_RELATIVE_OR_DISTURBATION.test(i) : true;

    public static Predicate<ITag> getAbsoluteToRelativeHarmonicsPredicateIncludingOtherValues() {
        return ABSOLUTE_TO_RELATIVE_HARMONICS;
    }

}
