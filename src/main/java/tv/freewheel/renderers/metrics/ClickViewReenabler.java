/*
 * Re-enables the renderer's click view when run, reading the field at run time, so nothing happens
 * if it has been cleared.
 */
package tv.freewheel.renderers.metrics;

import android.view.View;

public class ClickViewReenabler implements Runnable {

    public final MetricsRenderer renderer;

    public ClickViewReenabler(MetricsRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void run() {
        View clickView = this.renderer.clickView;
        if (clickView != null) {
            clickView.setEnabled(true);
        }
    }
}
