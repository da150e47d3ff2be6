/*
 * Declares close, which every connection in the framework has to provide.
 */
package javax.microedition.io;

import java.io.IOException;

/**
 * A MIDP Generic Connection Framework connection.
 */
public interface Connection {
	void close() throws IOException;
}
