/*
 * Maps a numeric error code to a localized message from string resources. Codes 414 to 417, 420 to
 * 431, 501 to 513, and 515 each have their own resource. Any other code comes back as its decimal
 * text. There is a single static method and no state.
 */
package com.teldaren.com.tools.utils;

import android.content.Context;

import com.teldaren.com.R;

public class ErrorToastUtils {
    /**
     * Never returns an empty string. The Context is used only to read string resources; for
     * example 430 gives errormsg_430's text and 600 gives "600".
     */
    public static String errorToast(Context context, int code) {
        // The empty starting value is always replaced, because every branch, including default,
        // assigns.
        String toast = "";
        // 418, 419 and 514 are not listed and fall through to the default branch.
        switch (code) {
            case 414:
                toast = context.getString(R.string.errormsg_414);
                break;
            case 415:
                toast = context.getString(R.string.errormsg_415);
                break;
            case 416:
                toast = context.getString(R.string.errormsg_416);
                break;
            case 417:
                toast = context.getString(R.string.errormsg_417);
                break;
            case 420:
                toast = context.getString(R.string.errormsg_420);
                break;
            case 421:
                toast = context.getString(R.string.errormsg_421);
                break;
            case 422:
                toast = context.getString(R.string.errormsg_422);
                break;
            case 423:
                toast = context.getString(R.string.errormsg_423);
                break;
            case 424:
                toast = context.getString(R.string.errormsg_424);
                break;
            case 425:
                toast = context.getString(R.string.errormsg_425);
                break;
            case 426:
                toast = context.getString(R.string.errormsg_426);
                break;
            case 427:
                toast = context.getString(R.string.errormsg_427);
                break;
            case 428:
                toast = context.getString(R.string.errormsg_428);
                break;
            case 429:
                toast = context.getString(R.string.errormsg_429);
                break;
            case 430:
                toast = context.getString(R.string.errormsg_430);
                break;
            case 431:
                toast = context.getString(R.string.errormsg_431);
                break;
            case 501:
                toast = context.getString(R.string.errormsg_501);
                break;
            case 502:
                toast = context.getString(R.string.errormsg_502);
                break;
            case 503:
                toast = context.getString(R.string.errormsg_503);
                break;
            case 504:
                toast = context.getString(R.string.errormsg_504);
                break;
            case 505:
                toast = context.getString(R.string.errormsg_505);
                break;
            case 506:
                toast = context.getString(R.string.errormsg_506);
                break;
            case 507:
                toast = context.getString(R.string.errormsg_507);
                break;
            case 508:
                toast = context.getString(R.string.errormsg_508);
                break;
            case 509:
                toast = context.getString(R.string.errormsg_509);
                break;
            case 510:
                toast = context.getString(R.string.errormsg_510);
                break;
            case 511:
                toast = context.getString(R.string.errormsg_511);
                break;
            case 512:
                toast = context.getString(R.string.errormsg_512);
                break;
            case 513:
                toast = context.getString(R.string.errormsg_513);
                break;
            case 515:
                toast = context.getString(R.string.errormsg_515);
                break;
            // String concatenation renders the code in decimal, so -1 gives "-1" and 0 gives "0".
            default:
                toast = code + "";
        }
        return toast;
    }

}
