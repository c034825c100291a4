// Stand-in for the host program's API: builds plain tags.
package de.janitza.pasw.value.core.fluent.builder;

import de.janitza.pasw.value.core.api.tag.ITag;

public final class TagBuilder {

    private TagBuilder() {
    }

    public static ITag category(String name) {
        return new Category(name);
    }

    private record Category(String name) implements ITag {
    }
}
