/*
 * Looks up Home's toolbar, speed-test button and Wi-Fi name text in the layout root. HomeTest
 * reads binding.wifiName and binding.toolbar.root through this class.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.router.passwords.wifirouterpasswords.routersetup.R;

/**
 * Binding of activity_main.
 */
public class MainActivityBinding {
    public final LayoutToolbarBinding toolbar;
    public final Button speedTest;
    public final TextView wifiName;

    public MainActivityBinding(View root) {
        toolbar = new LayoutToolbarBinding(root.findViewById(R.id.toolbar));
        speedTest = root.findViewById(R.id.btn_speed_test);
        wifiName = root.findViewById(R.id.tv_wifi_name);
    }
}
