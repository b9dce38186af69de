/*
 * Looks up the router setup screen's toolbar, address text and open-in-browser button in the
 * layout root that BActivity passes in.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.router.passwords.wifirouterpasswords.routersetup.R;

/**
 * Binding of activity_setup.
 */
public class SetupActivityBinding {
    public final LayoutToolbarBinding toolbar;
    public final TextView address;
    public final Button open;

    public SetupActivityBinding(View root) {
        toolbar = new LayoutToolbarBinding(root.findViewById(R.id.toolbar));
        address = root.findViewById(R.id.tv_router_address);
        open = root.findViewById(R.id.btn_open_router);
    }
}
