// Stand-in for AndroidX's view binding runtime (androidx.databinding:viewbinding is not served):
// the one interface that the generated *Binding classes implement.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    /** The outermost view of the bound layout. */
    @NonNull
    View getRoot();
}
