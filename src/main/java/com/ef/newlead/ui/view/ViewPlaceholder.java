/*
 * Empty class with no members or behavior of its own.
 */
package com.ef.newlead.ui.view;

public class ViewPlaceholder {}
