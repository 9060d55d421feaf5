package androidx.databinding;

import android.view.View;

import com.zalratec.hailiangxs.R;
import com.zalratec.hailiangxs.databinding.DetailDrawerContainerBindingImpl;
import com.zalratec.hailiangxs.databinding.DetailMainContainerBindingImpl;
import com.zalratec.hailiangxs.databinding.ViewNoNetBindingImpl;

/**
 * The mapper DataBindingUtil loads (the data-binding compiler would generate it): it binds the layouts the
 * detail screen includes inside its bound layouts, which ViewDataBinding.mapBindings binds through it.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Only these three layouts get a binding here, and ids are compared one by one; any other
        // id reaches the final null.
        if (layoutId == R.layout.detail_main_container) {
            return new DetailMainContainerBindingImpl(component, view);
        } else if (layoutId == R.layout.detail_drawer_container) {
            return new DetailDrawerContainerBindingImpl(component, view);
        } else if (layoutId == R.layout.view_no_net) {
            return new ViewNoNetBindingImpl(component, view);
        }
        return null;
    }

    /**
     * Multi-root layouts are never bound through this mapper: this overload answers null for every
     * id.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    /**
     * No tag maps to a layout; 0 is never a valid resource id.
     */
    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    /**
     * No BR id is given a name here.
     */
    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
