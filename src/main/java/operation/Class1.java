package operation;

import com.mathworks.toolbox.javabuilder.Disposable;
import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWCtfDirectorySource;
import com.mathworks.toolbox.javabuilder.MWCtfExtractLocation;
import com.mathworks.toolbox.javabuilder.MWException;
import com.mathworks.toolbox.javabuilder.internal.MWComponentInstance;
import com.mathworks.toolbox.javabuilder.internal.MWFunctionSignature;
import com.mathworks.toolbox.javabuilder.internal.MWMCR;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The Class1 class wraps a MATLAB function which can be called
 * as a Java class method.
 */
public class Class1 extends MWComponentInstance<Class1> {
    /**
     * Keep track of all the live instances of this class so that they can
     * be disposed by disposeAllInstances.
     */
    private static final Set<Disposable> sInstances = new HashSet<Disposable>();

    /**
     * Shared by main and all three operation overloads: at most one output and two inputs, with no
     * varargout or varargin, so a change here changes every entry point.
     */
    private static final MWFunctionSignature sOperationSignature =
        new MWFunctionSignature(/* max outputs = */ 1,
                                /* has varargout = */ false,
                                /* function name = */ "operation",
                                /* max inputs = */ 2,
                                /* has varargin = */ false);

    /**
     * Internal constructor called from various newInstance methods.
     * @param mcr MCR to use for invoking function calls
     * @throws MWException An error has occurred during the function call
     */
    private Class1(MWMCR mcr) throws MWException {
        // Registration comes after super(mcr) returns, so a constructor that throws never leaves
        // an entry in sInstances.
        super(mcr);
        // add this to sInstances
        synchronized(Class1.class) {
            sInstances.add(this);
        }
    }

    /**
     * Constructs a new instance of the Class1 class.
     * @throws MWException An error has occurred during the function call
     */
    public Class1() throws MWException {
        this(OperationMCRFactory.newInstance());
    }

    private static MWComponentOptions getPathToComponentOptions(String path)
    {
        // The one directory serves as both the place the component is read from and the place it
        // is extracted to.
        return new MWComponentOptions(new MWCtfExtractLocation(path),
                                      new MWCtfDirectorySource(path));
    }
    
    /**
     * Constructs a new instance of the Class1 class. Use this
     * constructor to specify the directory from which the component
     * is loaded and into which it is extracted.
     * @param path Directory used as the component's source and extract location.
     * @throws MWException An error has occurred during the function call.
     */
    public Class1(String path) throws MWException {
        this(OperationMCRFactory.newInstance(getPathToComponentOptions(path)));
    }
    /**
     * Constructs a new instance of the Class1 class. Use this
     * constructor to specify the options required to instantiate this
     * component.  The options will be specific to the instance of this
     * component being created.
     * @param options Options specific to the component.
     * @throws MWException An error has occurred during the function call.
     */
    public Class1(MWComponentOptions options) throws MWException {
        this(OperationMCRFactory.newInstance(options));
    }

    /**
     * Frees native resources associated with this object
     */
    @Override
    public void dispose() {
        // Removal runs in finally so the instance leaves sInstances even when super.dispose
        // throws.
        try {
            super.dispose();
        } finally {
            synchronized(Class1.class) {
                sInstances.remove(this);
            }
        }
    }

    /**
     * Invokes the MATLAB function as a standalone program with the given arguments.
     * @param args Command line arguments passed to the function.
     */
    public static void main(String[] args) {
        try {
            MWMCR mcr = OperationMCRFactory.newInstance();
            mcr.runMain(sOperationSignature, args);
            mcr.dispose();
        } catch (Throwable e) {
            // Any Throwable, including errors, is printed rather than rethrown, so main still
            // returns normally.
            e.printStackTrace();
        }
    }

    /**
     * Calls dispose method for each outstanding instance of this class.
     */
    public static void disposeAllInstances() {
        // dispose re-enters this same lock from the calling thread, which Java monitors allow, so
        // holding it across the loop does not deadlock.
        synchronized(Class1.class) {
            // iterate over a copy, since dispose() removes the instance from sInstances
            for (Disposable disposable : new ArrayList<Disposable>(sInstances)) {
                disposable.dispose();
            }
            sInstances.clear();
        }
    }

    /**
     * Invokes the first MATLAB function represented by this class.
     *
     * @param lhs List in which to return outputs. Number of outputs (nargout)
     *            is determined by allocated size of this List. Outputs are
     *            returned as Java Object arrays. Each output array should be
     *            freed by calling its dispose() method.
     *
     * @param rhs List containing inputs. Number of inputs (nargin) is
     *            determined by the allocated size of this List. Input arguments
     *            may be passed as Java Object arrays.
     * @throws MWException An error has occurred during the function call.
     */
    public void operation(List lhs, List rhs) throws MWException {
        // nargout and nargin are taken from the sizes of lhs and rhs.
        fMCR.invoke(lhs, rhs, sOperationSignature);
    }

    /**
     * Invokes the first MATLAB function represented by this class.
     *
     * @param lhs Array in which to return outputs. Number of outputs (nargout)
     *            is determined by allocated size of this array. Outputs are
     *            returned as Java Object arrays. Each output array should be
     *            freed by calling its dispose() method.
     *
     * @param rhs Array containing inputs. Number of inputs (nargin) is
     *            determined by the allocated size of this array. Input
     *            arguments may be passed as Java Object arrays.
     * @throws MWException An error has occurred during the function call.
     */
    public void operation(Object lhs[], Object rhs[]) throws MWException {
        // Arrays.asList is backed by the array, so outputs written into the list appear in lhs.
        fMCR.invoke(Arrays.asList(lhs),
                    Arrays.asList(rhs),
                    sOperationSignature);
    }

    /**
     * Invokes the first MATLAB function represented by this class.
     * The maximum number of outputs is one.
     *
     * @param nargout Number of outputs to return.
     * @param rhs The inputs to the function.
     * @return Array of length nargout containing the function outputs. Outputs
     *         are returned as Java Object arrays. Each output array should be
     *         freed by calling its dispose() method.
     * @throws MWException An error has occurred during the function call.
     */
    public Object[] operation(int nargout, Object... rhs) throws MWException {
        // nargout sets the length of the result: 0 gives an empty array, and a negative value
        // throws NegativeArraySizeException before any call is made.
        Object[] lhs = new Object[nargout];
        fMCR.invoke(Arrays.asList(lhs),
                    MWMCR.getRhsCompat(rhs, sOperationSignature),
                    sOperationSignature);
        return lhs;
    }
}
