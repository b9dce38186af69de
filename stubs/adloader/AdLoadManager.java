// Stand-in for the banner ad loader (an ad service, not served by any registry here). init keeps
// the placements; load puts one plain placeholder banner into the slot's container when the slot's
// placement was registered with an ad unit, and nothing otherwise.
package adloader;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AdLoadManager {
    private static AdLoadManager instance;

    private final Set<String> placementsWithAdUnit = new HashSet<>();

    public static synchronized AdLoadManager getInstance() {
        if (instance == null) {
            instance = new AdLoadManager();
        }
        return instance;
    }

    public void init(Context context, List<Placement> placements) {
        placementsWithAdUnit.clear();
        for (Placement placement : placements) {
            if (placement.adUnitId != null) {
                placementsWithAdUnit.add(placement.name);
            }
        }
    }

    public void load(AdSlot slot) {
        if (slot.container == null || !placementsWithAdUnit.contains(slot.placement)) {
            return;
        }
        TextView banner = new TextView(slot.context);
        banner.setText("Ad");
        banner.setGravity(Gravity.CENTER);
        banner.setTextColor(Color.BLACK);
        banner.setBackgroundColor(Color.LTGRAY);
        int height = (int) (50 * slot.context.getResources().getDisplayMetrics().density);
        slot.container.removeAllViews();
        slot.container.addView(banner, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, height));
    }

    public static class Placement {
        String name;
        String adUnitId;

        public void setName(String name) {
            this.name = name;
        }

        public void setAdUnitId(String adUnitId) {
            this.adUnitId = adUnitId;
        }
    }
}
