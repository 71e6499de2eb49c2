// Stand-in for the runtime's Java library.
package com.mathworks.toolbox.javabuilder;

import java.io.File;

/** The folder a component's files are extracted to. */
public class MWCtfExtractLocation {
    /** A folder under the temporary folder, named after the component's id. */
    public static final MWCtfExtractLocation EXTRACT_TO_CACHE = new MWCtfExtractLocation(null);

    private final String fPath;

    /** @param path The folder. */
    public MWCtfExtractLocation(String path) {
        fPath = path;
    }

    /** @return The folder for the component of that id. */
    public File getDirectory(String componentId) {
        return fPath != null ? new File(fPath)
            : new File(System.getProperty("java.io.tmpdir"), "ctf-cache" + File.separator + componentId);
    }
}
