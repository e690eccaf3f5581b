package unnamed;

import java.util.Map;

/**
 * ErrorReporter passes reported errors on to its ErrorSink.
 */
public final class ErrorReporter {
  public final ErrorSink sink;

  public ErrorReporter(ErrorSink sink) {
    this.sink = sink;
  }

  /**
   * Passes every argument through unchanged; null handling is left to the sink.
   */
  public final void report(String message, int code, Throwable throwable, byte[] payload, Map map) {
    sink.report(message, code, throwable, payload, map);
  }
}
