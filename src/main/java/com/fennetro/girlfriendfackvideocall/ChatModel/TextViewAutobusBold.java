/*
 * A TextView that loads its typeface from the bundled futura_light.ttf asset when constructed. It
 * skips the load in the layout editor's preview, where isInEditMode is true.
 */
package com.fennetro.girlfriendfackvideocall.ChatModel;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextViewAutobusBold extends TextView {
    public TextViewAutobusBold(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (!isInEditMode()) {
            setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/futura_light.ttf"));
        }
    }
}
