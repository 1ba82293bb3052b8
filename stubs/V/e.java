package V;

/** Stand-in for AndroidX's SavedStateRegistryOwner; nothing calls a member. */
public interface e {
}
