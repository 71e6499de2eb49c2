// Stand-in for the runtime's Java library.
package com.mathworks.toolbox.javabuilder.internal;

/** A component's function: its name, and how many outputs and inputs it takes. */
public class MWFunctionSignature {
    final int fMaxOutputs;
    final String fName;
    final int fMaxInputs;

    /** Takes the signature's five values; this stand-in has no use for varargout or varargin. */
    public MWFunctionSignature(int maxOutputs, boolean hasVarargout, String name, int maxInputs,
                               boolean hasVarargin) {
        fMaxOutputs = maxOutputs;
        fName = name;
        fMaxInputs = maxInputs;
    }
}
