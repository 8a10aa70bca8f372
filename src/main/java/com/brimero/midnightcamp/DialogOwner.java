package com.brimero.midnightcamp;

/**
 * What owns a dialog that DialogDismissListener closes. MainActivity is one.
 */
interface DialogOwner {
}
