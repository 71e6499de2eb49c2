/*
 * Tests drive Class1 as a caller would: main printing a result, operation in its array, varargs
 * and list forms, construction from a folder or from options, disposal, refused calls, and the
 * same calls made over Java RMI through Class1Remote. Each test makes live instances, and the
 * @After hook disposes them all so none outlive their test.
 */
package operation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWCtfExtractLocation;
import com.mathworks.toolbox.javabuilder.MWException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Each job of the wrapper, through Class1 as a caller uses it. */
public class Class1Test {
    @Rule
    public TemporaryFolder fFolder = new TemporaryFolder();

    @After
    public void disposeAll() {
        Class1.disposeAllInstances();
    }

    @Test
    public void mainPrintsTheResult() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush makes each print reach the buffer, and the finally below restores System.out
        // even if main throws.
        System.setOut(new PrintStream(printed, true));
        try {
            Class1.main(new String[] {"3", "4"});
        } finally {
            System.setOut(out);
        }
        // The check uses contains, so only the displayed result is tested, not any other printed
        // text.
        assertTrue(printed.toString().contains("ans = 7"));
    }

    @Test
    public void operationInItsThreeForms() throws MWException {
        Class1 class1 = new Class1();
        // The leading 1 is the output count; a 1-by-1 output comes back as a Double.
        assertEquals(7.0, class1.operation(1, 3, 4)[0]);
        Object[] lhs = new Object[1];
        // The length of lhs sets the output count: 2.5 + -1 gives 1.5.
        class1.operation(lhs, new Object[] {2.5, -1});
        assertEquals(1.5, lhs[0]);
        List<Object> matrix = Arrays.asList(new Object[1]);
        // The scalar 10 is added to each element of the 2-by-3 input, so the output is not 1-by-1
        // and comes back as a double[][].
        class1.operation(matrix, Arrays.asList(new double[][] {{1, 2, 3}, {4, 5, 6}}, 10));
        assertArrayEquals(new double[][] {{11, 12, 13}, {14, 15, 16}}, (double[][]) matrix.get(0));
    }

    @Test
    public void pathIsTheComponentsFolder() throws Exception {
        File folder = fFolder.newFolder();
        // This operation.m multiplies, so a result of 12 rather than 7 proves the function was
        // read from this folder.
        Files.write(new File(folder, "operation.m").toPath(),
                    "function result = operation(a, b)\n  result = a * b;\nend\n".getBytes());
        Class1 class1 = new Class1(folder.getPath());
        assertEquals(12.0, class1.operation(1, 3, 4)[0]);
    }

    @Test
    public void optionsWithoutCtfSourceReadTheDefault() throws Exception {
        File folder = fFolder.newFolder();
        // With no CTF source given, Class1 must supply a default source and extract operation.m
        // into this folder.
        MWComponentOptions options = new MWComponentOptions(new MWCtfExtractLocation(folder.getPath()), null);
        Class1 class1 = new Class1(options);
        assertEquals(7.0, class1.operation(1, 3, 4)[0]);
        assertTrue(new File(folder, "operation.m").exists());
        // The caller's options stay unchanged, so the default source is set on a copy.
        assertNull(options.getCtfSource());
    }

    @Test
    public void disposedInstancesRefuseCalls() throws MWException {
        Class1 first = new Class1();
        Class1 second = new Class1();
        first.dispose();
        assertThrows(MWException.class, () -> first.operation(1, 3, 4));
        // Disposing one instance leaves the other usable until disposeAllInstances.
        assertEquals(7.0, second.operation(1, 3, 4)[0]);
        Class1.disposeAllInstances();
        assertThrows(MWException.class, () -> second.operation(1, 3, 4));
    }

    @Test
    public void refusedCallsAndTheFunctionsErrors() throws MWException {
        Class1 class1 = new Class1();
        // Two outputs and four inputs are each more than the function accepts.
        assertThrows(MWException.class, () -> class1.operation(2, 3, 4));
        assertThrows(MWException.class, () -> class1.operation(1, 3, 4, 5));
        // A negative count fails when the outputs array is sized, before any MWException check.
        assertThrows(NegativeArraySizeException.class, () -> class1.operation(-1, 3, 4));
        // Here the function itself fails, since its second input is missing.
        MWException error = assertThrows(MWException.class, () -> class1.operation(1, 3));
        assertTrue(error.getMessage(), error.getMessage().contains("'b' undefined"));
    }

    @Test
    public void remoteInterfaceOverRmi() throws Exception {
        System.setProperty("java.rmi.server.hostname", "localhost");
        Class1 class1 = new Class1();
        // The host's part: a Class1Remote that forwards each call to class1.
        Class1Remote host = (Class1Remote) Proxy.newProxyInstance(Class1Remote.class.getClassLoader(),
            new Class<?>[] {Class1Remote.class}, (proxy, method, args) -> {
                try {
                    // Each call is found on Class1 by name and parameter types, so every
                    // Class1Remote method needs a public Class1 method of the same signature.
                    return Class1.class.getMethod(method.getName(), method.getParameterTypes()).invoke(class1, args);
                } catch (InvocationTargetException e) {
                    // The cause is unwrapped so its message reaches the client inside a
                    // RemoteException.
                    throw new RemoteException(e.getCause().getMessage(), e.getCause());
                }
            });
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        Registry registry = LocateRegistry.createRegistry(port);
        registry.bind("Class1", UnicastRemoteObject.exportObject(host, 0));
        Class1Remote client = (Class1Remote) LocateRegistry.getRegistry("localhost", port).lookup("Class1");
        assertEquals(7.0, client.operation(1, 3, 4)[0]);
        assertThrows(RemoteException.class, () -> client.operation(1, 3, 4, 5));
        client.dispose();
        // Unexporting both stops the host and registry taking calls and frees their ports.
        UnicastRemoteObject.unexportObject(host, true);
        UnicastRemoteObject.unexportObject(registry, true);
    }
}
