package com.brimemex.home_screen_association.common;

/**
 * Marks the host of the home grids; the home screens ask it for no members.
 */
public interface onGetGridSize {
}
