/*
 * Reads and writes the provider files that java.util.ServiceLoader looks up under
 * META-INF/services. Reading drops # comments and blank lines and collects names into a set, and
 * writing emits one name per line in UTF-8.
 */
package unnamed;

import com.google.common.base.Charsets;
import com.google.common.io.Closer;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

final class ServiceFiles {
    public static final String SERVICES_PATH = "META-INF/services";

    private ServiceFiles() {
    }

    /**
     * For example, servicePath("com.example.Api") yields META-INF/services/com.example.Api.
     */
    static String servicePath(String service) {
        return SERVICES_PATH + "/" + service;
    }

    /**
     * Returns the set of service class names read from the given input stream,
     * ignoring '#' comments and blank lines.
     */
    static Set<String> readServiceNames(InputStream in) throws IOException {
        // A HashSet removes duplicate names and does not keep file order.
        Set<String> serviceClasses = new HashSet<>();
        // Closer closes the reader, and with it the stream passed in, even on failure. rethrow
        // marks the thrown error as primary, so an error from close does not hide it.
        Closer closer = Closer.create();
        try {
            BufferedReader reader =
                    closer.register(new BufferedReader(new InputStreamReader(in, Charsets.UTF_8)));
            String line;
            while ((line = reader.readLine()) != null) {
                // A line such as "com.example.Impl # x" is cut to "com.example.Impl " and then
                // trimmed. A comment-only line becomes empty and is skipped.
                int hashIndex = line.indexOf('#');
                if (hashIndex >= 0) {
                    line = line.substring(0, hashIndex);
                }

                line = line.trim();

                if (!line.isEmpty()) {
                    serviceClasses.add(line);
                }
            }
        } catch (Throwable t) {
            throw closer.rethrow(t);
        } finally {
            closer.close();
        }
        return serviceClasses;
    }

    /**
     * Flushes but does not close the writer, so the caller still owns out and must close it. Names
     * are written as given, without removing duplicates.
     */
    static void writeServiceNames(Collection<String> services, OutputStream out)
            throws IOException {
        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(out, Charsets.UTF_8));
        for (String service : services) {
            writer.write(service);
            writer.newLine();
        }
        writer.flush();
    }
}
