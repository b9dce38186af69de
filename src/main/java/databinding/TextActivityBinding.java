/*
 * Looks up the toolbar and the single text view of the layout shared by IntroActivity and
 * GuideActivity.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import com.router.passwords.wifirouterpasswords.routersetup.R;

/**
 * Binding of activity_text, which the help and guide screens share.
 */
public class TextActivityBinding {
    public final LayoutToolbarBinding toolbar;
    public final TextView text;

    public TextActivityBinding(View root) {
        toolbar = new LayoutToolbarBinding(root.findViewById(R.id.toolbar));
        text = root.findViewById(R.id.tv_text);
    }
}
