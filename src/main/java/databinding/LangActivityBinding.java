/*
 * Looks up the language screen's toolbar and list view in the layout root that BActivity passes
 * in.
 */
package databinding;

import android.view.View;
import android.widget.ListView;

import com.router.passwords.wifirouterpasswords.routersetup.R;

/**
 * Binding of activity_lang.
 */
public class LangActivityBinding {
    public final LayoutToolbarBinding toolbar;
    public final ListView languages;

    public LangActivityBinding(View root) {
        toolbar = new LayoutToolbarBinding(root.findViewById(R.id.toolbar));
        languages = root.findViewById(R.id.lv_languages);
    }
}
