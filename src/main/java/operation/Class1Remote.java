package operation;

import com.mathworks.toolbox.javabuilder.pooling.Poolable;

import java.rmi.RemoteException;

/**
 * Remote interface to the Class1 class, which wraps a MATLAB function
 * that can be called as a Java method.
 */
public interface Class1Remote extends Poolable {
    /**
     * Invokes the MATLAB function with the given inputs and returns nargout outputs.
     */
    public Object[] operation(int nargout, Object... rhs) throws RemoteException;
    /**
     * Frees native resources associated with this object
     */
    public void dispose() throws RemoteException;
}
