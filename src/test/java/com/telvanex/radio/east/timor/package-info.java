/**
 * The app's tests draw with the host's real graphics, as a device does (pull-to-refresh ends in a
 * draw pass), and keep PendingIntents as the system does.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = HostPendingIntent.class)
package com.telvanex.radio.east.timor;

import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
