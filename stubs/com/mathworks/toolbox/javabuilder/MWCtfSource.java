// Stand-in for the runtime's Java library.
package com.mathworks.toolbox.javabuilder;

import java.io.IOException;
import java.io.InputStream;

/** Where a component's files are read from. */
public interface MWCtfSource {
    /** @return The contents of the component's file of that name. */
    InputStream open(String fileName) throws IOException;
}
