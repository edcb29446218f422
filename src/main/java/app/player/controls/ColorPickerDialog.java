/*
 * Builds a dialog of colour swatches in code: a four-column GridLayout of twelve plain views, each
 * sized from the miniroundbutton dimension. Each swatch carries its colour in its tag. A tap
 * passes that swatch and colour to viewCallback, then closes the dialog.
 */
package app.player.controls;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.GridLayout;

import com.welsatra.app.collection.hd_video_player.R;

import app.view.callback.ViewCallback;

/**
 * A grid of colour swatches. A tap hands the swatch and its colour to viewCallback and closes the
 * dialog.
 */
public class ColorPickerDialog extends Dialog implements View.OnClickListener {
    private static final int[] COLORS = {
            0xFFF44336, 0xFFE91E63, 0xFF9C27B0, 0xFF3F51B5,
            0xFF2196F3, 0xFF00BCD4, 0xFF009688, 0xFF4CAF50,
            0xFFCDDC39, 0xFFFFC107, 0xFFFF5722, 0xFF795548
    };

    public ViewCallback viewCallback;

    public ColorPickerDialog(Context context) {
        super(context);
        int size = (int) context.getResources().getDimension(R.dimen.miniroundbutton);
        // The margin is a quarter of the swatch size, so 48 px swatches get 12 px of padding
        // around the grid and 12 px of margin around each swatch.
        int margin = size / 4;
        GridLayout grid = new GridLayout(context);
        grid.setColumnCount(4);
        grid.setPadding(margin, margin, margin, margin);
        for (int color : COLORS) {
            View swatch = new View(context);
            swatch.setBackgroundColor(color);
            swatch.setTag(color);
            swatch.setOnClickListener(this);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = size;
            params.height = size;
            params.setMargins(margin, margin, margin, margin);
            grid.addView(swatch, params);
        }
        setContentView(grid);
    }

    @Override
    public void onClick(View view) {
        // viewCallback has to be set before any tap. The tag holds the boxed ARGB int that the
        // constructor stored.
        viewCallback.onViewChanged(view, (Integer) view.getTag());
        dismiss();
    }
}
