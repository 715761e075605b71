package com.brimemex.national_multiple_sclerosis_society;

/**
 * Animation resources of the views. MainActivity creates it while loading the app profile; the
 * screens load their animations from the anim resources themselves, so it holds nothing.
 */
public class ViewAnimation {
}
