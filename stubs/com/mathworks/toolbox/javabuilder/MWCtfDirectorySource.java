// Stand-in for the runtime's Java library.
package com.mathworks.toolbox.javabuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Reads a component's files from a folder. */
public class MWCtfDirectorySource implements MWCtfSource {
    private final String fPath;

    /** @param path The folder. */
    public MWCtfDirectorySource(String path) {
        fPath = path;
    }

    @Override
    public InputStream open(String fileName) throws IOException {
        return new FileInputStream(new File(fPath, fileName));
    }
}
