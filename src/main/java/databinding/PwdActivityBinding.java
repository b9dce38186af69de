package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.router.passwords.wifirouterpasswords.routersetup.R;

/**
 * Binding of activity_pwd: A the toolbar, B the notice, y the router list, z the search view.
 */
public class PwdActivityBinding {
    public final LayoutToolbarBinding A;
    public final TextView B;
    public final RecyclerView y;
    public final SearchView z;

    public PwdActivityBinding(View root) {
        A = new LayoutToolbarBinding(root.findViewById(R.id.toolbar));
        B = root.findViewById(R.id.tv_password_notice);
        y = root.findViewById(R.id.rv_routers);
        z = root.findViewById(R.id.search_view);
    }
}
