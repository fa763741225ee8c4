// Stand-in for Android-PickerView (obfuscated name): hears the indexes picked in an OptionsPickerView.
package com.bigkoo.pickerview.b_2;

public interface a_2 {
    void a(int options1, int options2, int options3);
}
