/*
 * Looks up the password screen's toolbar, notice text, router list and search box in the layout
 * root that BActivity passes to the constructor.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.router.passwords.wifirouterpasswords.routersetup.R;

/**
 * Binding of activity_pwd.
 */
public class PwdActivityBinding {
    public final LayoutToolbarBinding toolbar;
    public final TextView notice;
    public final RecyclerView routers;
    public final SearchView search;

    public PwdActivityBinding(View root) {
        toolbar = new LayoutToolbarBinding(root.findViewById(R.id.toolbar));
        notice = root.findViewById(R.id.tv_password_notice);
        routers = root.findViewById(R.id.rv_routers);
        search = root.findViewById(R.id.search_view);
    }
}
