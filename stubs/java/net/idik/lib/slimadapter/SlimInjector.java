// Stand-in for SlimAdapter (not served by any registry): binds one item to its row through a view injector.
package net.idik.lib.slimadapter;

import net.idik.lib.slimadapter.viewinjector.IViewInjector;

public interface SlimInjector<T> {
    void onInject(T data, IViewInjector<?> injector);
}
