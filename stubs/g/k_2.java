// Stands in for the support library's font-callback target: applies a loaded typeface to its text view.
package g;

import android.graphics.Typeface;
import android.widget.TextView;

public class k_2 {
    private final TextView view;

    public k_2(TextView view) {
        this.view = view;
    }

    public void h(Typeface typeface) {
        view.setTypeface(typeface);
    }
}
