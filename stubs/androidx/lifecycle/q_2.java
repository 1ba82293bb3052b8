package androidx.lifecycle;

/** Stand-in for AndroidX's LifecycleOwner; nothing calls a member. */
public interface q_2 {
}
