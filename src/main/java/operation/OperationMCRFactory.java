package operation;

import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWCtfClassLoaderSource;
import com.mathworks.toolbox.javabuilder.MWCtfExtractLocation;
import com.mathworks.toolbox.javabuilder.MWException;
import com.mathworks.toolbox.javabuilder.internal.MWMCR;

/**
 * The OperationMCRFactory provides a method to instantiate 
 * an MWMCR instance. The MWMCR contains metadata specific to 
 * the class wrapper as well as an interface to the MCR 
 * interface.
 */

public class OperationMCRFactory
{
    /** Component's id */
    private static final String sComponentId = 
        "operation_F3F87DF94E52527034700E59BE9B3789";
    
    /** Component name */
    private static final String sComponentName = 
        "operation";
    
    /** Default component options */
    private static final MWComponentOptions sDefaultComponentOptions = 
        new MWComponentOptions(
            MWCtfExtractLocation.EXTRACT_TO_CACHE, 
            new MWCtfClassLoaderSource(OperationMCRFactory.class)
        );
    
    
    /**
     * Only static factory methods are offered, so no instance is ever made.
     */
    private OperationMCRFactory()
    {
        // Never called.
    }
    
    public static MWMCR newInstance(MWComponentOptions componentOptions) throws MWException
    {
        // A null componentOptions throws NullPointerException here. A missing CTF source is filled
        // with the default on a new options object, so the caller's object is never changed.
        if (null == componentOptions.getCtfSource()) {
            componentOptions = new MWComponentOptions(componentOptions);
            componentOptions.setCtfSource(sDefaultComponentOptions.getCtfSource());
        }
        return MWMCR.newInstance(
            componentOptions, 
            OperationMCRFactory.class, 
            sComponentName, 
            sComponentId,
            new int[]{9,5,0}
        );
    }
    
    public static MWMCR newInstance() throws MWException
    {
        // By default the component is read through this class's loader and extracted to the cache.
        return newInstance(sDefaultComponentOptions);
    }
}
