// Stand-in for the runtime's Java library.
package com.mathworks.toolbox.javabuilder;

/** A refused call, or an error raised by the component's function. */
public class MWException extends Exception {
    /** @param message What went wrong. */
    public MWException(String message) {
        super(message);
    }
}
