// Stand-in for the host program's API: a measured quantity, described by its tags.
package de.janitza.pasw.value.core.api;

import de.janitza.pasw.value.core.api.tag.ITag;

import java.util.Optional;
import java.util.Set;

public interface IValue extends ITag {

    /** The first tag of the given class. */
    <T> Optional<T> lookup(Class<T> clazz);

    /** The unit text, empty for quantities without a unit. */
    Optional<String> getSymbol();

    Set<ITag> getTags();
}
