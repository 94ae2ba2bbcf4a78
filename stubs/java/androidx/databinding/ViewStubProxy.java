// Stand-in for the data-binding runtime's ViewStubProxy: holds a ViewStub until it is inflated.
package androidx.databinding;

import android.view.ViewStub;

public class ViewStubProxy {

    private ViewStub viewStub;

    public ViewStubProxy(ViewStub viewStub) {
        this.viewStub = viewStub;
        viewStub.setOnInflateListener((stub, inflated) -> this.viewStub = null);
    }

    /** The stub, or null once it has been inflated. */
    public ViewStub getViewStub() {
        return viewStub;
    }
}
