// Stand-in for the host program's API: an object that wants the host's project.
package de.janitza.pasw.scripting.gridvis.script.requestor;

import org.netbeans.api.project.Project;

public interface IProjectRequestor {

    void setProject(Project project);
}
