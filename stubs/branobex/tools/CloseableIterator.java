package branobex.tools;

import java.util.Iterator;

/**
 * Stand-in for the host's CloseableIterator: an Iterator that must be closed when the caller is
 * done with it. Carries only what this project calls.
 */
public interface CloseableIterator<E> extends Iterator<E> {

    void close();
}
