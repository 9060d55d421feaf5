// Stand-in for SlimAdapter (not served by any registry): finds, fills and wires the views of one row.
package net.idik.lib.slimadapter.viewinjector;

import android.view.View;

/**
 * Far fewer methods than the library's, which also has image and visible.
 */
public interface IViewInjector<V extends IViewInjector<V>> {
    <T extends View> T findViewById(int id);

    V text(int id, CharSequence text);

    V clicked(int id, View.OnClickListener listener);
}
