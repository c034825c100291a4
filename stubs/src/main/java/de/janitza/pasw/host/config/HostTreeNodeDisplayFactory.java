// Stand-in for the host program's tree display service: an outline view of the context's root
// node with its columns, title and header components.
package de.janitza.pasw.host.config;

import de.janitza.pasw.treenode.api.ITreeNodeDisplayContext;
import de.janitza.pasw.treenode.api.ITreeNodeDisplayFactory;
import de.janitza.pasw.treenode.api.behavior.ISupportsColumns;
import de.janitza.pasw.treenode.api.behavior.ISupportsExtraHeaderAction;
import de.janitza.pasw.treenode.api.behavior.ISupportsListItem;
import de.janitza.pasw.treenode.api.behavior.ISupportsTitle;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.openide.explorer.ExplorerManager;
import org.openide.explorer.view.OutlineView;
import org.openide.util.Lookup;

public class HostTreeNodeDisplayFactory implements ITreeNodeDisplayFactory {

    @Override
    public JComponent create(ITreeNodeDisplayContext ctx) {
        final Lookup lkp = ctx.getLookup();
        final Display panel = new Display();

        final OutlineView view = new OutlineView("Value");
        view.getOutline().setRootVisible(false);
        final ISupportsColumns columns = lkp.lookup(ISupportsColumns.class);
        if (columns != null) {
            view.setPropertyColumns(columns.getColumns());
        }

        final JPanel header = new JPanel(new FlowLayout(FlowLayout.LEADING));
        final ISupportsTitle title = lkp.lookup(ISupportsTitle.class);
        if (title != null) {
            panel.setName(title.getTitle());
            header.add(new JLabel(title.getTitle()));
        }
        final ISupportsExtraHeaderAction actions = lkp.lookup(ISupportsExtraHeaderAction.class);
        if (actions != null) {
            for (JComponent c : actions.getActions()) {
                header.add(c);
            }
        }
        panel.add(header, BorderLayout.NORTH);
        panel.add(view, BorderLayout.CENTER);
        panel.getExplorerManager().setRootContext(ctx.getRootNode());

        // a new list of values (other devices, loaded template) gives a new tree
        final ISupportsListItem listItem = lkp.lookup(ISupportsListItem.class);
        if (listItem != null) {
            listItem.getListItem().addPropertyChangeListener(evt -> {
                if ("ListItems".equals(evt.getPropertyName())) {
                    Bindings.onEdt(() -> panel.getExplorerManager().setRootContext(ctx.getRootNode()));
                }
            });
        }
        return panel;
    }

    /** The panel that gives the outline view its explorer manager. */
    private static final class Display extends JPanel implements ExplorerManager.Provider {

        private final ExplorerManager m_Manager = new ExplorerManager();

        Display() {
            super(new BorderLayout());
        }

        @Override
        public ExplorerManager getExplorerManager() {
            return m_Manager;
        }
    }
}
