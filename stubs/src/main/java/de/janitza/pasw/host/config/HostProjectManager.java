// Stand-in for the host program's project manager (global service). The node library asks for
// the project manager's mutex when assertions are on, so one must be registered; it knows the
// host's data folders as projects.
package de.janitza.pasw.host.config;

import de.janitza.pasw.host.data.FolderProject;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectManager;
import org.netbeans.spi.project.ProjectManagerImplementation;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.util.Mutex;

public class HostProjectManager implements ProjectManagerImplementation {

    private static final String MARKER = "devices.csv";

    private final Mutex m_Mutex = new Mutex();
    private final Map<FileObject, Project> m_Projects = new HashMap<>();

    @Override
    public void init(ProjectManagerCallBack callBack) {
        // the data folders are never modified or deleted through the host, so there is nothing to report
    }

    @Override
    public Mutex getMutex() {
        return m_Mutex;
    }

    @Override
    public Mutex getMutex(boolean autoSave, Project project, Project... otherProjects) {
        return m_Mutex;
    }

    /** A folder with a devices.csv is a data folder project. */
    @Override
    public synchronized Project findProject(FileObject dir) throws IOException {
        Project project = m_Projects.get(dir);
        final File folder = FileUtil.toFile(dir);
        if ((project == null) && (folder != null) && (dir.getFileObject(MARKER) != null)) {
            project = FolderProject.load(folder.toPath());
            m_Projects.put(dir, project);
        }
        return project;
    }

    @Override
    public ProjectManager.Result isProject(FileObject dir) {
        return (dir.getFileObject(MARKER) != null) ? new ProjectManager.Result(dir.getNameExt(), "data-folder", null) : null;
    }

    @Override
    public void clearNonProjectCache() {
        // only found projects are cached
    }

    @Override
    public Set<Project> getModifiedProjects() {
        return Collections.emptySet();
    }

    @Override
    public boolean isModified(Project p) {
        return false;
    }

    @Override
    public synchronized boolean isValid(Project p) {
        return m_Projects.containsValue(p);
    }

    @Override
    public void saveProject(Project p) {
        // data folder projects are read only
    }

    @Override
    public void saveAllProjects() {
        // data folder projects are read only
    }
}
