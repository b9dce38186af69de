/*
 * A SurfaceView built from a Context alone, adding no behaviour.
 */
package app.surface;

import android.content.Context;
import android.view.SurfaceView;

public class PlainSurfaceView extends SurfaceView {
    public PlainSurfaceView(Context base) {
        super(base);
    }
}
