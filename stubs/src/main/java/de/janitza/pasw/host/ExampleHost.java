// Stand-in for the host program: the example host that finds the script, hands its items what they
// request, restores their settings and runs it (`run`) or shows its pages (`wizard`).
package de.janitza.pasw.host;

import de.janitza.pasw.configuration.io.PrefixedLoader;
import de.janitza.pasw.configuration.io.PrefixedSaver;
import de.janitza.pasw.configuration.spi.IConfigSubComponentFactory;
import de.janitza.pasw.configuration.spi.IConfigurationItem;
import de.janitza.pasw.configuration.spi.IProvidesComponentFactory;
import de.janitza.pasw.configurationitems.AbstractConfigurationItem;
import de.janitza.pasw.configurationitems.ConfigurationItemOutputFile;
import de.janitza.pasw.host.config.HostClock;
import de.janitza.pasw.host.config.HostConfiguration;
import de.janitza.pasw.host.config.PropertiesConfigStore;
import de.janitza.pasw.host.data.FolderProject;
import de.janitza.pasw.host.data.HostDataProvider;
import de.janitza.pasw.scripting.gridvis.script.api.IGridVisScript;
import de.janitza.pasw.scripting.gridvis.script.api.rewi.IDataExportProperties;

import java.awt.BorderLayout;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.ExecutionException;
import java.util.stream.Collectors;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.WindowConstants;

import org.openide.util.Lookup;

public final class ExampleHost {

    private final IGridVisScript m_Script;
    private final Path m_SettingsFile;
    private final PropertiesConfigStore m_Settings = new PropertiesConfigStore(new Properties());
    private final HostConfiguration m_Configuration;
    private boolean m_Validating;

    /** Loads the data folder and settings, finds the script and builds, joins and restores its items. */
    public ExampleHost(Path dataFolder, Path settingsFile) throws IOException {
        m_SettingsFile = settingsFile;
        if (Files.exists(settingsFile)) {
            try (Reader in = Files.newBufferedReader(settingsFile)) {
                m_Settings.getProperties().load(in);
            }
        }
        final String now = m_Settings.getValue("host.now", null);
        HostClock.set((now == null) ? null : LocalDateTime.parse(now.trim()));
        final FolderProject project = FolderProject.load(dataFolder);
        m_Script = Lookup.getDefault().lookupAll(IGridVisScript.class).stream().findFirst()
                .orElseThrow(() -> new IllegalStateException("No script registered"));
        final List<IConfigurationItem> items = m_Script.createConfigurationItems(new HostDataProvider(project, null));
        m_Configuration = new HostConfiguration(items);
        final HostDataProvider itemProvider = new HostDataProvider(project, m_Configuration);
        for (IConfigurationItem item : items) {
            itemProvider.provide(item);
        }
        for (IConfigurationItem item : items) {
            final PrefixedLoader loader = new PrefixedLoader(m_Settings);
            loader.setPrefix(item.getName());
            item.load(loader);
        }
    }

    public IGridVisScript getScript() {
        return m_Script;
    }

    public HostConfiguration getConfiguration() {
        return m_Configuration;
    }

    /** The script's name, description and data-export properties. */
    public String describe() {
        final StringBuilder sb = new StringBuilder();
        sb.append("Script: ").append(m_Script.getDisplayName()).append(" (").append(m_Script.getUniqueName()).append(")\n");
        sb.append("Description: ").append(m_Script.getDescription()).append('\n');
        final IDataExportProperties p = m_Script.getReWiProperties();
        if (p != null) {
            sb.append("Export: ").append(p.getDisplayName()).append(", group ").append(p.getGroup())
                    .append(", devices ").append(p.getDeviceSelectMode()).append(", rating ").append(p.getRating())
                    .append(", new ").append(p.isNew()).append('\n');
            sb.append("Formats: ").append(p.getSupportedFormats().stream().map(f -> f.getExtension()).collect(Collectors.joining(" "))).append('\n');
            sb.append("Preview: ").append((p.getPreview() == null) ? "none" : p.getPreview().getWidth(null) + "x" + p.getPreview().getHeight(null)).append('\n');
        }
        return sb.toString();
    }

    /** Validates every item; returns the display names of the failing ones. */
    public List<String> validate() {
        return m_Configuration.getConfigurationItems().stream().filter(item -> !item.validate())
                .map(IConfigurationItem::getDisplayName).collect(Collectors.toList());
    }

    /** Runs the script and returns the file it wrote. */
    public String execute() throws Exception {
        m_Script.execute(m_Configuration);
        return m_Configuration.getConfigurationItem(ConfigurationItemOutputFile.class).getComputedFilename();
    }

    /** Writes the host's own keys and every item's settings under its name into the settings file. */
    public void saveSettings() throws IOException {
        final PropertiesConfigStore settings = new PropertiesConfigStore(new Properties());
        m_Settings.getKeys().stream().filter(k -> k.startsWith("host.")).forEach(k -> settings.putValue(k, m_Settings.getValue(k, null)));
        for (IConfigurationItem item : m_Configuration.getConfigurationItems()) {
            final PrefixedSaver saver = new PrefixedSaver(settings);
            saver.setPrefix(item.getName());
            item.save(saver);
        }
        try (Writer out = Files.newBufferedWriter(m_SettingsFile)) {
            settings.getProperties().store(out, "Report settings");
        }
    }

    private static boolean isVisible(IConfigurationItem item) {
        return !(item instanceof AbstractConfigurationItem) || ((AbstractConfigurationItem) item).isVisible();
    }

    /** The page of an item, made by the factory of its lookup that targets it; null without one. */
    public static javax.swing.JComponent createPage(IConfigurationItem item) {
        if (!(item instanceof IProvidesComponentFactory)) {
            return null;
        }
        return ((IProvidesComponentFactory) item).getComponentFactoryLookup().lookupAll(IConfigSubComponentFactory.class).stream()
                .filter(f -> f.getTargetClass().isInstance(item)).findFirst().map(f -> f.createNew(item)).orElse(null);
    }

    private void showWizard() {
        final JFrame frame = new JFrame(m_Script.getDisplayName());
        final JTabbedPane tabs = new JTabbedPane();
        final List<IConfigurationItem> pages = new ArrayList<>();
        for (IConfigurationItem item : m_Configuration.getConfigurationItems()) {
            final javax.swing.JComponent page = isVisible(item) ? createPage(item) : null;
            if (page != null) {
                tabs.addTab(item.getDisplayName(), page);
                pages.add(item);
            }
        }
        final JButton save = new JButton("Save settings");
        save.addActionListener(e -> {
            try {
                saveSettings();
                JOptionPane.showMessageDialog(frame, "Saved to " + m_SettingsFile);
            }
            catch (IOException ex) {
                JOptionPane.showMessageDialog(frame, ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
            }
        });
        final JButton create = new JButton("Create report");
        create.addActionListener(e -> {
            create.setEnabled(false);
            new SwingWorker<String, Void>() {
                @Override
                protected String doInBackground() throws Exception {
                    return ExampleHost.this.execute();
                }

                @Override
                protected void done() {
                    create.setEnabled(true);
                    try {
                        JOptionPane.showMessageDialog(frame, "Written: " + get());
                    }
                    catch (InterruptedException | ExecutionException ex) {
                        JOptionPane.showMessageDialog(frame, String.valueOf(ex.getCause()), "Error", JOptionPane.ERROR_MESSAGE);
                    }
                }
            }.execute();
        });
        // Like the host, every change validates all items: that enables the button, and shows or
        // hides the pages of items that other items switch on or off.
        final Runnable refresh = () -> {
            m_Validating = true;
            final List<String> failing = validate();
            m_Validating = false;
            create.setEnabled(failing.isEmpty());
            create.setToolTipText(failing.isEmpty() ? null : "Invalid: " + String.join(", ", failing));
            for (int i = 0; i < pages.size(); i++) {
                tabs.setEnabledAt(i, isVisible(pages.get(i)));
            }
        };
        for (IConfigurationItem item : m_Configuration.getConfigurationItems()) {
            item.addPropertyChangeListener(e -> {
                if (!m_Validating) {
                    SwingUtilities.invokeLater(refresh);
                }
            });
        }
        refresh.run();
        final JPanel buttons = new JPanel();
        buttons.add(save);
        buttons.add(create);
        frame.getContentPane().add(tabs, BorderLayout.CENTER);
        frame.getContentPane().add(buttons, BorderLayout.SOUTH);
        frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        frame.setSize(1000, 700);
        frame.setVisible(true);
    }

    /** `run|wizard <data folder> <settings file>` */
    public static void main(String[] args) throws Exception {
        if ((args.length != 3) || !(args[0].equals("run") || args[0].equals("wizard"))) {
            System.err.println("usage: run|wizard <data folder> <settings file>");
            System.exit(2);
        }
        final ExampleHost host = new ExampleHost(Paths.get(args[1]), Paths.get(args[2]));
        System.out.print(host.describe());
        if (args[0].equals("wizard")) {
            SwingUtilities.invokeAndWait(host::showWizard);
            return;
        }
        final List<String> failing = host.validate();
        if (!failing.isEmpty()) {
            failing.forEach(name -> System.out.println("Invalid: " + name));
            System.exit(1);
        }
        System.out.println("Written: " + host.execute());
    }
}
