// Stand-in for the runtime's Java library.
package com.mathworks.toolbox.javabuilder.pooling;

import java.rmi.Remote;

/** A component's remote interface, reached over Java RMI. */
public interface Poolable extends Remote {
}
