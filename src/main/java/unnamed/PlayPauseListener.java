/*
 * Callback for a combined play/pause control; its flag tells which action was clicked.
 */
package unnamed;

public interface PlayPauseListener {
  void onPlayOrPauseClick(boolean isPlay);
}
