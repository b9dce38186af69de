// Stand-in for the banner ad loader (an ad service, not served by any registry here): where one
// banner goes and for which placement.
package adloader;

import android.content.Context;
import android.widget.FrameLayout;

import com.normalad.sdk.ADModel;

public class AdSlot {
    final Context context;
    FrameLayout container;
    String placement;

    public AdSlot(Context context) {
        this.context = context;
    }

    public void setContainer(FrameLayout container) {
        this.container = container;
    }

    public void setModel(ADModel model) {
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    public void setListener(AdListener listener) {
    }
}
