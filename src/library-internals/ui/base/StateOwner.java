package ui.base;

import androidx.lifecycle.LifecycleOwner;

/**
 * A lifecycle owner that provides a state holder object.
 */
public interface StateOwner extends LifecycleOwner {

    /**
     * Returns the state holder of this owner.
     *
     * @return State holder object
     */
    StateHolder getStateHolder();

}
