// Stand-in for the host program's API: a group of tree leaves (one quantity).
package de.janitza.pasw.project.value.tree;

import java.util.List;

public interface IValueSelectableParent<L> {

    String getDisplayName();

    List<L> getLeafs();
}
