// Stand-in for the host program's API: tests values and tags for tags.
package de.janitza.pasw.value.core.fluent.relation;

import de.janitza.pasw.value.core.api.IValue;
import de.janitza.pasw.value.core.api.tag.ITag;

import java.util.List;
import java.util.function.Predicate;

public final class RelationService {

    private RelationService() {
    }

    /** True for a value or tag that carries all given tags (a tag on its own carries itself). */
    public static Predicate<ITag> hasTags(ITag... tags) {
        final List<ITag> wanted = List.of(tags);
        return t -> wanted.stream().allMatch(w -> w.equals(t) || (t instanceof IValue && ((IValue) t).getTags().contains(w)));
    }
}
