/*
 * Contract for one startup step: the initializer classes it needs first, then creating its value.
 */
package app.startup;

import android.content.Context;

import java.util.List;

public interface Initializer {
    List dependencies();

    Object create(Context context);
}
