// Stand-in for FloatWindow (not served): the built window.
package com.yhao.floatwindow;

import android.view.View;

public interface IFloatWindow {

    void show();

    void hide();

    View getView();
}
