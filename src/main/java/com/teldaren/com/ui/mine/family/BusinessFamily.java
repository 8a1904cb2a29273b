package com.teldaren.com.ui.mine.family;

/**
 * Has no members of its own; its shared logic sits in the static helper class that follows.
 */
public interface BusinessFamily {
}
