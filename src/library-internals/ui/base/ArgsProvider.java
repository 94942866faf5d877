package ui.base;

import android.os.Bundle;

/**
 * Implementers expose their arguments as a Bundle.
 */
public interface ArgsProvider {
    /**
     * Returns the arguments for this class.
     *
     * @return bundle
     */
    Bundle getArgs();
}
