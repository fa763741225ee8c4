// Stand-in for Android-PickerView (obfuscated name): hears the date picked in a TimePickerView.
package com.bigkoo.pickerview.d_2;

import java.util.Date;

public interface a_2 {
    void a(Date date);
}
