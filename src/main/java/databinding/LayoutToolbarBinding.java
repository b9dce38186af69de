/*
 * Wraps the included toolbar view, cast to Toolbar so screens can pass it to setSupportActionBar.
 */
package databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

/**
 * Binding of layout_toolbar, whose root is the Toolbar.
 */
public class LayoutToolbarBinding {
    public final Toolbar root;

    public LayoutToolbarBinding(View root) {
        this.root = (Toolbar) root;
    }
}
