// Stand-in for the runtime's Java library.
package com.mathworks.toolbox.javabuilder.internal;

import com.mathworks.toolbox.javabuilder.Disposable;

/**
 * Base of a component's wrapper class.
 * @param <T> The wrapper class.
 */
public abstract class MWComponentInstance<T> implements Disposable {
    /** Runs the component's functions. */
    protected final MWMCR fMCR;

    /** @param mcr Runs the component's functions. */
    protected MWComponentInstance(MWMCR mcr) {
        fMCR = mcr;
    }

    @Override
    public void dispose() {
        fMCR.dispose();
    }
}
