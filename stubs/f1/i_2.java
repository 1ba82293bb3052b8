package f1;

import android.os.Looper;

/**
 * Stand-in for the Flutter engine's reply to one method call. It keeps its one answer for the Dart
 * side and prints it readably; like the engine, it refuses a second answer and an answer given off
 * the main thread. Field b is the reply it wraps, or null.
 */
public class i_2 {
    public final Object b;
    public boolean answered;
    public Object value;
    public String code;
    public String message;
    public boolean notImplemented;

    public i_2(i_2 wrapped) {
        this.b = wrapped;
    }

    public void d(Object result) {
        answer();
        this.value = result;
    }

    public void a(String errorCode, String errorMessage, Object details) {
        answer();
        this.code = errorCode;
        this.message = errorMessage;
        this.value = details;
    }

    public void b() {
        answer();
        this.notImplemented = true;
    }

    private void answer() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Reply answered off the main thread");
        }
        if (answered) {
            throw new IllegalStateException("Reply already answered");
        }
        answered = true;
    }

    @Override
    public String toString() {
        if (!answered) {
            return "(pending)";
        }
        if (notImplemented) {
            return "not implemented";
        }
        return code != null ? "error " + code + ": " + message : String.valueOf(value);
    }
}
