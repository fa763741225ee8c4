// Stand-in for AnimCheckBox: the framework CheckBox, with the listener its callers implement (OnCheckedChangeListener).
package com.github.lguipeng.library.animcheckbox;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;

/**
 * The framework check mark is shown with no animation, unlike the library's animated box.
 */
public class AnimCheckBox extends CheckBox {

    /** Hears each change of the checked state. */
    public interface OnCheckedChangeListener {
        void onChange(boolean checked);
    }

    public AnimCheckBox(Context context) {
        super(context);
    }

    public AnimCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(final OnCheckedChangeListener listener) {
        super.setOnCheckedChangeListener(listener == null ? null : new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                listener.onChange(checked);
            }
        });
    }
}
