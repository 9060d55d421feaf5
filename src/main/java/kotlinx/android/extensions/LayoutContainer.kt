// Hand-written stand-in for the removed Kotlin Android Extensions runtime: a holder that names its row view.
package kotlinx.android.extensions

import android.view.View

interface LayoutContainer {
    /**
     * The row view that the holder's views are found under. It may be null.
     */
    val containerView: View?
}
