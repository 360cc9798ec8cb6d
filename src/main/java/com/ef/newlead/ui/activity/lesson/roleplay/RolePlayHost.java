/*
 * Lists what a role-play media wrapper needs from its host: the listeners it wires into its
 * player, an external pause flag and a cover image URL.
 */
package com.ef.newlead.ui.activity.lesson.roleplay;

import com.ef.newlead.ui.widget.VideoControlLayout;

import unnamed.CompletionListener;
import unnamed.ReadyListener;

public interface RolePlayHost {
  VideoControlLayout.ProgressListener getControlListener();

  ReadyListener getPreparedListener();

  CompletionListener getCompletionListener();

  boolean isExternallyPaused();

  String getImageUrl();
}
