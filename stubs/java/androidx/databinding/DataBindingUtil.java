// Stand-in for the data-binding runtime's DataBindingUtil: inflates a layout and binds it through
// the app's mapper, <package>.DataBinderMapperImpl.
package androidx.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {

    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.findViewById(android.R.id.content);
        return bind(content.getChildAt(0), layoutId);
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(layoutId, parent, attachToParent);
        return bind(attachToParent ? parent.getChildAt(parent.getChildCount() - 1) : root, layoutId);
    }

    @SuppressWarnings("unchecked")
    private static <T extends ViewDataBinding> T bind(View root, int layoutId) {
        try {
            String mapper = root.getContext().getPackageName() + ".DataBinderMapperImpl";
            // Here a new mapper is looked up by name and created on every bind. The data-binding
            // runtime instead holds one androidx.databinding.DataBinderMapperImpl instance.
            DataBinderMapper impl = (DataBinderMapper) Class.forName(mapper).newInstance();
            return (T) impl.getDataBinder(root, layoutId);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No data binder mapper in the app", e);
        }
    }
}
