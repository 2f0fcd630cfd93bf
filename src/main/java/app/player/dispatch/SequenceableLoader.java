/*
 * Interface for a loader that reports loading and positions, continues loading and re-evaluates
 * its buffer.
 */
package app.player.dispatch;

public interface SequenceableLoader {
  boolean isLoading();

  long getNextLoadPositionUs();

  boolean continueLoading(q.m0 info);

  long getBufferedPositionUs();

  void reevaluateBuffer(long value);
}
