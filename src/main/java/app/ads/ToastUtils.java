/*
 * Shows a short toast of a string resource using the application context from PwdApplication.
 */
package app.ads;

import android.widget.Toast;

import com.norvofen.passwords.PwdApplication;

public abstract class ToastUtils {
    public static void showToast(int resId) {
        Toast.makeText(PwdApplication.getInstance(), resId, Toast.LENGTH_SHORT).show();
    }
}
