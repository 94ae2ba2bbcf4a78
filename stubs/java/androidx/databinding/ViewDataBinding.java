// Stand-in for the data-binding runtime's ViewDataBinding (the runtime is not served): a binding
// holds its root view, and the app's hand-written binding classes take the variables.
package androidx.databinding;

import android.view.View;

public abstract class ViewDataBinding {

    private final View root;

    protected ViewDataBinding(View root) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }

    public abstract boolean setVariable(int variableId, Object value);
}
