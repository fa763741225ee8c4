// Stand-in for AnimCheckBox: the framework CheckBox, with the listener its callers implement (obfuscated name a_2).
package com.github.lguipeng.library.animcheckbox;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;

public class AnimCheckBox extends CheckBox {

    /** Hears each change of the checked state. */
    public interface a_2 {
        void a(boolean checked);
    }

    public AnimCheckBox(Context context) {
        super(context);
    }

    public AnimCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(final a_2 listener) {
        super.setOnCheckedChangeListener(listener == null ? null : new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                listener.a(checked);
            }
        });
    }
}
