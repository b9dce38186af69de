package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.router.passwords.wifirouterpasswords.routersetup.R;

/**
 * Binding of activity_main: y the toolbar, w the speed-test button, x the Wi-Fi name.
 */
public class MainActivityBinding {
    public final LayoutToolbarBinding y;
    public final Button w;
    public final TextView x;

    public MainActivityBinding(View root) {
        y = new LayoutToolbarBinding(root.findViewById(R.id.toolbar));
        w = root.findViewById(R.id.btn_speed_test);
        x = root.findViewById(R.id.tv_wifi_name);
    }
}
