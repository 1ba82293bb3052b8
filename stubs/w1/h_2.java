package w1;

/** Stand-in for Flutter's event stream handler: told when the Dart side listens and cancels. */
public interface h_2 {
    void s(Object arguments, g_2 sink);

    void onCancel();
}
