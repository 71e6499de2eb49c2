// Stand-in for the runtime's Java library.
package com.mathworks.toolbox.javabuilder;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/** Reads a component's files from the resources beside a class. */
public class MWCtfClassLoaderSource implements MWCtfSource {
    private final Class<?> fClass;

    /** @param cls The class. */
    public MWCtfClassLoaderSource(Class<?> cls) {
        fClass = cls;
    }

    @Override
    public InputStream open(String fileName) throws IOException {
        InputStream in = fClass.getResourceAsStream(fileName);
        if (in == null) {
            throw new FileNotFoundException(fileName + " beside " + fClass.getName());
        }
        return in;
    }
}
