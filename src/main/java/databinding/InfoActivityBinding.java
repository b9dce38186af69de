/*
 * Looks up the Wi-Fi details screen's toolbar and info text in the layout root that BActivity
 * passes in.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import com.router.passwords.wifirouterpasswords.routersetup.R;

/**
 * Binding of activity_info.
 */
public class InfoActivityBinding {
    public final LayoutToolbarBinding toolbar;
    public final TextView info;

    public InfoActivityBinding(View root) {
        toolbar = new LayoutToolbarBinding(root.findViewById(R.id.toolbar));
        info = root.findViewById(R.id.tv_wifi_info);
    }
}
