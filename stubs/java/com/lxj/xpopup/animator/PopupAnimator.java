// Stand-in for the XPopup library (not served): a popup's show and dismiss animation. Popups here
// are not animated.
package com.lxj.xpopup.animator;

/**
 * Empty here. XPopup's PopupAnimator declares the show and dismiss animation methods.
 */
public abstract class PopupAnimator {
}
