/** The app's tests draw with the host's real graphics, as a device does (pull-to-refresh ends in a draw pass). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
package com.telvanex.radio.east.timor;

import org.robolectric.annotation.GraphicsMode;
