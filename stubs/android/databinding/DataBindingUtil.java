// Stand-in for Android data binding 3.1 runtime: inflates layouts and binds them through the app's DataBinderMapper.
package android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class DataBindingUtil {

    /**
     * The build tool would generate the link to the app's mapper; this stand-in finds it by name.
     */
    private static final String APP_MAPPER = "com.ef.newlead.DataBinderMapperImpl";

    private static List<DataBinderMapper> mappers;

    private static DataBindingComponent defaultComponent = null;

    private DataBindingUtil() {
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
            boolean attachToParent) {
        View view = inflater.inflate(layoutId, parent, attachToParent);
        // When attached, inflate returns the parent and the layout's root is its last child.
        View root = attachToParent && parent != null ? parent.getChildAt(parent.getChildCount() - 1) : view;
        return bind(defaultComponent, root, layoutId);
    }

    public static DataBindingComponent getDefaultComponent() {
        return defaultComponent;
    }

    /**
     * Returns the binding already set on root, else the first one a mapper makes for the layout.
     */
    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(DataBindingComponent bindingComponent, View root, int layoutId) {
        ViewDataBinding binding = ViewDataBinding.getBinding(root);
        for (int i = 0; binding == null && i < getMappers().size(); i++) {
            binding = getMappers().get(i).getDataBinder(bindingComponent, root, layoutId);
        }
        return (T) binding;
    }

    private static synchronized List<DataBinderMapper> getMappers() {
        if (mappers == null) {
            mappers = new ArrayList<>();
            try {
                addMapper((DataBinderMapper) Class.forName(APP_MAPPER).getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("No data binding mapper " + APP_MAPPER, e);
            }
        }
        return mappers;
    }

    private static void addMapper(DataBinderMapper mapper) {
        for (DataBinderMapper known : mappers) {
            if (known.getClass() == mapper.getClass()) {
                return;
            }
        }
        mappers.add(mapper);
        for (DataBinderMapper dependency : mapper.collectDependencies()) {
            addMapper(dependency);
        }
    }
}
