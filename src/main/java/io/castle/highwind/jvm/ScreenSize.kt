/*
 * Queries the default toolkit for the screen size anew on every width or height access.
 */
package io.castle.highwind.jvm

import java.awt.Toolkit

class ScreenSize : ScreenResolution() {
    override val width: Int
        get() = Toolkit.getDefaultToolkit().screenSize.width

    override val height: Int
        get() = Toolkit.getDefaultToolkit().screenSize.height
}
