// Stand-in for the data-binding runtime's DataBinderMapper: the app's DataBinderMapperImpl, which
// the compiler would generate, turns a layout id into its binding class.
package androidx.databinding;

import android.view.View;

public abstract class DataBinderMapper {

    public abstract ViewDataBinding getDataBinder(View view, int layoutId);
}
