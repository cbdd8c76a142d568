// Stand-in for Fresco's SimpleDraweeView (Fresco's native pipeline can't run here): an ImageView
// that shows what its controller loads.
package com.facebook.drawee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.interfaces.DraweeController;

public class SimpleDraweeView extends ImageView {

    private DraweeController controller;

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The controller last set, or null. */
    public DraweeController getController() {
        return controller;
    }

    /** Shows the controller's image once loaded; until then the view is cleared. */
    public void setController(DraweeController controller) {
        this.controller = controller;
        setImageDrawable(null);
        if (controller instanceof PipelineDraweeController) {
            ((PipelineDraweeController) controller).attach(this);
        }
    }
}
