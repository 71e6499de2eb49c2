// Stand-in for the runtime's Java library: each call goes to GNU Octave, a fresh octave-cli a call.
package com.mathworks.toolbox.javabuilder.internal;

import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

/** Runs the functions of one component, whose files lie in its extract location. */
public class MWMCR {
    private final File fDirectory;
    private volatile boolean fDisposed;

    private MWMCR(File directory) {
        fDirectory = directory;
    }

    /**
     * Copies the component, here the function's file name.m, from the options' CTF source to their
     * extract location.
     */
    public static MWMCR newInstance(MWComponentOptions options, Class<?> factory, String name,
                                    String id, int[] version) throws MWException {
        File directory = options.getExtractLocation().getDirectory(id);
        File target = new File(directory, name + ".m");
        try (InputStream in = options.getCtfSource().open(target.getName())) {
            // Read in full first: the source may be the target itself, which is then left as it is.
            byte[] data = in.readAllBytes();
            if (!target.exists() || !Arrays.equals(data, Files.readAllBytes(target.toPath()))) {
                directory.mkdirs();
                Files.write(target.toPath(), data);
            }
        } catch (IOException e) {
            throw new MWException("Cannot extract component " + name + ": " + e);
        }
        return new MWMCR(directory);
    }

    /** @return The inputs as a list. */
    public static List<Object> getRhsCompat(Object[] rhs, MWFunctionSignature signature) {
        return Arrays.asList(rhs);
    }

    /**
     * Calls the function on rhs (numbers, strings, numeric arrays of one or two dimensions) and sets
     * each element of lhs to an output: a scalar as a Double, else a double[][].
     */
    public void invoke(List lhs, List rhs, MWFunctionSignature signature) throws MWException {
        check(lhs.size(), rhs.size(), signature);
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < lhs.size(); i++) {
            code.append(i == 0 ? "[" : ",").append("o").append(i);
        }
        code.append(lhs.isEmpty() ? "" : "] = ").append(call(signature, rhs)).append(";");
        for (int i = 0; i < lhs.size(); i++) {
            code.append(String.format(" printf(' %%d %%d', size(o%d, 1), size(o%d, 2));"
                                      + " printf(' %%.17g', o%d);", i, i, i));
        }
        Scanner out = new Scanner(run(code.toString()));
        for (int i = 0; i < lhs.size(); i++) {
            double[][] value = new double[Integer.parseInt(out.next())][Integer.parseInt(out.next())];
            // Octave prints a matrix column by column.
            for (int column = 0; column < (value.length == 0 ? 0 : value[0].length); column++) {
                for (double[] row : value) {
                    row[column] = Double.parseDouble(out.next().replace("Inf", "Infinity"));
                }
            }
            lhs.set(i, value.length == 1 && value[0].length == 1 ? value[0][0] : value);
        }
    }

    /** Runs the function on the arguments as char inputs with nargout 0, printing what it prints. */
    public void runMain(MWFunctionSignature signature, String[] args) throws MWException {
        check(0, args.length, signature);
        System.out.print(run(call(signature, Arrays.asList(args))));
        System.out.flush();
    }

    /** Refuses every later call. */
    public void dispose() {
        fDisposed = true;
    }

    private void check(int nargout, int nargin, MWFunctionSignature signature) throws MWException {
        if (fDisposed) {
            throw new MWException("The component has been disposed");
        }
        if (nargin > signature.fMaxInputs) {
            throw new MWException("Too many input arguments to " + signature.fName);
        }
        if (nargout > signature.fMaxOutputs) {
            throw new MWException("Too many output arguments from " + signature.fName);
        }
    }

    private static String call(MWFunctionSignature signature, List rhs) throws MWException {
        StringBuilder call = new StringBuilder(signature.fName).append("(");
        for (int i = 0; i < rhs.size(); i++) {
            call.append(i == 0 ? "" : ", ").append(toOctave(rhs.get(i)));
        }
        return call.append(")").toString();
    }

    private static String toOctave(Object value) throws MWException {
        if (value instanceof String) {
            return "'" + ((String) value).replace("'", "''") + "'";
        }
        if (value instanceof Number) {
            return Double.toString(((Number) value).doubleValue()).replace("Infinity", "Inf");
        }
        if (value == null || !value.getClass().isArray()) {
            throw new MWException("Unsupported input: " + value);
        }
        StringBuilder matrix = new StringBuilder("[");
        for (int i = 0; i < Array.getLength(value); i++) {
            Object element = Array.get(value, i);
            // The rows of a two-dimensional array are arrays themselves.
            matrix.append(i == 0 ? "" : element != null && element.getClass().isArray() ? ";" : ",")
                .append(toOctave(element));
        }
        return matrix.append("]").toString();
    }

    private String run(String code) throws MWException {
        // An error comes back behind a NUL; stderr holds only Octave's own noise.
        String script = "try\n" + code + "\ncatch err\nprintf('%c%s', 0, err.message);\nexit(1);\nend";
        try {
            Process process = new ProcessBuilder("octave-cli", "--no-init-file", "--quiet", "--eval", script)
                .directory(fDirectory).redirectError(ProcessBuilder.Redirect.DISCARD).start();
            String out = new String(process.getInputStream().readAllBytes());
            if (process.waitFor() != 0) {
                throw new MWException(out.substring(out.lastIndexOf('\0') + 1));
            }
            return out;
        } catch (IOException | InterruptedException e) {
            throw new MWException("Cannot run octave-cli: " + e);
        }
    }
}
