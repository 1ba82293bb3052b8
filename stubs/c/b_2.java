package c;

/** Stand-in for AndroidX's OnBackPressedDispatcherOwner; nothing calls a member. */
public interface b_2 {
}
