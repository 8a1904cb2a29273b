/*
 * Source-only int definition that limits annotated ints, such as GameDialog.setGameType's
 * parameter, to the constants 1, 2 and 3.
 */
package com.teldaren.com.ui.livingroom.dialog;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({GameType.RedPack, GameType.TeenPatti, GameType.SuperWinner})
@Retention(RetentionPolicy.SOURCE)
public @interface GameType {

    int RedPack = 1;
    int TeenPatti = 2;
    int SuperWinner = 3;


}
