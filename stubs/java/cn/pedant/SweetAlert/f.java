// Stand-in for SweetAlert's dialog type (obfuscated name f), kept by NotifyActivity as a field type: a framework AlertDialog.
package cn.pedant.SweetAlert;

import android.app.AlertDialog;
import android.content.Context;

public class f extends AlertDialog {
    public f(Context context) {
        super(context);
    }
}
